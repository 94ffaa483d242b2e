/*
 * Resolves resource names to ids in the calling context's package through Resources.getIdentifier,
 * one method per resource type. Every method returns DEFAULT_RES_VALUE (0) for a null context.
 * getIdentifier also returns 0 when the name is not found, so callers cannot tell a missing
 * resource from a missing context. getStyleableId returns the same int, boxed as an Object.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
  /**
   * 0 is never a valid resource id, which makes it usable as the "not found" result.
   */
  private static final int DEFAULT_RES_VALUE = 0;

  public static int getAnimId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      // A bare name is resolved in this package, so a resource that exists only under another
      // package name yields 0.
      String pkgName = context.getPackageName();

      // getIdentifier searches by name at run time, which is much slower than using a generated R
      // constant; callers in hot paths should cache the result.
      return resources.getIdentifier(id, "anim", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getAttrId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "attr", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getColorId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "color", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getDimenId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "dimen", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getDrawableId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "drawable", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getLayoutId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "layout", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getStringId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "string", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  public static int getStyleId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "style", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }

  /**
   * The int from getIdentifier is autoboxed to an Integer, and so is the 0 fallback; callers must
   * cast the result back before using it as an id.
   */
  public static Object getStyleableId(Context context, String id) {
    if (context != null) {
      Resources resources = context.getResources();
      String pkgName = context.getPackageName();

      return resources.getIdentifier(id, "styleable", pkgName);
    }

    return DEFAULT_RES_VALUE;
  }
}
