/*
 * Requests Android runtime permissions through a headless Fragment added to the activity, then
 * reports the outcome to a callback and removes itself. requestPermissions attaches the fragment
 * after setting the permissions and callback on its fields. onCreate checks which permissions are
 * still ungranted and either asks the system or reports success at once. The system's answer
 * arrives in onRequestPermissionsResult, which builds the list of denied permissions, and static
 * helpers check permission state without a fragment.
 */
package com.gs.general.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final int PERMISSION_REQUEST_CODE = 101;

    public interface PermissionCallback {
        void onPermissionResult(boolean isAllAgree, List<String> deniedPermissions);
    }

    /**
     * Held in fields rather than fragment arguments; setRetainInstance in onCreate keeps this
     * instance across configuration changes.
     */
    private String[] mPermissions;
    private PermissionCallback mCallback;

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        FragmentManager fragmentManager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The commit is asynchronous, so onCreate runs later.
        fragmentManager.beginTransaction()
                .add(fragment, "PermissionFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Below Marshmallow, permissions are granted at install time, so the code falls through to
        // report success. If any permission is missing, all requested permissions are asked for
        // again, not just the missing ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = getUngrantedPermissions(getActivity(), mPermissions);
            if (!permissionList.isEmpty()) {
                requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        if(mCallback != null) {
            mCallback.onPermissionResult(true, new ArrayList<String>());
        }
        removeFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllAgree = true;
            List<String> deniedPermissions = new ArrayList<>();
            // Denials are matched by index. With permissions [CAMERA, AUDIO] and results [GRANTED,
            // DENIED], isAllAgree is false and the list holds AUDIO. An empty result array, as
            // when the request is interrupted, reports all agreed.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllAgree = false;
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (mCallback != null) {
                mCallback.onPermissionResult(isAllAgree, deniedPermissions);
            }
        }
        // The fragment is removed even for another request code, so each fragment serves one
        // request.
        removeFragment();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getUngrantedPermissions(Activity activity, String[] permissions) {
        List<String> ungrantedPermissions = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ungrantedPermissions.add(permission);
                }
            }
        }
        return ungrantedPermissions;
    }

    /**
     * Null permissions count as granted. Unlike getUngrantedPermissions, this method checks the
     * API level itself before calling checkSelfPermission.
     */
    public static boolean isGranted(Context context, String[] permissions) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (permissions != null) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void removeFragment() {
        if(getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

}
