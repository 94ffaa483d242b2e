/*
 * Opens the web container screen through the router at "/gsc_web/ContainerActivity", turning a
 * WebContainerConfig into string extras that the activity's injector reads back into its fields.
 * The openWebContainer overloads first register a callback under CALLBACK_WEB_CONTAINER_CLOSE that
 * forwards to the caller's listener. They then build a fixed config (close enabled, auto params
 * on, size 1 or 5) and hand it to open. The same key is fired when the route cannot be found and
 * again by the activity when it is destroyed. User-agent helpers pass straight through to
 * BridgeWebView's shared UA set.
 */
package com.calvalio.webcontainer.outer;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.launcher.Router;
import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.util.WebContainerUtil;

import java.util.Map;
import java.util.Set;

/**
 * WebView容器入口：通过路由打开WebContainerActivity。
 * <p>
 * 配置支持：
 * 是否显示关闭按钮、
 * 是否自动拼接描述参数、要拼接的参数、弹框的大小、业务信息。
 */
public class WebContainer {

    /**
     * Key for the close callback; WebContainerActivity.onDestroy fires the same literal string, so
     * the two must stay identical.
     */
    public static final String CALLBACK_WEB_CONTAINER_CLOSE = "callback_web_container_close";


    /**
     * Webview可以配置一个公用ua段
     */
    public static void appendCommonUserAgent(String customUa) {
        BridgeWebView.appendCommonUserAgent(customUa);
    }

    /**
     * 获取追加后的ua set
     */
    public static Set<String> getUserAgentSet() {
        return BridgeWebView.getUserAgentSet();
    }

    /**
     * sdkType，指定默认UA段（game_sdk_type/%sdkType）
     */
    public static void setSdkType(String sdkType) {
        // For example, setSdkType("unity") appends the UA segment "game_sdk_type/unity".
        appendCommonUserAgent("game_sdk_type/" + sdkType);
    }

    public static void open(final String url, final WebContainerConfig config) {
        // Every extra below is read from config, so a null config is rejected before any
        // navigation; url itself is not checked.
        if (config == null) {
            throw new IllegalArgumentException("WebContainerConfig should not be null");
        }
        String realUrl = url;
        // Params are merged into the URL only when the map is non-null and non-empty; otherwise
        // url is passed through unchanged.
        if (null != config.extraParams() && !config.extraParams().isEmpty()) {
            realUrl = WebContainerUtil.urlAddParams(url, config.extraParams());
        }
        // The injector reads every extra with getString, so booleans and ints are sent as text
        // here and parsed back in the activity; a null businessInfo sends empty strings for all
        // three business extras.
        Router.getInstance().build("/gsc_web/ContainerActivity")
                .withString("url", realUrl)
                .withString("auto_params", Boolean.toString(config.autoCarryExtraParams()))
                .withString("enable_close", Boolean.toString(config.enableClose()))
                .withString("web_size", Integer.toString(config.sizeModel()))
                .withString("container_width", Integer.toString(config.containerWidth()))
                .withString("container_height", Integer.toString(config.containerHeight()))
                .withString("container_matching_url", Boolean.toString(config.matchingWhiteUrlList()))
                .withString("web_business_device_info", config.businessInfo() != null ? config.businessInfo().getDeviceInfo() : "")
                .withString("web_business_game_info", config.businessInfo() != null ? config.businessInfo().getGameInfo() : "")
                .withString("web_business_user_info", config.businessInfo() != null ? config.businessInfo().getUserInfo() : "")
                .navigation(null, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // No activity starts when the route is lost, so the close key is fired
                        // here, letting a listener registered by openWebContainer still learn the
                        // container is done.
                        CallbackManager.getInstance().getCallback().callback(CALLBACK_WEB_CONTAINER_CLOSE, null);
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                    }
                });
    }

    /**
     * 打开网页，可携带url参数和业务信息
     *
     * @param isFullScreen  true为全屏，false为弹框大小
     * @param extraParam    url参数拼接
     * @throws Exception
     */
    public static void openWebContainer(final String url, final boolean isFullScreen, final Map extraParam,
                                        BusinessInfo businessInfo, final WebContainerListener listener) throws Exception {
        // Registered before open is called, so even an immediate onLost from the router reaches
        // this listener.
        CallbackManager.getInstance().registerCallback(CALLBACK_WEB_CONTAINER_CLOSE, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (listener != null) {
                    listener.onWebContainerCloseCallback();
                }
            }
        });
        final BusinessInfo info = businessInfo;
        // Close button and auto params are always on; only size, extra params and business info
        // vary with the arguments.
        open(url, new WebContainerConfig() {
            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public boolean enableClose() {
                return true;
            }

            @Override
            public int sizeModel() {
                // 1 is the activity's full-screen mode; 5 is its dialog mode of 540x320 dp in
                // landscape, swapped to 320x540 dp in portrait.
                return isFullScreen ? 1 : 5;
            }

            @Override
            public Map extraParams() {
                return extraParam;
            }

            @Override
            public BusinessInfo businessInfo() {
                return info;
            }

            @Override
            public Object urlExtraParamsObject() {
                // Defers to WebContainerConfig's own value; open does not read this method when
                // building extras.
                return super.urlExtraParamsObject();
            }
        });
    }

    /**
     * 打开浏览器，可全屏或弹框大小
     *
     * @param isFullScreen  true为全屏，false为弹框大小
     * @param extraParam    url参数拼接
     * @throws Exception
     */
    public static void openWebContainer(final String url, final boolean isFullScreen, final Map extraParam,
                                        final WebContainerListener listener) throws Exception {
        CallbackManager.getInstance().registerCallback(CALLBACK_WEB_CONTAINER_CLOSE, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (listener != null) {
                    listener.onWebContainerCloseCallback();
                }
            }
        });
        // businessInfo is not overridden here, so the business extras come from
        // WebContainerConfig's default.
        open(url, new WebContainerConfig() {
            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public boolean enableClose() {
                return true;
            }

            @Override
            public int sizeModel() {
                return isFullScreen ? 1 : 5;
            }

            @Override
            public Map extraParams() {
                return extraParam;
            }

            @Override
            public Object urlExtraParamsObject() {
                return super.urlExtraParamsObject();
            }
        });

    }

    /**
     * 打开浏览器，可全屏或弹框大小
     *
     * @param isFullScreen  true为全屏，false为弹框大小
     * @throws Exception
     */
    public static void openWebContainer(final String url, final boolean isFullScreen,
                                        final BusinessInfo businessInfo, final WebContainerListener listener) throws Exception {
        CallbackManager.getInstance().registerCallback(CALLBACK_WEB_CONTAINER_CLOSE, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (listener != null) {
                    listener.onWebContainerCloseCallback();
                }
            }
        });
        final BusinessInfo info = businessInfo;
        // extraParams is not overridden here, so whether params are appended to the URL depends on
        // WebContainerConfig's default.
        open(url, new WebContainerConfig() {
            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public boolean enableClose() {
                return true;
            }

            @Override
            public int sizeModel() {
                return isFullScreen ? 1 : 5;
            }

            @Override
            public BusinessInfo businessInfo() {
                return info;
            }

        });
    }


}
