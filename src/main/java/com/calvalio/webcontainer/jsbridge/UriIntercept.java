/*
 * Decides how a WebView navigation is handled. Addresses whose scheme starts with "http" are
 * loaded in the same WebView. Other schemes are reported as handled, and those on a redirect
 * whitelist are passed to an external app through an ACTION_VIEW intent. The same object also acts
 * as the WebView's download listener and passes each download address to a system chooser. The
 * whitelist is fixed at construction, and with the current helper methods it is always the shared
 * default list.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class UriIntercept implements DownloadListener {
    /**
     * This field is public and can be changed; shouldOverrideUrlLoading reads it on each call, so
     * later navigations see any change.
     */
    public List<String> whiteRedirectList;
    private final BridgeWebView webView;
    /**
     * Scheme names shared by all instances, matched exactly against the result of Uri.getScheme().
     */
    private final static List<String> defaultWhiteRedirectList = new ArrayList<>();

    static {
        defaultWhiteRedirectList.add("bilibili");
        defaultWhiteRedirectList.add("snssdk1128");//字节系
        defaultWhiteRedirectList.add("weixin");//腾讯系
        defaultWhiteRedirectList.add("taptap");
        defaultWhiteRedirectList.add("mqqapi");
        defaultWhiteRedirectList.add("hykb");//好游快爆，外部落地页跳转
    }

    public UriIntercept(BridgeWebView webView) {
        this.webView = webView;
        // redirectWhiteListOpen returns true and redirectWhiteListFromFlagKey returns null, so the
        // field ends up referring to the static default list itself, not a copy, and adding to it
        // changes the list for every instance.
        if (!redirectWhiteListOpen()) {
            whiteRedirectList = new ArrayList<>();
        } else {
            if (whiteRedirectList == null) {
                whiteRedirectList = redirectWhiteListFromFlagKey();
            }
            if (whiteRedirectList == null) {
                whiteRedirectList = defaultWhiteRedirectList;
            }
        }
    }

    /**
     * 拦截可能的跳转地址，并做处理。
     *
     * @param webView 发起跳转的webView
     * @param url     跳转地址
     * @return true: 非 http(s) 地址已拦截; false: http(s) 地址已交给 webView 加载，或解析失败.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            // A relative address such as "page.html" has a null scheme, so startsWith throws, the
            // catch swallows the error and false is returned. The prefix test accepts any scheme
            // that begins with "http".
            if (scheme.startsWith("http") || scheme.startsWith("https")) {
                webView.loadUrl(url);
                // The download listener is set again on every http(s) navigation.
                if (supportDownload()) {
                    webView.setDownloadListener(this);
                }
                return false;
            }

            if (whiteRedirectList != null && whiteRedirectList.contains(scheme)) {
                // The context comes from the BridgeWebView given to the constructor, not from the
                // WebView parameter.
                redirectByScheme(this.webView.getContext(), url);
            }
            // Schemes that are not on the list, such as "mailto", also return true, so the WebView
            // neither loads them nor opens them elsewhere.
            return true;
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 重定向白名单是否开启
     *
     * @return true: 启用; false: 不启用.
     */
    private boolean redirectWhiteListOpen() {
        return true;
    }

    /**
     * 读取配置的重定向白名单
     *
     * @return 重定向白名单，未配置时为 null.
     */
    private List<String> redirectWhiteListFromFlagKey() {
        return null;
    }

    /**
     * 重定向
     *
     * @param context context
     * @param uri     重定向uri
     */
    private void redirectByScheme(Context context, String uri) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
        // Android throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse(uri));
        // If no installed app resolves the intent, nothing is started and nothing is reported.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * web是否支持下载
     *
     * @return true: 支持; false: 不支持.
     */
    private boolean supportDownload() {
        return true;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads always leave the WebView: the address is offered to outside apps through a
        // chooser instead of being fetched in the app.
        redirectOutsideWeb(this.webView.getContext(), url);
    }

    private void redirectOutsideWeb(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setData(Uri.parse(uri));
        try {
            // The chooser is a separate intent, so it needs its own NEW_TASK flag for non-Activity
            // contexts. Any exception from startActivity is swallowed.
            Intent chooser = Intent.createChooser(intent, "Please choose");
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Throwable ignore) {

        }
    }
}
