package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of every BridgeWebView: a page's file input opens the system chooser, and the
 * picked file goes back to the page.
 */
public class BridgeWebViewChromeClient extends WebChromeClient {

    public BridgeWebViewChromeClient(BridgeWebView webView, BridgeTiny bridgeTiny) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Starting for a result needs an Activity; returning false tells the web view no chooser
        // was shown.
        if (!(webView.getContext() instanceof Activity)) {
            return false;
        }
        // The picked file goes back through filePathCallback.
        HookActivityResultUtils.startActivityForResult((Activity) webView.getContext(), fileChooserParams.createIntent(),
                new WebChromeClientActivityResultCallback(filePathCallback));
        return true;
    }
}
