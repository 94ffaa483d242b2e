/*
 * Opens a WeChat mini program. launch records the context and delegate, sets up the signed HTTP
 * client and toasts, and then asks MPConfigManager for the WeChat app id. The callback uses the
 * fetched id, or else the cached one, and passes it to launchMiniProgram. That method registers
 * the id with WeChat and sends the launch request that the delegate describes. Each step is
 * reported through MPTracker, and failures the user should see are shown as toasts.
 */
package com.base.minilauncher;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Interceptor;

public class MPLauncher {
    private MPConfigDelegate mDelegate;
    /**
     * Replaced on every launchMiniProgram call, so it belongs to the most recent app id; it is
     * null before the first call.
     */
    public IWXAPI wxApi;

    public MPConfigDelegate getDelegate() {
        return mDelegate;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public static MPLauncher getInstance() {
        return LauncherHolder.LAUNCHER;
    }

    private MPLauncher() {

    }

    public static final class LauncherHolder {
        static final MPLauncher LAUNCHER = new MPLauncher();

        private LauncherHolder() {
        }
    }

    public void launch(Context context, MPConfigDelegate delegate) {
        // A null context or delegate returns silently, with no event tracked and no toast shown.
        if (null == context) {
            return;
        }
        if (null == delegate) {
            return;
        }
        // Storing the application context keeps the static field from holding the caller's
        // activity.
        MPContext.CONTEXT = context.getApplicationContext();
        // Must run before getRemoteConfig: the config request uses this client's tag, so
        // MPParamsSignInterceptors signs it.
        HttpClientUtils.getInstance()
                .init(MPContext.CONTEXT)
                .config()
                .setHttpClient(new HttpConfig.Builder(MPContext.CONTEXT)
                        .setInterceptors(new Interceptor[]{new MPParamsSignInterceptors()})
                        .build(MPConstants.HTTP_CLIENT_TAG));
        ToastUtils.init(MPContext.CONTEXT);

        // Set before the config request, because MPConfigManager reads the game id, channel and
        // URLs through getDelegate().
        this.mDelegate = delegate;
        MPTracker.track(MPConstants.EVENT_ID_LAUNCH,
                new MPTracker.ExtensionBuilder()
                        .setParams(MPConstants.EXTENSIONS_KEY_APP_ID, delegate.getMiniProgramAppId())
                        .build());
        MPConfigManager.getInstance().getRemoteConfig((appId, errorCode, errorMessage) -> {
            MPTracker.track(MPConstants.EVENT_ID_CONFIG,
                    new MPTracker.ExtensionBuilder()
                            .setParams(MPConstants.EXTENSIONS_KEY_RESULT, errorCode)
                            .setParams(MPConstants.EXTENSIONS_KEY_MESSAGE, errorMessage)
                            .setParams(MPConstants.EXTENSIONS_KEY_WECHAT_APP_ID, appId)
                            .build());
            if (!TextUtils.isEmpty(appId)) {
                launchMiniProgram(appId);
            } else {
                // A successful fetch has already cached its id, so this branch matters after a
                // failure: an id saved by an earlier run still opens the mini program.
                if (!TextUtils.isEmpty(MPConfigManager.getInstance().getLocalConfig())) {
                    launchMiniProgram(MPConfigManager.getInstance().getLocalConfig());
                } else {
                    ToastUtils.showToast(MPConstants.MESSAGE_NET_ERROR);
                }

            }
        });
    }


    private boolean launchMiniProgram(String appId) {
        wxApi = WXAPIFactory.createWXAPI(MPContext.CONTEXT, appId);
        boolean result;
        // A failed registration is only tracked; the launch still goes ahead.
        if (!wxApi.registerApp(appId)) {
            MPTracker.track(MPConstants.MESSAGE_REGISTER_FAILED);
        }
        if (wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // userName and path come from the delegate; the fetched app id is used only to create
            // and register wxApi.
            req.userName = mDelegate.getMiniProgramAppId();
            req.path = mDelegate.getMiniProgramPath();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            result = wxApi.sendReq(req);
            track(result);
        } else {
            ToastUtils.showToast(MPConstants.MESSAGE_WITHOUT_WECHAT_APP);
            MPTracker.track(MPConstants.MESSAGE_WITHOUT_WECHAT_APP);
            result = false;
        }
        return result;
    }

    private void track(boolean success) {
        if (success) {
            MPTracker.track(MPConstants.EVENT_ID_SUCCESS,
                    new MPTracker.ExtensionBuilder()
                            .setParams(MPConstants.EXTENSIONS_KEY_PATH, mDelegate.getMiniProgramPath())
                            .build());
        } else {
            // A rejected sendReq shows the network error toast but tracks no failure event.
            ToastUtils.showToast(MPConstants.MESSAGE_NET_ERROR);
        }
    }
}
