/*
 * Routes one-shot results back to callers by string key. A caller registers a DataCallback under a
 * key, and whoever holds the InternalCallback from getCallback later hands it that key with a
 * Bundle; the matching DataCallback runs once and is then dropped. The single instance from
 * getInstance owns the key map. Each method first asks PatchProxy and, when isSupported is set,
 * returns that result instead of running its own body.
 */
package com.base.commonlib.callback;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface DataCallback {
        void callback(Bundle bundle);
    }

    public interface InternalCallback {
        void callback(String str, Bundle bundle);
    }

    /**
     * Static, yet assigned in the constructor; its dispatcher reads the map of the instance that
     * created it.
     */
    private static InternalCallback mCallback;
    private static CallbackManager INSTANCE;

    /**
     * Registering a key that is already present replaces the earlier callback.
     */
    private Map<String, DataCallback> callbacks;

    public static CallbackManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 706, new Class[0], CallbackManager.class);
        if (proxyResult.isSupported) {
            return (CallbackManager) proxyResult.result;
        }
        // Checked again inside the lock so two threads that both pass the first test still build
        // only one instance.
        if (INSTANCE == null) {
            synchronized (CallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallbackManager();
                }
            }
        }
        return INSTANCE;
    }

    private CallbackManager() {
        this.callbacks = new HashMap();
        mCallback = new InternalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(String key, Bundle bundle) {
                if (!PatchProxy.proxy(new Object[]{key, bundle}, this, changeQuickRedirect, false, 710, new Class[]{String.class, Bundle.class}, Void.TYPE).isSupported) {
                    // An unknown or already delivered key finds nothing, and the bundle is
                    // ignored.
                    DataCallback callback = CallbackManager.this.callbacks.get(key);
                    if (callback != null) {
                        callback.callback(bundle);
                        // Removing the key after delivery makes each registration fire at most
                        // once.
                        CallbackManager.this.removeCallback(key);
                    }
                }
            }
        };
    }

    private void removeCallback(String id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 708, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.callbacks.remove(id);
        }
    }

    public InternalCallback getCallback() {
        return mCallback;
    }

    public void registerCallback(String key, DataCallback callback) {
        if (!PatchProxy.proxy(new Object[]{key, callback}, this, changeQuickRedirect, false, 707, new Class[]{String.class, DataCallback.class}, Void.TYPE).isSupported) {
            this.callbacks.put(key, callback);
        }
    }
}
