package com.obratix.android.uo.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Converts between dp and pixels using the display density of the given context.
 */
public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *Convert dip or dp to px according to resolution
     * @param context
     * @param dip
     * @return
     */
    public static int dip2px(Context context, float dip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dip)}, null, changeQuickRedirect, true, 3370, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Convert px to dp or dip according to resolution
     * @param context
     * @param px
     * @return
     */
    public static int px2dip(Context context, float px) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 3371, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10.
        return (int) (px / scale + 0.5f);
    }
}
