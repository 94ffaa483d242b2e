/*
 * Probes hosts in order from a starting position and returns the position of the first one that
 * answers HTTP 200.
 */
package com.android.data.sdk.net;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.API;
import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.model.Timeout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Sniffer {
    private PreDefined context;

    public Sniffer(PreDefined context) {
        this.context = context;
    }

    public int sniff(int index, List<String> list) {
        // With no list, the start index comes back unchanged.
        if (list == null)
            return index;
        int size = list.size();
        Timeout timeout = BaseContext.getInstance().getSniffTimeout();
        // Built per call with the sniff timeouts; turning off connection-failure retry gives each
        // host a single attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        for (; index < size; index++) {
            String host = list.get(index);
            try {
                int code = new API(context).sniff(client, host);
                if (code == HttpURLConnection.HTTP_OK)
                    return index;
            } catch (IOException ignored) {
            }
        }
        // No host answered, so the list size is returned; starting at index 1 over [a,b,c] with
        // none answering gives 3. Exceptions other than IOException from the probe propagate to
        // the caller.
        return index;
    }
}
