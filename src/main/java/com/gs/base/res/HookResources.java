/*
 * Substitutes color values with replacements registered in ResMapping, keyed by the resolved color
 * int rather than by the resource id. Both getColor overloads resolve the color normally and then
 * check the mapping. obtainAttributes rewrites color entries inside the TypedArray's internal data
 * array, so later reads from that array see the replacements. For example, after
 * register(0xFF000000, 0xFFFF0000), a color resource that resolves to opaque black comes back as
 * opaque red.
 */
package com.gs.base.res;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.gs.base.utils.Reflector;

/**
 * 拦截资源，按照映射表替换对应的颜色值
 */
@SuppressWarnings({"unused"})
public class HookResources extends Resources {
    // Reuses the given AssetManager, metrics and configuration, so unmapped lookups resolve
    // exactly as the wrapped Resources would.
    public HookResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        int src = super.getColor(id);
        if (ResMapping.getInstance().hasValue(src)) {
            return ResMapping.getInstance().getValue(src);
        }
        return src;
    }

    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        TypedArray a = super.obtainAttributes(set, attrs);
        try {
            // Reads TypedArray's private int[] mData. Changing its elements in place changes what
            // later reads on this same TypedArray return.
            int[] data = (int[]) Reflector.with(a).field("mData").get();
            if (data.length < 2) {
                return a;
            }
            // Walks every adjacent pair, taking data[i - 1] as a type and data[i] as a value. Only
            // pairs whose type lies in TypedValue's color-int range are remapped; any exception
            // leaves the array as it was.
            for (int i = 1; i < data.length; i += 1) {
                final int type = data[i - 1];
                final int value = data[i];

                if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    if (ResMapping.getInstance().hasValue(value)) {
                        data[i] = ResMapping.getInstance().getValue(value);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return a;
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        // Does the same lookup as getColor(int), after the theme-aware resolution.
        int src = super.getColor(id, theme);
        if (ResMapping.getInstance().hasValue(src)) {
            return ResMapping.getInstance().getValue(src);
        }
        return src;
    }
}
