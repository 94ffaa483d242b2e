/*
 * Looks up Android resource ids by name in the calling app's own package, and works out the
 * current screen orientation. Most lookups go through Resources.getIdentifier with a fixed
 * resource type. The styleable helpers instead read public static fields of the generated
 * "<package>.R$styleable" class by reflection. Every method first asks PatchProxy.proxy; when the
 * result reports isSupported, that result is returned and the method's own body is skipped. The
 * class keeps no state besides the shared changeQuickRedirect field.
 */
package com.base.qrcodeimpl.zxing.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

/***资源操作
 *
 */
public class ResourceUtil {

    /**
     * Returned when the context is null or a reflective lookup fails. It equals the 0 that
     * getIdentifier returns for a name it cannot find, so callers can test a single value.
     */
    private static final int DEFAULT_RES_VALUE = 0;
    /**
     * Passed to every PatchProxy.proxy call in this class. Each call also passes the arguments, a
     * distinct int and the parameter and return types of the method it guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据资源名称反射获取 drawable
     *
     * @param context    上下文
     * @param drawableId drawable 的 id 名称
     */
    public static int getDrawableId(Context context, String drawableId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, drawableId}, null, changeQuickRedirect, true, 2095,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // Searches the app's own package for a drawable with this name. For example,
        // "qr_arrow_left" gives the id of that drawable, and an unknown name gives 0.
        return context != null ? context.getResources().getIdentifier(drawableId, "drawable", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据资源名称反射获取 anim
     *
     * @param context 上下文
     * @param animId  anim 的 id 名称
     */
    public static int getAnimId(Context context, String animId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, animId}, null, changeQuickRedirect, true, 2098,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        return context != null ? context.getResources().getIdentifier(animId, "anim", context.getPackageName()) : DEFAULT_RES_VALUE;
    }


