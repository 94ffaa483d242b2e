/*
 * Stand-in for the MSA OAID SDK's permission listener (outside code, not served by a registry).
 */
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] grantedPermission);

    void onDenied(List<String> deniedPermissions);

    void onAskAgain(List<String> foreverDeniedPermissions);
}
