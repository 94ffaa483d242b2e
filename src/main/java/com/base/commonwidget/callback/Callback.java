/*
 * Registry that maps a callback interface class to one implementation, shared process-wide through
 * a static map. Registering again under the same class replaces the previous callback.
 */
package com.base.commonwidget.callback;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.WeakHashMap;

public class Callback {

    /**
     * Keys are held weakly and callback values strongly.
     */
    private static WeakHashMap<Class<? extends ICallback>, ICallback> callbacks = new WeakHashMap<>();
    public interface ICallback {

    }

    public static <T extends ICallback, E extends T> void registerCallback(Class<T> clazz, E callback) {
        if (PatchProxy.proxy(new Object[]{clazz, callback}, null, changeQuickRedirect, true, 1340, new Class[]{Class.class, ICallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callbacks.put(clazz, callback);
    }

    /**
     * Returns null when nothing is registered for clazz. The cast to E is unchecked, so a type
     * mismatch shows up only where the result is used.
     */
    public static <T extends ICallback, E extends T> E getCallback(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 1341, new Class[]{Class.class}, ICallback.class);
        if (result.isSupported) {
            return (E) result.result;
        }
        ICallback callback = callbacks.get(clazz);
        if (callback != null) {
            return (E) callback;
        }
        return null;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
