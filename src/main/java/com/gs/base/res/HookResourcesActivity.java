/*
 * Replaces the activity's Resources with a HookResources built on the same assets, metrics and
 * configuration, so color lookups made through it consult ResMapping.
 */
package com.gs.base.res;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.gs.base.utils.Reflector;

/**
 * 基类，负责关联资源映射表
 */
@SuppressWarnings({"JavadocLinkAsPlainText", "unused"})
public class HookResourcesActivity extends Activity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // super.attachBaseContext must run first, because getResources needs the base context to
        // exist.
        final Resources resources = getResources();
        final HookResources hookResources = new HookResources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        try {
            //noinspection JavaReflectionMemberAccess
            Reflector.with(this).field("mResources").set(hookResources);
        } catch (Reflector.ReflectedException e) {
            // If the reflective write fails, the stack trace is printed and the activity keeps its
            // original Resources.
            e.printStackTrace();
        }
    }
}
