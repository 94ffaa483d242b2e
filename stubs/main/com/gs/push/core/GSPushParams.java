// Stand-in for the push SDK (com.gs.push.core), which is not served: what the app gives the push SDK.
package com.gs.push.core;

import android.app.Application;

public interface GSPushParams {
    String getBuvid();

    String getUserId();

    String getUserAccessKey();

    boolean isClearReddot();

    boolean isEnablePush();

    boolean isEnableLog();

    Application getApplication();
}
