/*
 * Stand-in for the MSA OAID SDK's permission screen (outside code, not served by a registry).
 */
package com.bun.miitmdid.utilsforrequestpermission;

import android.app.Activity;

public class PermissionTransparentActivity extends Activity {
}
