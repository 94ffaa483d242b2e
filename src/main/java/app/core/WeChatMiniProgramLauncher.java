/*
 * Launches a WeChat mini program. init2 stores the app context and config, sets up the shared HTTP
 * client with a SignInterceptor and the toast helper, reports a launch event, and then fetches
 * mini-program config. The fetch callback picks a WeChat app id and calls launchWithAppId.
 * launchWithAppId registers with the WeChat SDK and sends a launch request built from the stored
 * config. showLaunchResult reports success as an event or shows a toast on failure.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.minilauncher.MPConfigManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Interceptor;

/**
 * 微信跳转小程序管理类
 */
public class WeChatMiniProgramLauncher {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init2 and dereferenced when the request is built, so launchWithAppId depends on init2
     * having stored a config first.
     */
    public GameConfig launchConfig;
    /**
     * Recreated on every launchWithAppId call for the app id passed in.
     */
    public IWXAPI wxApi;

    /**
     * The holder class is initialised only on the first getInstance call, and class initialisation
     * runs once, so a single instance is created.
     */
    public static final class InstanceHolder {
        public static final WeChatMiniProgramLauncher instance = new WeChatMiniProgramLauncher();
    }

    /**
     * 获取WeChatMiniProgramLauncher单例
     */
    public static WeChatMiniProgramLauncher getInstance() {
        return WeChatMiniProgramLauncher.InstanceHolder.instance;
    }

    public void init2(Context context, GameConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 2493, new Class[]{Context.class, GameConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or config makes init2 return before any state is set, leaving a previous
        // launchConfig in place.
        if (context == null || config == null) {
            return;
        }

        // The application context, not the caller's, goes into the shared holder that
        // launchWithAppId later reads.
        AppContextHolder.appContext = context.getApplicationContext();
        HttpClientUtils.getInstance()
                .init(AppContextHolder.appContext)
                .config()
                .setOptions(new HttpOptions.ClientBuilder(AppContextHolder.appContext)
                        .interceptors(new Interceptor[]{new SignInterceptor()})
                        .build());

        ToastUtils.init(AppContextHolder.appContext);
        launchConfig = config;

        MiniProgramTracker.reportEvent("launch_mini_program", new MiniProgramTracker.EventBuilder()
                .addParam("mp_app_id", config.getAppSecret())
                .build());

        // Launching happens only inside this callback, not directly in init2.
        MPConfigManager.getInstance().fetchConfig((appId, result, message) -> {
            if (PatchProxy.proxy(new Object[]{appId, result, message}, this, changeQuickRedirect, false, 2496, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            MiniProgramTracker.reportEvent("get_mini_program_config", new MiniProgramTracker.EventBuilder()
                    .addParam("result", result)
                    .addParam("message", message)
                    .addParam("wechat_app_id", appId)
                    .build());

            // A non-empty appId from the callback wins. Otherwise the id MPConfigManager already
            // holds is used. If both are empty, a toast is shown and nothing launches.
            if (!TextUtils.isEmpty(appId)) {
                launchWithAppId(appId);
            } else if (!TextUtils.isEmpty(MPConfigManager.getInstance().getWechatAppId())) {
                launchWithAppId(MPConfigManager.getInstance().getWechatAppId());
            } else {
                ToastUtils.showToast("\u8df3\u8f6c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }

    public WeChatMiniProgramLauncher() {
    }

    public GameConfig getConfig() {
        return launchConfig;
    }

    public final boolean launchWithAppId(String appId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 2494, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean sdkRes = false;
        wxApi = WXAPIFactory.createWXAPI(AppContextHolder.appContext, appId);
        // A failed registration is only reported; the method still checks for WeChat and sends the
        // request.
        if (!wxApi.registerApp(appId)) {
            MiniProgramTracker.reportLaunchFailure("APP_ID\u6ce8\u518c\u5230\u5fae\u4fe1\u5931\u8d25");
        }
        if (wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req messageReq = new WXLaunchMiniProgram.Req();
            // userName and path are filled from getAppSecret and getAppKey of the stored config.
            messageReq.userName = launchConfig.getAppSecret();
            messageReq.path = launchConfig.getAppKey();
            messageReq.miniprogramType = 0; //正式版:0，测试版:1，体验版:2
            // sendReq's result is both shown through showLaunchResult and returned. When WeChat is
            // not installed, the request is never sent and false is returned.
            sdkRes = wxApi.sendReq(messageReq);
            showLaunchResult(sdkRes);
        } else {
            ToastUtils.showToast("\u5f53\u524d\u8bbe\u5907\u6682\u672a\u5b89\u88c5\u5fae\u4fe1");
            MiniProgramTracker.reportLaunchFailure("\u5f53\u524d\u8bbe\u5907\u6682\u672a\u5b89\u88c5\u5fae\u4fe1");
        }
        return sdkRes;
    }

    public final void showLaunchResult(boolean result) {
        if (PatchProxy.proxy(new Object[]{result ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2495, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Success is reported as an event carrying the configured path; failure only shows a toast
        // and reports nothing.
        if (result) {
            MiniProgramTracker.reportEvent("launch_mini_program_success",
                    new MiniProgramTracker.EventBuilder().addParam("path", launchConfig.getAppKey()).build());
        } else {
            ToastUtils.showToast("\u8df3\u8f6c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }
}
