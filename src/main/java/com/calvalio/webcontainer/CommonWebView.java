/*
 * A web container view that inflates a layout holding an inner BridgeWebView, a toolbar, a loading
 * image and an error panel, and switches between them as page-load callbacks arrive. It registers
 * itself as the inner view's ClientCallback. onPageStarted shows the loading image, onPageFinished
 * reveals the page unless loadingError is set, and the error callbacks either defer to an
 * AgreementWebInterface or show the error panel, optionally after a dialog. The auto-params,
 * extra-param URL and allow-list setters must be called before loadUrl, because assembleUrl reads
 * them at that point. Children are built in the one-argument constructor or in onFinishInflate,
 * and every method that touches a child view needs that to have happened first.
 */
package com.calvalio.webcontainer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.ClientCallback;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.jsbridge.WebViewHelper;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 通用网页容器
 */
public class CommonWebView extends BridgeWebView implements View.OnClickListener, ClientCallback {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so that onFinishInflate can call initView and the error dialog can be built.
     */
    private Context mContext;
    /**
     * The inner view from the layout, separate from this object. Loads, navigation and callHandler
     * all go to it.
     */
    private BridgeWebView webView;
    private RelativeLayout webContainerTopLayout;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivForward;
    private ImageView ivRefresh;
    private LinearLayout loadErrorLayout;
    private TextView refreshView;
    private ImageView loadingView;

    private OnCommonWebViewCloseListener closeListener;
    /**
     * Read by showWebViewContent: when false, the toolbar is hidden each time the page is shown.
     * showErrorView() shows the toolbar regardless of this flag.
     */
    private boolean showToolbar;

    /**
     * False by default, so load errors go straight to the error panel with no dialog.
     */
    private boolean showLoadingUrlErrAlertDialog;
    /**
     * Set by showErrorView() and cleared by showWebViewContent and the refresh clicks.
     * onPageFinished checks it, so a page that finishes after an error keeps the error panel.
     */
    private boolean loadingError;
    /**
     * When set, it takes over HTTP and SSL errors entirely. onReceivedError does not consult it.
     */
    private AgreementWebInterface agreementWebInterface;
    /**
     * 是否显示加载错误视图
     */
    private boolean showErrorView;

    /**
     * 自动拼接参数
     */
    private boolean autoParams;

    /**
     * 匹配白名单
     */
    private boolean matchingWhiteUrl;
    /**
     * 拼接附加参数后的url
     */
    private String urlWithExtraParams;

    /**
     * 实际加载的url
     */
    private String assembledUrl;
    /**
     * View.inflate with this as root attaches the layout to this view and returns this view
     * itself.
     */
    private View rootView;


    public CommonWebView(Context context) {
        super(context);
        mContext = context;
        // Built in code, the view gets no onFinishInflate, so its children are built here.
        initView(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 组装要加载的url，缺少scheme时补上https
     */
    private String assembleUrl(String url) {

    PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3852, new Class[]{String.class}, String.class);
    if (result.isSupported)
        return (String) result.result;

        String assembledUrl = (autoParams || matchingWhiteUrl) && !TextUtils.isEmpty(urlWithExtraParams) ? urlWithExtraParams : url;

        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                assembledUrl = "https://" + assembledUrl;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return assembledUrl;
    }

    private void initView(Context context) {

    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3848, new Class[]{Context.class}, void.class).isSupported)
        return;

        // Layout and view ids are looked up by name through ResourceUtil when this runs, not
        // through generated constants.
        rootView = View.inflate(context, ResourceUtil.getLayoutId(context, "gsc_common_web_view"), this);
        webView = rootView.findViewById(ResourceUtil.getId(context, "web_gsc_web_view"));
        webContainerTopLayout = rootView.findViewById(ResourceUtil.getId(context, "rl_gsc_web_container_top"));
        loadErrorLayout = rootView.findViewById(ResourceUtil.getId(context, "ll_gsc_web_load_error"));
        refreshView = rootView.findViewById(ResourceUtil.getId(context, "tv_gsc_refresh"));
        loadingView = rootView.findViewById(ResourceUtil.getId(context, "iv_web_container_loading"));
        ivBack = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_back"));
        ivForward = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_forward"));
        ivClose = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_close"));
        ivRefresh = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_refresh"));

        // Both the refresh text and the whole error panel are clickable, so a tap anywhere on the
        // panel reloads.
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivForward.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        loadErrorLayout.setOnClickListener(this);

