/*
 * Gathers the runtime permissions the game needs before opening MainActivity, then closes itself.
 * onCreate uses a static flag in PermissionUtils to skip the flow on any later creation, and for
 * channel ids 27, 33 and 17 it swaps the shared default permission list for a longer one. On API
 * 23 and up, checkPermission asks PermissionUtils whether every listed permission is held.
 * onRequestPermissionsResult then retries, sends the user to settings, or starts MainActivity.
 * When the user comes back from settings, onResume drops SYSTEM_ALERT_WINDOW from the shared list
 * and checks again.
 */
package com.bilibili.star.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.LinearLayout;

import com.bilibili.star.uo.bili.MainActivity;
import com.obratix.android.uo.imp.GameSdkProxy;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PermissionActivity";
    /**
     * 权限管理
     */
    private PermissionUtils.PermissionGrant mGrant;
    private LinearLayout layout;
    /**
     * Set by recheckPermission; for channel 25 it limits the automatic retry after a denial to one
     * before the settings dialog is shown.
     */
    boolean rechecked = false;

    //这是一个空白的Activity，用来处理权限，处理完成后start MainActivity，然后结束它本身

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is static, so if any earlier instance in this process already ran onCreate, the
        // permission flow is skipped and MainActivity opens directly.
        if (PermissionUtils.isPermissionAcOnCreate) {
            StartMainActivity();
            return;
        }
        PermissionUtils.isPermissionAcOnCreate = true;

        // Decides which permission list is requested below; other ids keep the existing list
        // unchanged.
        final int channelid = GameSdkProxy.sharedInstance().channelid();

        Log.i(TAG, "PermissionActivity  onCreate()");
        Log.i(TAG, "channelid:" + channelid);
        if (channelid == 27) {
            // Channel 27's list is the only one here that contains SYSTEM_ALERT_WINDOW, which the
            // retry path later removes.
            if (PermissionUtils.requestPermissions.length == 3)//避免业务侧量重复添加
            {
                String[] temp = new String[7];
                temp[0] = Manifest.permission.READ_SMS;
                temp[1] = Manifest.permission.SEND_SMS;
                temp[2] = Manifest.permission.CAMERA;
                temp[3] = Manifest.permission.READ_PHONE_STATE;
                temp[4] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                temp[5] = Manifest.permission.ACCESS_COARSE_LOCATION;
                temp[6] = Manifest.permission.SYSTEM_ALERT_WINDOW;

                PermissionUtils.requestPermissions = temp;
            }
        } else if (channelid == 33) {
            if (PermissionUtils.requestPermissions.length == 3)//避免业务侧量重复添加
            {
                String[] temp = new String[5];
                temp[0] = Manifest.permission.READ_SMS;
                temp[1] = Manifest.permission.SEND_SMS;
                temp[2] = Manifest.permission.CAMERA;
                temp[3] = Manifest.permission.READ_PHONE_STATE;
                temp[4] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                PermissionUtils.requestPermissions = temp;
            }
        } else if (channelid == 17) {
            if (PermissionUtils.requestPermissions.length == 3)//避免业务侧量重复添加
            {
                String[] temp = new String[5];
                temp[0] = Manifest.permission.READ_SMS;
                temp[1] = Manifest.permission.SEND_SMS;
                temp[2] = Manifest.permission.CAMERA;
                temp[3] = Manifest.permission.READ_PHONE_STATE;
                temp[4] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                PermissionUtils.requestPermissions = temp;
            }
        }


        // An empty vertical layout is shown as the content; nothing is added to it.
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);


        //请求权限(运行时权限)
        mGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
            }
        };

        //Android 6.0运行时权限处理
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        } else {
            StartMainActivity();
        }
    }

    //判断是否有所需权限，一次性申请
    @TargetApi(23)
    private void checkPermission() {
        Log.i(TAG, "checkPermission()");

        // CheckPermissions works on the current shared PermissionUtils.requestPermissions array,
        // which recheckPermission may have trimmed.
        if (!PermissionUtils.CheckPermissions(this)) {
            PermissionUtils.requestMultiPermissions(this, mGrant);
        } else {
            StartMainActivity();
        }

    }

    //前往设置设置后，重新检测权限
    private void recheckPermission() {
        rechecked = true;
        Log.i(TAG, "recheckPermission()");
        //去掉系统弹窗权限，其余权限保留后重新申请
        List<String> permissionsList = new ArrayList<String>();
        // The comparison ignores case. For example, channel 27's seven entries become six, and
        // running it again leaves those six unchanged.
        for (int i = 0; i < PermissionUtils.requestPermissions.length; i++) {
            if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equalsIgnoreCase(PermissionUtils.requestPermissions[i])) {
                permissionsList.add(PermissionUtils.requestPermissions[i]);
            }
        }
        // The shared array is replaced, so every later check and request uses the trimmed list.
        PermissionUtils.requestPermissions = new String[permissionsList.size()];
        for (int i = 0; i < PermissionUtils.requestPermissions.length; i++) {
            PermissionUtils.requestPermissions[i] = permissionsList.get(i);
        }

        // With the trimmed list this either opens MainActivity or shows the system request again.
        checkPermission();
    }

    //用户从设置界面设置权限后，回到本程序，重新检测权限
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        // The flag is cleared first so that later resumes, such as the one after the permission
        // dialog closes, do not trigger another recheck.
        if (PermissionUtils.isToSetting) {
            PermissionUtils.isToSetting = false;
            recheckPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds one line per denied permission name, each ending in a newline, for the comparison
        // and dialog below.
        StringBuilder permission = new StringBuilder();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permission.append(permissions[i] + "\n");
            }
        }

        // The decision uses a fresh CheckPermissions over the shared list rather than grantResults
        // alone.
        if (!PermissionUtils.CheckPermissions(this)) {
            Log.i(TAG, "onRequestPermissionsResult：" + permission.toString());
            //仅系统弹窗权限未通过时重新检测，否则弹框前往设置界面进行权限设置
            if (permission.toString().equalsIgnoreCase(Manifest.permission.SYSTEM_ALERT_WINDOW + "\n")) {
                recheckPermission();
            } else if (GameSdkProxy.sharedInstance().channelid() == 25 && !rechecked) {
                //该渠道被拒绝后要重新检查一次，达到弹两次界面的效果。
                recheckPermission();
            } else {
                // The denied names are placed between the two fixed sentences. If nothing was
                // denied in this result, only the fixed text appears.
                PermissionUtils.openSettingActivity(this, "我们需要这些权限以启动游戏\n" +
                        permission.toString() + "仅用于跟踪和回报bug，若无权限可能影响游戏运行。");
            }
        } else {
            //所有权限通过
            StartMainActivity();
        }
    }

    private void StartMainActivity() {
        Log.i(TAG, "StartMainActivity()");

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        // Finishing after the start keeps the blank screen out of the back stack.
        finish();
    }
}
