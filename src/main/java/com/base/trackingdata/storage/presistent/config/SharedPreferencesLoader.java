/*
 * Opens a SharedPreferences file off the calling thread and hands back a Future for it.
 * loadPreferences wraps a LoadSharedPreferences callable in a FutureTask and runs it on the
 * loader's own single-thread executor. The caller gets the Future at once and blocks in get() only
 * until the file is open. Each loader instance has its own executor, so the tasks given to one
 * loader run one at a time in submission order.
 */
package com.base.trackingdata.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * describe: 访问 sp 的类
 */
public class SharedPreferencesLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Executor mExecutor;

    public SharedPreferencesLoader() {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public Future<SharedPreferences> loadPreferences(Context context, String sharedPreferencesName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, sharedPreferencesName}, this, changeQuickRedirect, false, 2551, new Class[]{Context.class, String.class}, Future.class);
        if (patchProxyResult.isSupported) {
            return (Future) patchProxyResult.result;
        }
        LoadSharedPreferences loadSharedPreference = new LoadSharedPreferences(context, sharedPreferencesName);
        // The raw Callable is taken unchecked; get() on the returned task yields whatever call()
        // produced.
        FutureTask<SharedPreferences> task = new FutureTask<>(loadSharedPreference);
        mExecutor.execute(task);
        return task;
    }

    /**
     * Callable that opens the named preferences file in private mode with the stored context.
     */
    public static class LoadSharedPreferences implements Callable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context mContext;
        private final String mPrefsName;

        public LoadSharedPreferences(Context context, String prefsName) {
            mContext = context;
            mPrefsName = prefsName;
        }

        @Override
        public Object call() throws Exception {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], Object.class);
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result;
            }
            // Without a patch result, call() delegates to getSharedPreferences, so the FutureTask
            // result is the SharedPreferences object itself.
            return getSharedPreferences();
        }

        public SharedPreferences getSharedPreferences() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], SharedPreferences.class);
            if (patchProxyResult.isSupported) {
                return (SharedPreferences) patchProxyResult.result;
            }
            return mContext.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        }
    }
}
