/*
 * Shows a URL in a CommonWebView as either a full-screen page or a fixed or caller-sized dialog,
 * chosen by the injected web_size extra. onCreate sets up window flags, injects intent extras,
 * swaps in this screen's JS bridge handlers while saving the earlier ones, then sizes the
 * container and loads the page. onDestroy reverses the handler swap, destroys the web view and
 * fires the close callback key that WebContainer's listeners wait on. Back navigation walks web
 * history first and closes only when closing is enabled.
 */
package com.calvalio.webcontainer.outer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonwidget.WindowCutoutHelper;
import com.base.router.launcher.Router;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.webcontainer.util.WebContainerInputCoverWorkaround;

import java.util.HashMap;
import java.util.Map;

/**
 * Matches the path WebContainer.open builds, so the router resolves that navigation to this
 * activity.
 */
@Route(path = "/gsc_web/ContainerActivity")
public class WebContainerActivity extends Activity implements OnBridgeCallback, CommonWebView.OnCommonWebViewCloseListener {

    /**
     * All injected fields are strings because every extra is sent as text; onCreate parses them
     * with Boolean.valueOf and Integer.valueOf.
     */
    @Autowired(name = "route")
    protected String route;
    @Autowired(name = "url")
    protected String url;
    /**
     * Boolean.valueOf gives true only for "true" in any case and false for null, so a missing
     * extra hides the close button and stops Back from closing the screen.
     */
    @Autowired(name = "enable_close")
    protected String showCloseBtn;
    /**
     * Default used when no "web_size" extra arrives: mode 3, 490x310 dp in landscape.
     */
    @Autowired(name = "web_size")
    protected String windowSize = Integer.toString(3);
    @Autowired(name = "auto_params")
    protected String auto_params;
    @Autowired(name = "container_width")
    protected String container_width;
    @Autowired(name = "container_height")
    protected String container_height;
    @Autowired(name = "container_matching_url")
    protected String matchingWhiteUrl;
    @Autowired(name = "container_url_extra_object")
    protected String urlWithExtraParams;
    @Autowired(name = "web_business_device_info")
    protected String deviceInfo;
    @Autowired(name = "web_business_game_info")
    protected String gameInfo;
    @Autowired(name = "web_business_user_info")
    protected String userInfo;


    /**
     * 预置方法，插入到onCreate前。
     */
    public void beforeActivityOnCreate() {

    }

    /**
     * 预置方法，插入到onCreate后。
     */
    public void afterActivityOnCreate() {

    }

    private CommonWebView webView;
    private LinearLayout webViewParentLayout;
    /**
     * Snapshot of the bridge's handler map taken in onCreate and re-registered in onDestroy.
     */
    private Map<String, JSBridgeHandler> handlersBefore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate and setContentView so the first layout
        // already uses the full-screen window.
        beforeActivityOnCreate();
        setStatusT();
        initFullScreen();
        super.onCreate(savedInstanceState);
        afterActivityOnCreate();
        // Fills the fields from the intent; it must run before the business handlers read
        // deviceInfo, gameInfo and userInfo and before windowSize is parsed.
        Router.getInstance().inject(this);
        // The handlers registered before this screen, such as the SDK's at init, are put back when
        // it closes.
        handlersBefore = new HashMap<>(JSBridge.INSTANCE.getMessageHandlers());
        // Registered only after the snapshot, so these handlers are not part of what onDestroy
        // puts back.
        BridgeHandlerController.registerGeneralHandler(this);
        BridgeHandlerController.registerBusinessHandler(deviceInfo, gameInfo, userInfo);
        // Layout and view ids are looked up by name at runtime through ResourceUtil.
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_web_container"));

