/*
 * Looks up Android resource ids and styleable data by name at runtime, for code that does not
 * refer to the R class directly. Most getters call Resources.getIdentifier with a fixed type, such
 * as layout, string or drawable, and the context's package name. They return 0 both for a null
 * context and when nothing matches. The styleable helpers instead load <package>.R$styleable by
 * reflection and read its static fields. getScreenOrientation combines display rotation with the
 * current width and height to choose one of four ActivityInfo orientation constants.
 */
package com.calvalio.networkprobe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

public class ResourceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned for a null context. getIdentifier also returns 0 when no resource matches, and 0 is
     * never a valid resource id.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    /**
     * Resolves R.layout.<resName> in the context's package. A fully qualified name such as
     * "pkg:layout/main" overrides the type and package arguments.
     */
    public static int getLayoutId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3795, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "layout", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Returns the id of R.string.<resName>, not the text; pass it to getString to read the value.
     */
    public static int getStringId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3796, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "string", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Id of R.drawable.<resName>; the Drawable itself is not loaded here.
     */
    public static int getDrawableId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3797, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "drawable", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Id of R.style.<resName>, usable where a style or theme id is expected.
     */
    public static int getStyleId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3798, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "style", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Queries the type name "styleable" through getIdentifier. The int[] attribute arrays and
     * attribute indices of R.styleable are read by the reflective methods below.
     */
    public static int getStyleableId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3799, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "styleable", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Id declared as R.id.<resName>, as used by findViewById.
     */
    public static int getId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3801, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "id", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Returns the id of R.color.<resName>, not an ARGB value.
     */
    public static int getColorId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3802, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "color", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Returns the id of R.dimen.<resName>, not a pixel size.
     */
    public static int getDimenId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3803, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "dimen", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Id of R.attr.<resName>: the attribute itself, not a value resolved from a theme.
     */
    public static int getAttrId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3804, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "attr", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * 获取R.styleable中的int数组
     * @param context
     * @param resName R.styleable中的字段名
     * @return
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3805, new Class[]{Context.class, String.class}, int[].class);
        if(result.isSupported) {
            return (int[]) result.result;
        }
        try {
            // Class.forName with initialize=true and the context's class loader finds the
            // generated nested class <package>.R$styleable. getField then matches a public static
            // field by exact name, so "MyView" reads R.styleable.MyView.
            ClassLoader cl = context.getClassLoader();
            Class<?> cls = Class.forName(context.getPackageName() + ".R$styleable", true, cl);
            Field f = cls.getField(resName);
            int[] ret = (int[]) f.get(null);
            return ret;
        } catch (Throwable e) {
            return null;
        }
    }

    public static int[] getStyleableIntArray(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3806, new Class[]{Context.class, String.class}, int[].class);
        if(result.isSupported) {
            return (int[]) result.result;
        }
        try {
            // Same lookup as getResourceDeclareStyleableIntArray, with three differences. The
            // one-argument Class.forName uses this class's own loader instead of the context's.
            // Fields are scanned one by one. Failures are printed, and no match gives null.
            Field[] declaredFields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            for (Field field : declaredFields) {
                if (field.getName().equals(resName)) {
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the "animator" type, which is separate from the "anim" type in getAnimId. A null
     * context throws NullPointerException here instead of returning 0.
     */
    public static int getAnimatorId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3808, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context.getResources().getIdentifier(resName, "animator", context.getPackageName());
    }

    /**
     * Resolves view animations under the "anim" type. Returns 0 for a null context, like the other
     * getters.
     */
    public static int getAnimId(Context context, String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3800, new Class[]{Context.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return context != null ? context.getResources().getIdentifier(resName, "anim", context.getPackageName())
                : DEFAULT_RES_VALUE;
    }

    /**
     * Reads the index field that R.styleable generates as <styleable>_<attr>. For example,
     * styleableName "MyView" and fieldName "title" read MyView_title, a position in the MyView
     * int[] rather than a resource id. Returns 0 when no field matches or reflection fails.
     */
    public static int getStyleableFieldId(Context context, String styleableName, String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, styleableName, fieldName}, null, changeQuickRedirect, true, 3807, new Class[]{Context.class, String.class, String.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        // context is used before the try, so a null context throws NullPointerException to the
        // caller.
        String rStyleableName = context.getPackageName() + ".R$styleable";
        String rStyleablefieldName = styleableName + "_" + fieldName;
        try {
            Class<?> rStyleableClass = Class.forName(rStyleableName);
            Field[] declaredFields = rStyleableClass.getFields();
            for (Field field : declaredFields) {
                if (field.getName().equals(rStyleablefieldName)) {
                    return (Integer) field.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rotation alone cannot tell portrait from landscape, because a display's natural orientation
     * may be either. The current width and height decide which rotation means portrait.
     */
    public static int getScreenOrientation(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3794, new Class[]{Activity.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the size in the current rotation, so width and height swap as the
        // device turns.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // && binds tighter than ||. The test is true when the screen is taller than wide at 0 or
        // 180 degrees, or wider than tall at 90 or 270: the natural-portrait case. A phone at
        // ROTATION_90 reporting 1920x1080 gives LANDSCAPE.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            // Natural-landscape displays land here: a tablet at ROTATION_90 reporting 800x1280
            // gives PORTRAIT. A square display also lands here, because both comparisons above are
            // strict.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }
}
