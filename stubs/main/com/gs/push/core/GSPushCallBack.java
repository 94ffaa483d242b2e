// Stand-in for the push SDK (com.gs.push.core), which is not served: what the push SDK reports back.
package com.gs.push.core;

import android.os.Bundle;

import java.util.Map;

public interface GSPushCallBack {
    void onNotificationMessageClicked(Bundle bundle);

    void trackData(boolean force, String eventName, Map<String, String> map);

    void logData(boolean force, int eventCategory, String eventName, Map<String, String> map);
}
