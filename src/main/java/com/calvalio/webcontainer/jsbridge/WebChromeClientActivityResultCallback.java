/*
 * Passes an activity result to a WebView-style ValueCallback<Uri[]>. An OK result that carries a
 * data Uri is delivered as a one-element array; every other outcome delivers null. Either branch
 * calls the callback exactly once.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClientActivityResultCallback extends HookActivityResult.Callback {
    private final ValueCallback<Uri[]> filePathCallback;

    public WebChromeClientActivityResultCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // A result without getData(), for example one that returns its items only through clip
        // data, also falls to the null branch.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            filePathCallback.onReceiveValue(new Uri[]{data.getData()});
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }
}
