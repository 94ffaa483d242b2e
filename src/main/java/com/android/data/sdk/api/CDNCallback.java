/*
 * Completion signal for getCDNData; API calls it after success and failure alike.
 */
package com.android.data.sdk.api;

public interface CDNCallback {

    void onSuccess();
}
