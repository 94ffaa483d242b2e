/*
 * Contract between BaseMainActivity and a platform SDK. It covers the activity lifecycle callbacks
 * the activity forwards, account and session calls, role and zone reports, payment and app and
 * channel identifiers. It also covers sharing, web pages, mini programs, crash reporting and the
 * TapTap channel. ASdk supplies default bodies for most of them.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.os.Bundle;

public interface ISdk {
    void onCreate(Bundle bundle);
    void onRestart();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(Bundle bundle);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showPrivacy();
    void showLicense();

    void initialize();
    void initGameSDK();
    void onLogout();
    void login();
    void logout();
    void sdkExit();

    //Bugly
    void buglyInit();

    void exitGame();
    void closeAccountWithUserInfo(String content);

    void levelUp(int levelValue,String rolename);
    /**
     * Parameter names differ from ASdk's (roleId, isUpate), so callers must go by position.
     */
    void notifyZone(String serverId,String serverName,String rolename,int levelValue);
    void createRole(String serverId,String serverName,String rolename);

    void pay(String payInfo);


    String GetAPPID();
    String GetCPID();
    int GetCHANNELID();
    int GetPlatForm();
    void shareToBili(String url);

    void openWebContainer(String url, String shouldInterceptFlag);

    void openMiniProgram(String weixinId, String weixinPath);

    void setBuglyUID(String userId);

    //获取设备Id
    String getDeviceId();

    boolean getIsTapTap();

    //更新taptap渠道
    void doUpdateTapChannel();
}
