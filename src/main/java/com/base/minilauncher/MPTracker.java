/*
 * Reports mini-program launch events through Track's custom-event call under the fixed category
 * "mini_program". trackReq and trackResp look at WeChat OpenSDK request and response objects and,
 * for type 19, forward their extension text to track(String). That method pairs the text with the
 * delegate's mini-program path through ExtensionBuilder and reports it under the action
 * launch_mini_program_failed.
 */
package com.base.minilauncher;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;

public class MPTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void track(String action, HashMap<String, String> extensions) {
        if (PatchProxy.proxy(new Object[]{action, extensions}, null, changeQuickRedirect, true, 1752, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every event shares the same category, the reportCustomEvent argument true, an empty
        // fourth argument and the normal log level; only action and extensions vary.
        Track.getInstance().reportCustomEvent(true, "mini_program", action, "", LogLevel.normal.getLevel(), extensions);
    }

    public static void trackReq(BaseReq req) {
        if (PatchProxy.proxy(new Object[]{req}, null, changeQuickRedirect, true, 1754, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only requests of type 19 are cast and reported; every other type is ignored, and a null
        // req throws NullPointerException.
        if (req.getType() == 19) {
            WXLaunchMiniProgram.Req launchMiniProgramReq = (WXLaunchMiniProgram.Req) req;
            String extData = launchMiniProgramReq.extData;
            track(extData);
        }
    }

    public static void trackResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, null, changeQuickRedirect, true, 1755, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same filter for responses, except the text comes from extMsg instead of extData.
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extMsg = launchMiniProgramResp.extMsg;
            track(extMsg);
        }
    }

    public static void track(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 1753, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path is read from MPLauncher's delegate each time this runs, so the delegate must
        // already be set.
        HashMap<String, String> extensions = new ExtensionBuilder()
                .setParams("path", MPLauncher.getInstance().getDelegate().getMiniProgramPath()).
                setParams("message", message).build();
        // Requests and responses are both reported under this action name and differ only in the
        // message text.
        track("launch_mini_program_failed", extensions);
    }

    public static class ExtensionBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and returned as is by build, so the map given to track is the same instance the
         * builder filled, not a copy.
         */
        public HashMap<String, String> extensions = new HashMap<>();

        public ExtensionBuilder() {
        }

        public ExtensionBuilder setParams(String key, String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1756, new Class[]{String.class, String.class}, ExtensionBuilder.class);
            if (proxy.isSupported) {
                return (ExtensionBuilder) proxy.result;
            }
            this.extensions.put(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return this.extensions;
        }
    }
}
