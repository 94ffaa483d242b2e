/*
 * Start-up activity that initialises the game SDK proxy with itself and shows an empty vertical
 * layout while it waits. Once the init callback reports success, it opens SplashActivity.
 */
package com.bilibili.star.bili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.GameSdkProxy;

public class PermissionActivity extends Activity {
    private Activity mActivity;
    public static PermissionActivity instance = null;
    protected GameSdkProxy gameSdkProxy;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create and never cleared here, so it holds the most recent
        // PermissionActivity.
        instance = this;
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(layout);
        mActivity = this;
        gameSdkProxy = GameSdkProxy.sharedInstance();
        initSDK(savedInstanceState);
    }

    protected void initSDK(Bundle savedInstanceState) {
        gameSdkProxy.init(mActivity, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                StartMainActivity();
            }

            @Override
            public void onFailed(ObraTixError error) {
            }
        });
    }

    private void StartMainActivity() {
        this.getApplicationContext();
        Intent intent = new Intent(PermissionActivity.this, SplashActivity.class);
        startActivity(intent);
        // Channel "23" leaves this activity on the back stack; every other channel finishes it
        // after launching the splash.
        if (!"23".equals(BSGameInfo.getInstance().channelId)) {
            finish();
        }
    }
}