    public static int getAnimatorId(Context context, String animId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, animId}, null, changeQuickRedirect, true, 2106,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // Uses the "animator" type, which is a separate set of resources from the "anim" type
        // searched by getAnimId.
        return context.getResources().getIdentifier(animId, "animator", context.getPackageName());
    }

    /**
     * 根据资源名称反射获取 attr
     *
     * @param context 上下文
     * @param attrId  attr 的 id 名称
     */
    public static int getAttrId(Context context, String attrId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, attrId}, null, changeQuickRedirect, true, 2102,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // The id returned here is the attribute id itself, not an index into a styleable array.
        return context != null ? context.getResources().getIdentifier(attrId, "attr", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据资源名称反射获取 color
     *
     * @param context 上下文
     * @param colorId color 的 id 名称
     */
    public static int getColorId(Context context, String colorId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, colorId}, null, changeQuickRedirect, true, 2100,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        return context != null ? context.getResources().getIdentifier(colorId, "color", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据资源名称反射获取 dimension
     *
     * @param context 上下文
     * @param dimenId dimension 的 id 名称
     */
    public static int getDimenId(Context context, String dimenId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, dimenId}, null, changeQuickRedirect, true, 2101,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        return context != null ? context.getResources().getIdentifier(dimenId, "dimen", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据资源名称反射获取 id
     *
     * @param context 上下文
     * @param id      id 的 id 名称
     */
    public static int getId(Context context, String id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 2099,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // Looks up ids declared for views, such as the ones used with findViewById.
        return context != null ? context.getResources().getIdentifier(id, "id", context.getPackageName()) : DEFAULT_RES_VALUE;
    }


    /**
     * 根据资源名称反射获取 layout
     *
     * @param context    上下文
     * @param layoutName layout 的 name 名称
     */
    public static int getLayoutId(Context context, String layoutName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, layoutName}, null, changeQuickRedirect, true, 2093,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        return context != null ? context.getResources().getIdentifier(layoutName, "layout", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据内部类 styleable 元素名字获取 int 值
     *
     * @param context   上下文
     * @param itemName  内部类 styleable 的元素的名字
     * @param itemIndex 内部类 styleable 的元素索引
     */
    public static int getStyleableFieldId(Context context, String itemName, String itemIndex) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, itemName, itemIndex}, null, changeQuickRedirect, true, 2105,
                new Class[]{Context.class, String.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // Builds the binary name of the nested R class. For package "com.example" this gives
        // "com.example.R$styleable".
        String className = context.getPackageName() + ".R$styleable";
        int result = DEFAULT_RES_VALUE;
        // Styleable index fields are named "<styleable>_<attr>". For example,
        // "CameraBridgeViewBase" and "camera_id" give "CameraBridgeViewBase_camera_id".
        String tarGetName = itemName + "_" + itemIndex;
        try {
            Class clazz = Class.forName(className);
            // getFields returns only public fields, and the loop stops at the first field whose
            // name matches.
            final Field[] fields = clazz.getFields();
            for (Field field : fields) {
                if (field.getName().equals(tarGetName)) {
                    // The field is static, so the receiver is null. If the matched field is not an
                    // int, the cast throws, the exception is caught below, and the result stays 0.
                    result = (Integer) field.get(null);
                    break;
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing class or a failed cast, is printed and the method
            // falls through to return 0.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据资源名称反射获取 style
     *
     * @param context 上下文
     * @param styleId style 的 id 名称
     */
    public static int getStyleId(Context context, String styleId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, styleId}, null, changeQuickRedirect, true, 2096,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        return context != null ? context.getResources().getIdentifier(styleId, "style", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据资源名称反射获取 styleable
     *
     * @param context   上下文
     * @param styleableId styleable 的 id 名称
     */
    public static int getStyleableId(Context context, String styleableId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, styleableId}, null, changeQuickRedirect, true, 2097,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        return context != null ? context.getResources().getIdentifier(styleableId, "styleable", context.getPackageName()) : DEFAULT_RES_VALUE;
    }

    /**
     * 根据资源名称反射获获取内部类 styleable 数组结果
     *
     * @param context   上下文
     * @param itemName  内部类 styleable 的元素的名字
     */
    public static int[] getStyleableIntArray(Context context, String itemName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, itemName}, null, changeQuickRedirect, true, 2104,
                new Class[]{Context.class, String.class}, int[].class);
        if (patchResult.isSupported) return (int[]) patchResult.result;
        // Stays null when no field matches or the lookup throws.
        int[] result = null;
        final String className = context.getPackageName() + ".R$styleable";
        try {
            Class clazz = Class.forName(className);
            final Field[] fields = clazz.getFields();
            for (Field field : fields) {
                if (field.getName().equals(itemName)) {
                    // The name must match the array field exactly, for example
                    // "CameraBridgeViewBase", not an "_attr" index field. An int field makes the
                    // cast throw, which is caught, so null is returned.
                    result = (int[]) field.get(null);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据项目名称反射获获取内部类 styleable 数组结果
     *
     * @param context   上下文
     * @param name      需要获取的内部类 styleable 的名字
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 2103,
                new Class[]{Context.class, String.class}, int[].class);
        if (patchResult.isSupported) return (int[]) patchResult.result;
        try {
            final String className = context.getPackageName() + ".R$styleable";
            // Loads the class through the context's class loader and initializes it. getField
            // throws when no public field has this name, and the catch turns that into null
            // without printing anything.
            final Class<?> localClass = Class.forName(className, true, context.getClassLoader());
            final Field field = localClass.getField(name);
            return (int[]) field.get(null);
        } catch (Throwable e) {
            // 找不到时返回 null
        }
        return null;
    }

    /**
     * 获取屏幕方向
     *
     * @param mContext Context
     * @return ActivityInfo 中的屏幕方向常量
     */
    public static int getScreenOrientation(Activity mContext) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 2092,
                new Class[]{Activity.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // The rotation is measured from the device's natural orientation. The metrics describe the
        // display as it is currently rotated, so the two together show which way is natural.
        int rotation = mContext.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The test below groups as (0 or 180 with height > width) or (90 or 270 with width >
        // height), because && binds tighter than ||. When it holds, the natural orientation is
        // portrait.
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // Natural portrait. For example, a phone at ROTATION_90 with metrics 1920x1080 passes
            // the test above and maps to LANDSCAPE.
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
            // if the device's natural orientation is landscape or if the device
            // is square:
            switch (rotation) {
                // Natural landscape, or a square display, which fails both size tests. For
                // example, 1280x800 at ROTATION_0 maps to LANDSCAPE, and 1000x1000 at ROTATION_0
                // also lands here.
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

    /**
     * 根据资源名称反射获取 getString
     *
     * @param context 上下文
     * @param stringId  stringId 的 名称
     */
    public static int getStringId(Context context, String stringId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, stringId}, null, changeQuickRedirect, true, 2094,
                new Class[]{Context.class, String.class}, int.class);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // Returns the id of a string resource, which can then be passed to getString.
        return context != null ? context.getResources().getIdentifier(stringId, "string", context.getPackageName()) : DEFAULT_RES_VALUE;
    }


}
