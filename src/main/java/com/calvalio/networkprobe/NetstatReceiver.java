/*
 * Receives broadcasts and, for connectivity changes, logs the intent's extras under the probe tag.
 * It reads the NetworkInfo extra but takes no further action.
 */
package com.calvalio.networkprobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetstatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logs every received intent, not only connectivity ones.
        Log.d(Constant.TAG, "[NetstatReceiver][action]"+intent.toString());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            Log.d(Constant.TAG, "[NetstatReceiver][action]"+intent.getExtras().toString());
        }
    }
}
