/*
 * Runs the runtime location-permission prompt from a headless fragment and reports one boolean to
 * a PermissionCallback. requestPermission attaches a new fragment to the activity's framework
 * FragmentManager and waits for the add to complete. requestPermissionInternal then stores the
 * callback and either answers at once or asks the system. onRequestPermissionsResult later turns
 * the system's answer into the callback.
 */
package com.base.locationlib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class LocationPermissionFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PermissionCallback callback;

    public static void requestPermission(Activity activity, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 1700, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported){
            return;
        } else {
            try {
                LocationPermissionFragment permissionFragment = new LocationPermissionFragment();
                if (activity != null) {
                    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    transaction.add(permissionFragment, "PermissionFragment");
                    // The fragment must be attached before requestPermissions; commitNow does that
                    // on API 24 and later, and on older versions commit plus
                    // executePendingTransactions forces it at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        transaction.commitNow();
                    } else {
                        transaction.commit();
                        activity.getFragmentManager().executePendingTransactions();
                    }

                    permissionFragment.requestPermissionInternal(activity, callback);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onPermissionResult(false);
                }

            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1697, new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 1699, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported){
            return;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // 888 is the request code used by requestPermissionInternal; answers with other codes
            // are ignored.
            if (requestCode == 888) {
                // Only the first entry, the fine-location result, decides; an empty array, as when
                // the prompt is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (this.callback != null) {
                        this.callback.onPermissionResult(true);
                    }
                } else if (this.callback != null) {
                    this.callback.onPermissionResult(false);
                }
            }

        }
    }

    public void requestPermissionInternal(Activity activity, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 1698, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported){
            return;
        } else {
            // Stored before the request so that onRequestPermissionsResult can reach it later.
            this.callback = callback;
            // Answers true at once below API 23, where permissions are granted at install, when
            // activity is null, or when fine location is already granted; holding only coarse
            // location still leads to a prompt.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onPermissionResult(true);
                }

            } else {
                String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                this.requestPermissions(permissions, 888);
            }
        }
    }

    public LocationPermissionFragment() {
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }
}
