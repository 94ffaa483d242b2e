/*
 * Looks up resource identifiers by name at run time instead of through compiled R constants. Each
 * get*Id method asks the context's Resources for the name under one fixed resource type in the
 * context's own package; getResourceDeclareStyleableIntArray instead reads an int array field by
 * reflection. In the get*Id methods a null context yields 0, and every method first consults
 * PatchProxy.proxy with changeQuickRedirect, returning its result when isSupported.
 */
package com.obratix.android.uo.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ResourceUtil {
    /**
     * Returned for a null context; Resources.getIdentifier also returns 0 when no resource
     * matches, so callers cannot tell the two cases apart.
     */
    private static final int DEFAULT_RES_VALUE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 得到资源标识符
     *
     * @param context
     * @param idString
     * @return
     */
    public static int getId(Context context, String idString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, idString}, null, changeQuickRedirect, true, 3425, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            // Example: getId(context, "title") resolves the resource named title of type id in the
            // package returned by getPackageName().
            return context.getResources().getIdentifier(idString, "id", context.getPackageName());
        }
        // Literal 0 here, the same value as DEFAULT_RES_VALUE used by the other lookups.
        return 0;
    }

    /**
     * 得到布局文件标识符
     *
     * @param context
     * @param layoutString
     * @return
     */
    public static int getLayoutId(Context context, String layoutString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutString}, null, changeQuickRedirect, true, 3419, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            // Takes the bare resource name such as activity_main; the package comes from the
            // context and the type from the fixed string.
            return context.getResources().getIdentifier(layoutString, "layout", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到字符串标识符
     *
     * @param context
     * @param layoutString
     * @return
     */
    public static int getStringId(Context context, String layoutString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutString}, null, changeQuickRedirect, true, 3420, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(layoutString, "string", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到图片标识符
     *
     * @param context
     * @param layoutString
     * @return
     */
    public static int getDrawableId(Context context, String layoutString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutString}, null, changeQuickRedirect, true, 3421, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(layoutString, "drawable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到样式标识符
     *
     * @param context
     * @param layoutString
     * @return
     */
    public static int getStyleId(Context context, String layoutString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutString}, null, changeQuickRedirect, true, 3422, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(layoutString, "style", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到styleable标识符
     *
     * @param context
     * @param layoutString
     * @return
     */
    public static Object getStyleableId(Context context, String layoutString) {
        // Declared to return Object, so both the identifier and the 0 default come back boxed as
        // Integer.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutString}, null, changeQuickRedirect, true, 3423, new Class[]{Context.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (context != null) {
            return context.getResources().getIdentifier(layoutString, "styleable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到动画标识符
     *
     * @param context
     * @param layoutString
     * @return
     */
    public static int getAnimId(Context context, String layoutString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutString}, null, changeQuickRedirect, true, 3424, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            // Same lookup under type "anim"; an unknown name returns 0 rather than throwing.
            return context.getResources().getIdentifier(layoutString, "anim", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到颜色标识符
     *
     * @param context
     * @param str
     * @return
     */
    public static int getColorId(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3426, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            // Returns the resource identifier, not the color itself; the value still has to be
            // read through Resources with this id.
            return context.getResources().getIdentifier(str, "color", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 得到尺寸标识符
     *
     * @param context
     * @param str
     * @return
     */
    public static int getDimenId(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3427, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(str, "dimen", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * Resolves an attribute identifier by name under type "attr"; 0 for an unknown name or a null
     * context.
     */
    public static int getAttrId(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 3428, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(str, "attr", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 3429, new Class[]{Context.class, String.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        try {
            // Loads the class named by the package name plus ".R$styleable" through the context's
            // class loader, initializing it, and reads the static field called name, which is why
            // get takes null.
            return (int[]) Class
                    .forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader())
                    .getField(name)
                    .get(null);
        } catch (Throwable t) {
            // Any Throwable, including a missing class, a missing field, a field of another type
            // or a null context, becomes null instead of propagating.
            return null;
        }
    }
}
