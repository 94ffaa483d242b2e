/*
 * Registers named handlers with the shared JSBridge.INSTANCE, so calls from page script reach
 * native code. Each method builds handlers and passes them either as a name-to-handler map or as
 * one name and one handler. The Activity overload first installs the general set, then adds a
 * finishWithJson handler that closes that activity. Each method first offers its arguments to
 * PatchProxy.proxy and returns early when the result reports isSupported. unregisterHandlerAll
 * hands the clearing to the same singleton.
 */
package com.calvalio.webcontainer;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.bridgehandler.CancelBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ConfirmBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;

import java.util.HashMap;

public class BridgeHandlerController {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String FormerJavascriptInterfaceName = "BiliJsObject";

    /**
     * jsObj.functionInJs()
     */
    public static final String FUNCTION_IN_JS = "functionInJs";
    /**
     * Names under which handlers are registered with JSBridge. Every key differs, so the maps
     * built below hold one entry per name.
     */
    private static final String TOAST_HANDLER = "toast";
    private static final String CONTAINER_CONFIRM_HANDLER = "confirm";
    private static final String CONTAINER_CANCEL_HANDLER = "cancel";
    /**
     * Not part of the general map; only registerNativeSchemeBridgeHandler registers it.
     */
    private static final String NATIVE_SCHEME_HANDLER = "native_scheme";

    private static final String REPORT_EVENT_HANDLER = "report_event";

    /**
     * Registered only by registerBusinessHandler, each with a string the caller supplies.
     */
    private static final String DEVICE_INFO_HANDLER = "getDeviceInfo";
    private static final String GAME_INFO_HANDLER = "getGameInfo";
    private static final String USER_INFO_HANDLER = "getUserInfo";

    public static void registerGeneralHandler() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3836, new Class[]{}, void.class).isSupported)
            return;

        // The cast picks the BridgeResultCallback overload; a bare null would be ambiguous with
        // the Activity overload. The confirm and cancel handlers therefore get a null callback.
        registerGeneralHandler((BridgeResultCallback) null);
    }

    public static void registerGeneralHandler(BridgeResultCallback bridgeResultCallback) {
        if (PatchProxy.proxy(new Object[]{bridgeResultCallback}, null, changeQuickRedirect, true, 3837, new Class[]{BridgeResultCallback.class}, void.class).isSupported)
            return;

        // Confirm and cancel share the same callback, which may be null. native_scheme and the
        // business handlers are registered elsewhere.
        HashMap<String, JSBridgeHandler> generalHandlerMap = new HashMap<>();
        generalHandlerMap.put(TOAST_HANDLER, new ToastBridgeHandler());
        generalHandlerMap.put(CONTAINER_CONFIRM_HANDLER, new ConfirmBridgeHandler(bridgeResultCallback));
        generalHandlerMap.put(CONTAINER_CANCEL_HANDLER, new CancelBridgeHandler(bridgeResultCallback));

        generalHandlerMap.put(REPORT_EVENT_HANDLER, new ReportEventBridgeHandler());
        // The whole map goes to the bridge in one call.
        JSBridge.INSTANCE.registerHandler(generalHandlerMap);
    }

    public static void registerGeneralHandler(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3835, new Class[]{Activity.class}, void.class).isSupported)
            return;

        // Goes through the no-argument form, so confirm and cancel are built with a null result
        // callback here.
        registerGeneralHandler();
        // This name is a literal, not one of the constants above.
        JSBridge.INSTANCE.registerHandler("finishWithJson", new FinishWithJsonJSBridge(new OnBridgeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallBack(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3842, new Class[]{String.class}, void.class).isSupported)
                    return;

                // The JSON data is ignored. With a null activity the handler is still registered,
                // but calling it does nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        }));
    }

    public static void registerNativeSchemeBridgeHandler(String scheme) {
        if (PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 3838, new Class[]{String.class}, void.class).isSupported)
            return;

        // The scheme is captured when the handler is built; to change it, register again under the
        // same name.
        JSBridge.INSTANCE.registerHandler(NATIVE_SCHEME_HANDLER, new NativeSchemeBridgeHandler(scheme));
    }

    public static void registerBusinessHandler(String deviceInfo, String gameInfo, String userInfo) {
        if (PatchProxy.proxy(new Object[]{deviceInfo, gameInfo, userInfo}, null, changeQuickRedirect, true, 3839, new Class[]{String.class, String.class, String.class}, void.class).isSupported)
            return;

        // The three strings are fixed when the handlers are built; new values need another call to
        // this method.
        HashMap<String, JSBridgeHandler> businessHandlerMap = new HashMap<>();
        businessHandlerMap.put(DEVICE_INFO_HANDLER, new DeviceInfoHandler(deviceInfo));
        businessHandlerMap.put(GAME_INFO_HANDLER, new GameInfoHandler(gameInfo));
        businessHandlerMap.put(USER_INFO_HANDLER, new UserInfoHandler(userInfo));
        JSBridge.INSTANCE.registerHandler(businessHandlerMap);
    }

    public static void unregisterHandlerAll() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3841, new Class[]{}, void.class).isSupported)
            return;

        // Clears through the same singleton that every register method here writes to.
        JSBridge.INSTANCE.unregisterHandlerAll();
    }

    public static void registerBridgeHandler(String handlerName, JSBridgeHandler handler) {
        if (PatchProxy.proxy(new Object[]{handlerName, handler}, null, changeQuickRedirect, true, 3840, new Class[]{String.class, JSBridgeHandler.class}, void.class).isSupported)
            return;

        // Hook for a caller-defined handler under any name.
        JSBridge.INSTANCE.registerHandler(handlerName, handler);
    }
}
