/*
 * Launches activities for a result from a headless fragment and passes each result to a callback
 * object rather than to the host's onActivityResult. startActivityForResult draws a random request
 * code, stores the callback in a map under that code and then launches the activity. When a result
 * or a permission result arrives, the callback for its code is removed from the map and invoked.
 * Because the fragment is retained, pending callbacks survive configuration changes.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A simple Fragment wrap to hook the onActivityResult method and the onRequestPermissionsResult method.
 */
public class HookActivityResultFragment extends Fragment {

    public static final String TAG = "HookActivityResultFragment";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds pending callbacks keyed by request code. An entry is added only when an activity is
     * launched and removed only when a result for that code arrives.
     */
    private final Map<Integer, HookActivityResult.Callback> mCallbacks = new HashMap<Integer, HookActivityResult.Callback>();

    private final Random mRandomRequestCode = new Random();

    private int generateRequestCode() {
        // a supported hot patch replaces the method body
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3958,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // nextInt(65536) yields a code from 0 to 65535, for example 4211.
        return mRandomRequestCode.nextInt(65536);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method here starts with this guard. When the proxy result reports isSupported, the
        // rest of the body, including the super call, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3954,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // make sure that the Callbacks won't be destroyed when configuration changed
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3957,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Using remove rather than get runs a callback at most once per code and drops it from the
        // map. Codes that were not started here return null and are ignored.
        HookActivityResult.Callback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 3956,
                new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results use the same map and code space as activity results.
        HookActivityResult.Callback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    public void startActivityForResult(Intent intent, HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{intent, callback}, this, changeQuickRedirect, false, 3955,
                new Class[]{Intent.class, HookActivityResult.Callback.class}, void.class).isSupported) {
            return;
        }
        int requestCode = generateRequestCode();
        // The callback is stored before the launch so that it is already in the map when the
        // result comes back.
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

}
