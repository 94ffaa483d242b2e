/*
 * Gives the base splash screen the shared GameSdkProxy and a white background; when the splash
 * ends, it starts MainActivity and finishes itself so it is removed from the back stack.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.graphics.Color;

import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.splash.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public GameSdkProxyCommonImp loadGameSdkProxy() {
        return GameSdkProxy.sharedInstance();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
