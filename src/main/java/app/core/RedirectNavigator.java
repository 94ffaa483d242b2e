/*
 * Opens a destination described by a RedirectModel and reports the outcome to a RedirectCallback.
 * The four-argument redirect validates the model and picks a handler from redirectType: an app
 * through a VIEW intent, a browser through a chooser, a web container route, or a router path.
 * When a handler cannot open the destination, it retries with the model's fallbackModel flagged as
 * a backup, or, when there is none, records a tracking event and calls redirectFailure. Most
 * methods first ask PatchProxy and, when isSupported is true, return its result instead of running
 * their own body.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.redirect.RedirectException;
import com.base.redirect.RedirectModel;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.WebContainerConfig;

import java.util.HashMap;
import java.util.Map;

public class RedirectNavigator {

    public static RedirectNavigator instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily creates the shared navigator, repeating the null check inside the class lock so that
     * concurrent first calls end with one instance; a supported PatchProxy result is returned in
     * its place.
     */
    public static RedirectNavigator getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2529, new Class[0], RedirectNavigator.class);
        if (proxy.isSupported) {
            return (RedirectNavigator) proxy.result;
        }
        if (instance == null) {
            synchronized (RedirectNavigator.class) {
                if (instance == null) {
                    instance = new RedirectNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * No-op callback that redirect substitutes for a null one, so every handler can call
     * redirectFailure and onSuccess without its own null checks.
     */
    public RedirectCallback defaultCallback = new RedirectCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void redirectFailure(String str, String str2) {
        }

        @Override
        public void onSuccess(boolean z, RedirectModel redirectModel) {
        }
    };

    /**
     * Builds a model with a null params map, so appendParams returns the URL unchanged and
     * navigateByRouter sends an empty bundle.
     */
    public RedirectModel createModel(int i, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 2530, new Class[]{Integer.TYPE, String.class}, RedirectModel.class);
        return proxy.isSupported ? (RedirectModel) proxy.result : createModelWithParams(i, str, null);
    }

    public RedirectModel createModelWithParams(int i, String str, Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, map}, this, changeQuickRedirect, false, 2531, new Class[]{Integer.TYPE, String.class, Map.class}, RedirectModel.class);
        return proxy.isSupported ? (RedirectModel) proxy.result : new RedirectModel(i, str, map);
    }

    /**
     * Same as createModelWithParams, but str2 is also handed to the four-argument RedirectModel
     * constructor.
     */
    public RedirectModel createModelWithTarget(int i, String str, Map<String, Object> map, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, map, str2}, this, changeQuickRedirect, false, 2532, new Class[]{Integer.TYPE, String.class, Map.class, String.class}, RedirectModel.class);
        return proxy.isSupported ? (RedirectModel) proxy.result : new RedirectModel(i, str, map, str2);
    }

    /**
     * Public entry point that starts with the backup flag false, because this is the caller's
     * primary model; with the router-based types, the outcome arrives later through the navigation
     * callbacks rather than before this returns.
     */
    public void redirect(Context context, RedirectModel redirectModel, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{context, redirectModel, redirectCallback}, this, changeQuickRedirect, false, 2533, new Class[]{Context.class, RedirectModel.class, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        redirect(context, redirectModel, false, redirectCallback);
    }

    // Patchable entry used by the navigation callbacks to retry with a fallback model.
    public static void dispatchRedirect(RedirectNavigator navigator, Context context, RedirectModel redirectModel, boolean z, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{navigator, context, redirectModel, new Byte(z ? (byte) 1 : (byte) 0), redirectCallback}, null, changeQuickRedirect, true, 2541, new Class[]{RedirectNavigator.class, Context.class, RedirectModel.class, Boolean.TYPE, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        navigator.redirect(context, redirectModel, z, redirectCallback);
    }

    /**
     * The flag z becomes true once the chain has moved to a fallback; it is passed to onSuccess
     * and logged as isBackup "1" or "0". For example, a model of type 7 with a fallback of type 2
     * fails isValidModel, recurses with the fallback and z true, and the started chooser then
     * calls onSuccess(true, fallback).
     */
    public final void redirect(Context context, RedirectModel redirectModel, boolean z, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{context, redirectModel, new Byte(z ? (byte) 1 : (byte) 0), redirectCallback}, this, changeQuickRedirect, false, 2534, new Class[]{Context.class, RedirectModel.class, Boolean.TYPE, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (redirectCallback == null) {
            redirectCallback = this.defaultCallback;
        }
        // The fallback is validated again on the recursive call, so a chain of invalid models is
        // walked until one passes or one has no fallback, which ends in PARAM_ERROR.
        if (!isValidModel(redirectModel)) {
            if (redirectModel == null || redirectModel.fallbackModel == null) {
                Map<String, String> hashMap2 = new HashMap<>(2);
                hashMap2.put("isBackup", z ? "1" : "0");
                if (redirectModel != null) {
                    hashMap2.put("redirectUrl", redirectModel.redirectUrl);
                }
                // The failure is tracked before the callback fires; the URL is added only when a
                // model exists, so a null model logs just isBackup.
                Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap2);
                redirectCallback.redirectFailure(RedirectException.PARAM_ERROR.getCode(), RedirectException.PARAM_ERROR.getMessage());
                return;
            }
            redirect(context, redirectModel.fallbackModel, true, redirectCallback);
            return;
        }
        // Type 1 opens an app, 2 a browser, 3 the web container and 4 a router path.
        int i = redirectModel.redirectType;
        if (i == 1) {
            redirectToApp(context, redirectModel, z, redirectCallback);
        } else if (i == 2) {
            redirectToBrowser(context, redirectModel, z, redirectCallback);
        } else if (i == 3) {
            navigateByWebContainer(context, redirectModel, z, redirectCallback);
        } else if (i != 4) {
            redirectCallback.redirectFailure(RedirectException.REDIRECT_TYPE_ERROR.getCode(), RedirectException.REDIRECT_TYPE_ERROR.getMessage());
        } else {
            navigateByRouter(context, redirectModel, z, redirectCallback);
        }
    }

    /**
     * Opens the URL, with params appended as query parameters, and a set targetPackageName limits
     * matching to that package's activities. A null context fails at once with PARAM_ERROR and
     * does not try the fallback. Otherwise resolveActivity checks that some activity accepts the
     * intent before it is started, so a missing app leads to the fallback or to URL_ERROR instead
     * of an exception from startActivity.
     */
    public final void redirectToApp(Context context, RedirectModel redirectModel, boolean z, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{context, redirectModel, new Byte(z ? (byte) 1 : (byte) 0), redirectCallback}, this, changeQuickRedirect, false, 2535, new Class[]{Context.class, RedirectModel.class, Boolean.TYPE, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            redirectCallback.redirectFailure(RedirectException.PARAM_ERROR.getCode(), RedirectException.PARAM_ERROR.getMessage());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.setData(Uri.parse(appendParams(redirectModel.redirectUrl, redirectModel.params)));
        intent.setPackage(redirectModel.targetPackageName);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            redirectCallback.onSuccess(z, redirectModel);
        } else if (redirectModel == null || redirectModel.fallbackModel == null) {
            Map<String, String> hashMap = new HashMap<>(2);
            hashMap.put("isBackup", z ? "1" : "0");
            if (redirectModel != null) {
                hashMap.put("redirectUrl", redirectModel.redirectUrl);
            }
            Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap);
            redirectCallback.redirectFailure(RedirectException.URL_ERROR.getCode(), RedirectException.URL_ERROR.getMessage());
        } else {
            redirect(context, redirectModel.fallbackModel, true, redirectCallback);
        }
    }

    /**
     * Opens the URL, with params appended, through a system chooser with no package restriction.
     * Failure is detected by catching ActivityNotFoundException from startActivity rather than by
     * resolving first, and it leads to the fallback or to URL_ERROR. A null context fails with
     * PARAM_ERROR without trying the fallback.
     */
    public final void redirectToBrowser(Context context, RedirectModel redirectModel, boolean z, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{context, redirectModel, new Byte(z ? (byte) 1 : (byte) 0), redirectCallback}, this, changeQuickRedirect, false, 2538, new Class[]{Context.class, RedirectModel.class, Boolean.TYPE, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            redirectCallback.redirectFailure(RedirectException.PARAM_ERROR.getCode(), RedirectException.PARAM_ERROR.getMessage());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.setData(Uri.parse(appendParams(redirectModel.redirectUrl, redirectModel.params)));
        try {
            Intent createChooser = Intent.createChooser(intent, "Please choose");
            // The chooser is the intent actually started, so it needs the same flag as the inner
            // intent when context is not an Activity.
            if (!(context instanceof Activity)) {
                createChooser.addFlags(268435456);
            }
            context.startActivity(createChooser);
            // onSuccess fires as soon as the chooser is started, before the user has picked any
            // app.
            redirectCallback.onSuccess(z, redirectModel);
        } catch (ActivityNotFoundException unused) {
            if (redirectModel == null || redirectModel.fallbackModel == null) {
                Map<String, String> hashMap = new HashMap<>(2);
                hashMap.put("isBackup", z ? "1" : "0");
                if (redirectModel != null) {
                    hashMap.put("redirectUrl", redirectModel.redirectUrl);
                }
                Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap);
                redirectCallback.redirectFailure(RedirectException.URL_ERROR.getCode(), RedirectException.URL_ERROR.getMessage());
                return;
            }
            redirect(context, redirectModel.fallbackModel, true, redirectCallback);
        }
    }

    /**
     * Opens the URL, with params appended, in the web container route, passing its settings as
     * string extras read from the anonymous WebContainerConfig. The outcome arrives through
     * NavCallback: onArrival reports success, while onLost goes to the fallback or to
     * INSIDE_ERROR. An exception thrown while the extras are built or during navigation goes to
     * the fallback or to REDIRECT_TYPE_ERROR with the exception's message.
     */
    public final void navigateByWebContainer(Context context, RedirectModel redirectModel, boolean z, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{context, redirectModel, new Byte(z ? (byte) 1 : (byte) 0), redirectCallback}, this, changeQuickRedirect, false, 2537, new Class[]{Context.class, RedirectModel.class, Boolean.TYPE, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context2 = context;
        final RedirectModel redirectModel2 = redirectModel;
        final RedirectCallback redirectCallback2 = redirectCallback;
        final boolean z2 = z;
        WebContainerConfig webContainerConfig = new WebContainerConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean enableClose() {
                return true;
            }

            // The model's params are added to the URL below; autoCarryExtraParams returning true
            // asks the container to pass them on.
            @Override
            public Map extraParams() {
                return redirectModel2.params;
            }

            @Override
            public int sizeModel() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], Integer.TYPE);
                // Returns 1 only when params maps isFullScreen to Boolean true, and 5 otherwise:
                // {isFullScreen=true} gives 1, while a missing key or false gives 5. A non-Boolean
                // value throws ClassCastException and a null one throws on unboxing; because
                // sizeModel runs inside the try below, either ends in the catch's fallback
                // handling.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : (redirectModel2.params == null || !redirectModel2.params.containsKey("isFullScreen") || !((Boolean) redirectModel2.params.get("isFullScreen")).booleanValue()) ? 5 : 1;
            }

            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }
        };
        try {
            // Every setting becomes a string extra. showToolbar, containerWidth, containerHeight,
            // matchingWhiteUrlList and businessInfo are not overridden above, so
            // WebContainerConfig supplies them; when businessInfo() is null, the three business
            // extras are empty strings.
            Router.getInstance().build("/gsc_web/ContainerActivity").withString("url", appendParams(redirectModel.redirectUrl, redirectModel.params)).withString("auto_params", Boolean.toString(webContainerConfig.autoCarryExtraParams())).withString("enable_close", Boolean.toString(webContainerConfig.enableClose())).withString("toolbar", Boolean.toString(webContainerConfig.showToolbar())).withString("web_size", Integer.toString(webContainerConfig.sizeModel())).withString("container_width", Integer.toString(webContainerConfig.containerWidth())).withString("container_height", Integer.toString(webContainerConfig.containerHeight())).withString("container_matching_url", Boolean.toString(webContainerConfig.matchingWhiteUrlList())).withString("web_business_device_info", webContainerConfig.businessInfo() != null ? webContainerConfig.businessInfo().getDeviceInfo() : "").withString("web_business_game_info", webContainerConfig.businessInfo() != null ? webContainerConfig.businessInfo().getGameInfo() : "").withString("web_business_user_info", webContainerConfig.businessInfo() != null ? webContainerConfig.businessInfo().getUserInfo() : "").navigation(context, new NavCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLost(Postcard postcard) {
                    if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2545, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (redirectModel2 == null || redirectModel2.fallbackModel == null) {
                        Map<String, String> hashMap = new HashMap<>(2);
                        hashMap.put("isBackup", z2 ? "1" : "0");
                        if (redirectModel2 != null) {
                            hashMap.put("redirectUrl", redirectModel2.redirectUrl);
                        }
                        Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap);
                        redirectCallback2.redirectFailure(RedirectException.INSIDE_ERROR.getCode(), RedirectException.INSIDE_ERROR.getMessage());
                        return;
                    }
                    // Retries the fallback with the backup flag true, using the context and
                    // callback captured when navigation began.
                    RedirectNavigator.dispatchRedirect(RedirectNavigator.this, context2, redirectModel2.fallbackModel, true, redirectCallback2);
                }

                @Override
                public void onArrival(Postcard postcard) {
                    if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2546, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Success carries the backup flag and model captured at the start, not
                    // anything read from the postcard.
                    redirectCallback2.onSuccess(z2, redirectModel2);
                }
            });
        } catch (Exception e) {
            // Handles exceptions that escape the try; unlike onLost, the failure code here is
            // REDIRECT_TYPE_ERROR and the message is the exception's own, which may be null.
            if (redirectModel == null || redirectModel.fallbackModel == null) {
                Map<String, String> hashMap = new HashMap<>(2);
                hashMap.put("isBackup", z ? "1" : "0");
                if (redirectModel != null) {
                    hashMap.put("redirectUrl", redirectModel.redirectUrl);
                }
                Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap);
                redirectCallback.redirectFailure(RedirectException.REDIRECT_TYPE_ERROR.getCode(), e.getMessage());
                return;
            }
            redirect(context, redirectModel.fallbackModel, true, redirectCallback);
        }
    }

    /**
     * Navigates to the router path held in redirectUrl, passing params as bundle string extras
     * instead of appending them to the URL. Outcomes follow the same rules as the web container:
     * onArrival succeeds, onLost uses the fallback or INSIDE_ERROR, and a thrown exception uses
     * the fallback or REDIRECT_TYPE_ERROR.
     */
    public final void navigateByRouter(Context context, RedirectModel redirectModel, boolean z, RedirectCallback redirectCallback) {
        if (PatchProxy.proxy(new Object[]{context, redirectModel, new Byte(z ? (byte) 1 : (byte) 0), redirectCallback}, this, changeQuickRedirect, false, 2536, new Class[]{Context.class, RedirectModel.class, Boolean.TYPE, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context2 = context;
        final RedirectModel redirectModel2 = redirectModel;
        final RedirectCallback redirectCallback2 = redirectCallback;
        final boolean z2 = z;
        Bundle bundle = new Bundle();
        Map<String, Object> map = redirectModel.params;
        // A null or empty map leaves the bundle empty, so the route opens with no extras.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : redirectModel.params.entrySet()) {
                // Entries with a null or empty key or a null value are skipped; every kept value is
                // converted with toString().
                if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        try {
            Router.getInstance().build(redirectModel.redirectUrl).with(bundle).navigation(context, new NavCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLost(Postcard postcard) {
                    if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2543, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (redirectModel2 == null || redirectModel2.fallbackModel == null) {
                        Map<String, String> hashMap2 = new HashMap<>(2);
                        hashMap2.put("isBackup", z2 ? "1" : "0");
                        if (redirectModel2 != null) {
                            hashMap2.put("redirectUrl", redirectModel2.redirectUrl);
                        }
                        Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap2);
                        redirectCallback2.redirectFailure(RedirectException.INSIDE_ERROR.getCode(), RedirectException.INSIDE_ERROR.getMessage());
                        return;
                    }
                    RedirectNavigator.dispatchRedirect(RedirectNavigator.this, context2, redirectModel2.fallbackModel, true, redirectCallback2);
                }

                @Override
                public void onArrival(Postcard postcard) {
                    if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2542, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    redirectCallback2.onSuccess(z2, redirectModel2);
                }
            });
        } catch (Exception e) {
            if (redirectModel == null || redirectModel.fallbackModel == null) {
                Map<String, String> hashMap2 = new HashMap<>(2);
                hashMap2.put("isBackup", z ? "1" : "0");
                if (redirectModel != null) {
                    hashMap2.put("redirectUrl", redirectModel.redirectUrl);
                }
                Track.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null, LogLevel.normal.getLevel(), hashMap2);
                redirectCallback.redirectFailure(RedirectException.REDIRECT_TYPE_ERROR.getCode(), e.getMessage());
                return;
            }
            redirect(context, redirectModel.fallbackModel, true, redirectCallback);
        }
    }

    /**
     * A model passes when it is non-null, its type lies in 1 through 4 and its URL is non-empty;
     * the URL's format is not checked. For example, type 0 or 5 fails, and so does type 4 with an
     * empty URL.
     */
    public final boolean isValidModel(RedirectModel redirectModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{redirectModel}, this, changeQuickRedirect, false, 2539, new Class[]{RedirectModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return redirectModel != null && redirectModel.redirectType >= 1 && redirectModel.redirectType <= 4 && !TextUtils.isEmpty(redirectModel.redirectUrl);
    }

    /**
     * Adds each entry with a non-empty key and a non-null value as a query parameter, converting
     * values with String.valueOf and letting Uri.Builder encode them. For example, a URL ending in
     * ?x=1 with {y=2, w=null} gains &y=2 and skips w, while an entry x=2 is added as a second x
     * rather than replacing the first. Parameter order follows the map's iteration order, and a
     * null or empty map returns str unchanged, even when str is null.
     */
    public final String appendParams(String str, Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, map}, this, changeQuickRedirect, false, 2540, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (map != null && map.size() > 0) {
            Uri.Builder buildUpon = Uri.parse(str).buildUpon();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    buildUpon.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue())).build();
                }
            }
            str = buildUpon.build().toString();
        }
        return str;
    }
}
