package com.calvalio.cobbler.http;

import android.os.Handler;
import android.os.Looper;

public class HttpClientUtils {
    private static HttpClientUtils mInstance;

    private Handler mDelivery;

    public static Request doRequest(String url) {
        return new Request(url);
    }

    /**
     * Return the singleton instance of the class
     * @return the instance
     */
    public static HttpClientUtils getInstance() {
        // Checked again inside the lock so that two threads racing on the first call still create
        // only one instance.
        if(mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if(mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Return the UI thread handler to post asynchronous tasks.
     * @return the UI thread handler.
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * a simple initialization to make a Handler can post message to UI thread.
     */
    public void init() {
        if(mDelivery != null) {
            return;
        }
        mDelivery = new Handler(Looper.getMainLooper());
    }
}