        webView = findViewById(ResourceUtil.getId(this, "gsc_announcement_web"));
        webViewParentLayout = findViewById(ResourceUtil.getId(this, "gsc_activity_web_container_parent"));
        try {
            // A non-numeric windowSize throws here, and the catch below then skips the rest of
            // setup, including loading the page.
            adjustContainerSize(Integer.valueOf(windowSize), container_width, container_height);
            if (Integer.valueOf(windowSize) != 1) {
                //除全屏外，dialog大小的webview应该四个圆角都是圆弧
                webView.setWebViewCornerRadius();
            }
            webView.setAgreementWebListener(new CommonWebView.AgreementWebInterface() {
                @Override
                public void sslError(WebView view, SslErrorHandler handler, SslError error) {
                }

                @Override
                public void httpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                }
            });
            // For example "TRUE" turns the close button on, while "yes" or null leaves it off.
            webView.showCloseBtn(Boolean.valueOf(showCloseBtn));
            webView.setAutoParams(Boolean.valueOf(auto_params));
            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingWhiteUrl));
            webView.setUrlWithExtraParams(urlWithExtraParams);
            webView.setRoute(route);
            webView.setCommonWebViewCloseListener(this);
            // Loaded last so the close button, auto params, whitelist matching, extra params and
            // route are set before the first request.
            webView.loadUrl(url);
            WebContainerInputCoverWorkaround.assistActivity(this);
        } catch (Exception e) {
            // Any failure in the block above is only printed; the activity stays open with
            // whatever setup already ran.
            e.printStackTrace();
        }
    }

    public CommonWebView getWebView(){
        return webView;
    }

    @Override
    public void onCallBack(String data) {

    }

    /**
     * 关闭容器页面
     */
    @Override
    public void onClose() {
        // Called by the web view's close listener; finishing leads to onDestroy, which fires the
        // close callback.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handlers are cleared first and the snapshot registered afterwards, so the earlier
        // handlers are what the bridge holds once this screen is gone.
        BridgeHandlerController.unregisterHandlerAll();
        JSBridge.INSTANCE.registerHandler(handlersBefore);
        if (webView != null) {
            webView.destroy();
        }
        // Same literal as WebContainer.CALLBACK_WEB_CONTAINER_CLOSE, so the listener registered by
        // openWebContainer hears about the close.
        CallbackManager.getInstance().getCallback().callback("callback_web_container_close", null);
    }


    /**
     * When there is no history and closing is disabled, the press is consumed and the screen
     * stays.
     */
    @Override
    public void onBackPressed() {
        //返回键，如果能返回就返回，如果不能返回且允许关闭就关闭。
        // The page is loaded in the inner web view, which holds the history.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else if (Boolean.valueOf(showCloseBtn)) {
            super.onBackPressed();
        }
    }


    /**
     * 设置webview尺寸
     */
    private void adjustContainerSize(int sizeModel, String width, String height) {
        // The cast requires the container's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webViewParentLayout.getLayoutParams();
        if (1 == sizeModel) {
            // Full screen keeps the layout's own size and only pads the top by the status bar
            // height so content starts below it.
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            webViewParentLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        } else if (2 == sizeModel) {
            // Fixed 320x300 dp in both orientations; applyDimension multiplies by density, so at
            // density 2 this gives 640x600 px.
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());

            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        } else if (3 == sizeModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics());

                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
            } else {
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics());

                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
            }

        } else if (4 == sizeModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Caller-supplied dp sizes; WebContainer.open always sends numbers here, but a
                // null or non-numeric value throws and ends onCreate's setup through its catch.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(width), getResources().getDisplayMetrics());

                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(height), getResources().getDisplayMetrics());
            } else {
                // Portrait swaps the two: width "400" and height "300" give a 300 dp wide, 400 dp
                // tall container.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(width), getResources().getDisplayMetrics());

                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(height), getResources().getDisplayMetrics());
            }
        } else if (5 == sizeModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // At density 2 this is 1080x640 px; applyDimension's float result is truncated by
                // the int cast.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, getResources().getDisplayMetrics());

                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            } else {
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, getResources().getDisplayMetrics());

                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            }
        } else {
            // Any other mode, such as 0, leaves the layout's sizes untouched and skips
            // setLayoutParams.
            return;
        }
        webViewParentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Rounds half up: 48 dp at density 2.75 gives 48 * 2.75 + 0.5 = 132.5, truncated to 132 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int getStatusBarHeight() {

        int result;

        try {

            Resources res = Resources.getSystem();

            // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then
            // throws, which sends control to the fallbacks.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");

            result = res.getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            try {

                // First fallback is 48 dp converted with this activity's density; if even that
                // throws, a fixed 108 px is used.
                result = WebContainerActivity.dip2px(this, 48);

            } catch (Exception e1) {
                result = 108;
            }
        }
        return result;
    }

    /**
     * set full screen
     */
    private void initFullScreen() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the whole screen in every mode; dialog modes get their size from the
        // inner container instead.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        int sdkInt = Build.VERSION.SDK_INT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Cutout modes exist from API 28, so older devices skip this and content is not laid out
        // under a notch.
        if (sdkInt >= 28) {
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        // setSystemUiVisibility replaces the whole flag set, so these flags override the ones
        // setStatusT set just before, and the hidden navigation bar returns only temporarily on a
        // swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // lp was changed in place, so it is written back here for the size and cutout mode to take
        // effect.
        window.setAttributes(lp);
    }

    private void setStatusT() {
        Window window = getWindow();
        // Runs first in onCreate; its status-bar flags are replaced by initFullScreen's call right
        // after, while the transparent color and cutout mode remain.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int sdkInt = Build.VERSION.SDK_INT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (sdkInt >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);
        }
    }
}