        // Must come after the lookups, because initWebView uses webView.
        initWebView();

    }


    private void initWebView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3850, new Class[]{}, void.class).isSupported)
            return;

        // Routes the inner view's page and error callbacks to the overrides below.
        webView.setClientCallback(this);
    }

    private void showLoading() {

    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3860, new Class[]{}, void.class).isSupported)
        return;

        // Hides the page and the error panel but leaves the toolbar as it was.
        loadErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.animate();
    }

    private void showWebLoadingErrorDialog(DialogInterface.OnClickListener positiveBtnOnClickListener, DialogInterface.OnClickListener negativeBtnOnClickListener) {

        if (PatchProxy.proxy(new Object[]{positiveBtnOnClickListener, negativeBtnOnClickListener}, this, changeQuickRedirect, false, 3858, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, void.class).isSupported)
        return;

     // With the dialog disabled, both listeners are ignored.
     if (!showLoadingUrlErrAlertDialog) {
            //直接展示错误提示信息页
            showErrorView();
            return;
        }

        // Not cancelable, so the user must press a button. Both callers pass a null positive
        // listener, so "继续" only dismisses the dialog and leaves the view as it is.
        new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage("加载存在异常，是否继续加载")
                .setPositiveButton("继续", positiveBtnOnClickListener)
                .setNegativeButton("取消", negativeBtnOnClickListener)
                .setCancelable(false)
                .create()
                .show();
    }

    private void showWebViewContent() {

    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3861, new Class[]{}, void.class).isSupported)
        return;

        // Clearing the flag here lets a later onPageFinished show the page again.
        loadingError = false;
        loadingView.setVisibility(View.GONE);
        loadErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        // This only ever hides the toolbar; it never shows it.
        if (!showToolbar) {
            webContainerTopLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 3853, new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported)
        return;

        showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3854, new Class[]{WebView.class, String.class}, void.class).isSupported)
                return;


        // Example: if onReceivedError shows the error panel, loadingError becomes true. The
        // following onPageFinished then skips this call and the panel stays visible.
        if (!loadingError) {
            showWebViewContent();
        }
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3843, new Class[]{}, void.class).isSupported)
            return;
        super.onFinishInflate();
        // Inflated from XML, the view builds its children here; one built in code does so in its
        // constructor.
        initView(mContext);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 3855, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, void.class).isSupported)
                return;

        // Unlike onReceivedHttpError, this callback does not check isForMainFrame, so a failed
        // subresource also leads to the handling below.
        Log.e("SDKWebContainer", "onReceivedError " + error.toString());

        // showErrorView is false by default, so by default an error is only logged.
        if (!showErrorView) {
            return;
        }

        DialogInterface.OnClickListener negativeBtnOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3866, new Class[]{DialogInterface.class, int.class}, void.class).isSupported)
                    return;

                //拒绝
                showErrorView();
                // The error panel is shown before the dialog is closed.
                dialog.cancel();
            }
        };
        showWebLoadingErrorDialog(null, negativeBtnOnClickListener);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 3856, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported)
        return;

        // The delegate is tried before the main-frame check, so it also receives subresource
        // errors.
        if (agreementWebInterface != null) {
            agreementWebInterface.httpError(view, request, errorResponse);
            return;
        }

        // A failing image or script in the page does not disturb the view; only a failed main
        // document does.
        if (!request.isForMainFrame()) {
            return;
        }

        DialogInterface.OnClickListener negativeBtnOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3867, new Class[]{DialogInterface.class, int.class}, void.class).isSupported)
                    return;

                //拒绝
                showErrorView();
                dialog.cancel();
            }
        };
        showWebLoadingErrorDialog(null, negativeBtnOnClickListener);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 3857, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported)
        return;

        if (agreementWebInterface != null) {
            agreementWebInterface.sslError(view, handler, error);
            return;
        }

        // Cancelling stops the load instead of proceeding past the certificate error. Any
        // Throwable from either step is printed and not passed on.
        try {
            // 证书校验失败时不继续加载
            handler.cancel();
            showErrorView();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setCommonWebViewCloseListener(OnCommonWebViewCloseListener listener) {
        closeListener = listener;
    }

    public void loadUrl(String url) {
    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3851, new Class[]{String.class}, void.class).isSupported)
        return;

        // Stored so that it records the exact URL handed to the inner view.
        assembledUrl = assembleUrl(url);
        webView.loadUrl(assembledUrl);
        WebViewHelper webViewHelper = new WebViewHelper();
        // The helper receives this view and the assembled URL after the load has started.
        webViewHelper.setCommonWebView(CommonWebView.this);
        webViewHelper.setUrl(assembledUrl);
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3849, new Class[]{View.class}, void.class).isSupported)
                return;

        // Views are matched by id, so the listener serves all six clickable views.
        if (v.getId() == ivBack.getId()) {
            // Back moves through history first. It notifies the close listener only when there is
            // no history, and does nothing if no listener is set.
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (v.getId() == ivClose.getId()) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (v.getId() == refreshView.getId() || v.getId() == loadErrorLayout.getId()) {
            // Cleared before reloading so that the next onPageFinished can reveal the page.
            loadingError = false;
            webView.reload();
        } else if (v.getId() == ivForward.getId()) {
            // Does nothing when there is no forward history.
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v.getId() == ivRefresh.getId()) {
            loadingError = false;

            webView.reload();
        }
    }

    @Override
    public void callHandler(String method, Object param, OnBridgeCallback callBack) {

        if (PatchProxy.proxy(new Object[]{method, param, callBack}, this, changeQuickRedirect, false, 3844, new Class[]{String.class, Object.class, OnBridgeCallback.class}, void.class).isSupported)
                return;

        // Forwards to the inner view, which is the one that holds the page.
        webView.callHandler(method, param, callBack);
    }

    private void showErrorView() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3859, new Class[]{}, void.class).isSupported)
                return;

        // The flag keeps a later onPageFinished from hiding this panel.
        loadingError = true;
        loadErrorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // The toolbar and close button are forced visible even if showToolbar(false) or
        // showCloseBtn(false) hid them.
        webContainerTopLayout.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * When set through setAgreementWebListener, it replaces this view's own handling of HTTP and
     * SSL errors.
     */
    public interface AgreementWebInterface {
        void httpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void sslError(WebView view, SslErrorHandler handler, SslError error);
    }

    public void showCloseBtn(boolean isShow) {
    if (PatchProxy.proxy(new Object[]{(byte) (isShow ? 1 : 0)}, this, changeQuickRedirect, false, 3845, new Class[]{boolean.class}, void.class).isSupported)
        return;

        if (isShow) {
            // Needs initView to have run, since it uses ivClose.
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    public void setRoute(String serviceName) {
        if (PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 3847, new Class[]{String.class}, void.class).isSupported)
            return;

        // Registers on the JSBridge.INSTANCE singleton, not on this view.
        BridgeHandlerController.registerNativeSchemeBridgeHandler(serviceName);
    }

    public void setAgreementWebListener(CommonWebView.AgreementWebInterface agreementWebInterface) {
        this.agreementWebInterface = agreementWebInterface;
    }

    public void showLoadUrlErrorAlertDialog(boolean showLoadingUrlAlertDialog) {
        this.showLoadingUrlErrAlertDialog = showLoadingUrlAlertDialog;
    }

    public interface OnCommonWebViewCloseListener {
        void onClose();
    }

    public WebView getWebView() {
        // Returns the inner view from the layout, not this object.
        return webView;
    }

    public void showToolbar(boolean showToolbar) {
        if (PatchProxy.proxy(new Object[]{(byte) (showToolbar ? 1 : 0)}, this, changeQuickRedirect, false, 3846, new Class[]{boolean.class}, void.class).isSupported)
            return;

        // The flag is kept so that showWebViewContent can hide the toolbar again after each load.
        this.showToolbar = showToolbar;
        if (showToolbar) {
            webContainerTopLayout.setVisibility(View.VISIBLE);
        } else {
            webContainerTopLayout.setVisibility(View.GONE);
        }
    }

    public void showErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }

    /***
     * 是否在url后面追加参数
     */
    public void setAutoParams(boolean autoParams) {
        this.autoParams = autoParams;
    }

    /**
     * 设置拼接附加参数后的url
     */
    public void setUrlWithExtraParams(String urlWithExtraParams) {
        this.urlWithExtraParams = urlWithExtraParams;
    }

    /***
     * 是否匹配白名单
     */
    public void setMatchingWhiteUrl(boolean matchingWhiteUrl) {
        this.matchingWhiteUrl = matchingWhiteUrl;
    }

    /**
     * refresh becomes true in setWebViewCornerRadius, and no method here sets it back, so clipping
     * then applies to every draw.
     */
    private boolean refresh;
    /**
     * vWidth and vHeight come from onMeasure; x and y hold the scroll offsets read in onDraw.
     */
    private int vWidth;
    private int vHeight;
    private int x, y;
    private float webViewCornerRadius;
    private float[] radiusArray;

    public void setWebViewCornerRadius() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3862, new Class[]{}, void.class).isSupported)
            return;

        refresh = true;
        // 12dp converted to pixels for the current density; at density 3.0 this is 36px.
        webViewCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Eight values give an x and y radius for each corner, in Path order: top-left, top-right,
        // bottom-right, bottom-left.
        radiusArray = new float[]{
                webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius
        };
        // Requests a redraw so that onDraw applies the clip.
        invalidate();

    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3864, new Class[]{Canvas.class}, void.class).isSupported)
            return;

        if (refresh) {
            x = getScrollX();
            y = getScrollY();
            Path path = new Path();

            // The top edge follows the vertical scroll. Example: with a size of 1080 by 1920 and
            // scroll (0, 500), the rect is (0, 500, 1080, 2420).
            RectF rect = new RectF(0, y, x + vWidth, y + vHeight);
            path.addRoundRect(rect, radiusArray, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // Runs after the clip, so the content is drawn inside the rounded shape.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 3863, new Class[]{int.class, int.class}, void.class).isSupported)
            return;

        // super must run first so that getMeasuredWidth and getMeasuredHeight hold the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        vWidth = this.getMeasuredWidth();
        vHeight = this.getMeasuredHeight();
    }

}
