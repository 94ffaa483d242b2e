/*
 * Declares callbacks that mirror Android activity lifecycle events for a splash activity. Each
 * receives that Activity plus the framework's own arguments. Only onSplashCreate returns a value,
 * a boolean whose meaning is left to implementers.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ISplashActivityLifecycle {
    boolean onSplashCreate(Activity activity, Bundle savedInstanceState);
    void onSplashStart(Activity activity);
    void onSplashResume(Activity activity);
    void onSplashPause(Activity activity);
    void onSplashStop(Activity activity);
    void onSplashDestroy(Activity activity);
    void onSplashSaveInstanceState(Activity activity, Bundle outState );
    void onSplashRestart(Activity activity);
    void onSplashNewIntent(Activity activity, Intent intent);
    void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onSplashConfigurationChanged(Activity activity, Configuration newConfig);
}
