/*
 * Wraps the web view's client so that three parties can react to page events in a fixed order. For
 * each link the outside client is asked first, then the container's callback, and UriIntercept
 * only when neither takes it. Page start, finish and error events go to both listeners in that
 * same order, while an SSL error goes to just one of them. Each finished page gets the bridge
 * script before either listener hears of it.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client of every BridgeWebView: puts the bridge into each loaded page, hands page events to
 * the container's ClientCallback and to a WebViewClient set from outside, and lets UriIntercept
 * handle links that neither takes.
 */
public class BridgeWebViewClient extends WebViewClient {
    /**
     * Shared with the web view; each finished page triggers its script injection.
     */
    private final BridgeTiny bridgeTiny;
    private final UriIntercept uriIntercept;
    /**
     * Both listeners are optional and can be set or replaced through the setters; a null one is
     * skipped.
     */
    private ClientCallback clientCallback;
    private WebViewClient webViewClient;

    public BridgeWebViewClient(BridgeWebView webView, BridgeTiny bridgeTiny) {
        this.bridgeTiny = bridgeTiny;
        this.uriIntercept = new UriIntercept(webView);
    }

    public void setWebViewClientCallback(ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true from either listener ends the chain, so the later ones never see that link; e.g.
        // an outside client that takes a scheme hides it from the callback and UriIntercept.
        if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (clientCallback != null && clientCallback.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return uriIntercept.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webViewClient != null) {
            webViewClient.onPageStarted(view, url, favicon);
        }
        if (clientCallback != null) {
            clientCallback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injected first so the bridge script is queued before any listener hears the page has
        // finished.
        bridgeTiny.onPageFinished();
        if (webViewClient != null) {
            webViewClient.onPageFinished(view, url);
        }
        if (clientCallback != null) {
            clientCallback.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors only notify; neither listener can stop the other from hearing them.
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, request, error);
        }
        if (clientCallback != null) {
            clientCallback.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(view, request, errorResponse);
        }
        if (clientCallback != null) {
            clientCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Only one party may proceed or cancel: the outside client, else the container, else the
     * default, which cancels.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (webViewClient != null) {
            webViewClient.onReceivedSslError(view, handler, error);
        } else if (clientCallback != null) {
            clientCallback.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
