/*
 * Declares the callbacks a WebView host implements to learn when pages start and finish loading,
 * when request, SSL or HTTP errors occur, and when a URL is about to load. Only
 * shouldOverrideUrlLoading returns a value, which lets the implementer decide whether that load is
 * taken over.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 用于处理WebViewClient中的回调
 */
public interface ClientCallback {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);


    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
