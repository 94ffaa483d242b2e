/*
 * Fetches the device OAID through MdidSdkHelper, hands it to queued OaidCallback objects and keeps
 * the last good value in a SharedPreferencesProvider. The order of use is getInstance, then init
 * to load the stored value into oaid, then getIds. getIds answers at once from a non-empty cached
 * oaid; otherwise it queues the callback, and the first caller to queue starts getOaidInternal.
 * That method loads the native libraries and the asset certificate, then calls InitSdk with this
 * object as listener. Failures end in doCallbacks, and a pending result arrives later through
 * onSupport; oaidFlag, callbackList and startTime let one request serve every queued callback.
 */
package com.base.oaid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.utilsforrequestpermission.PermissionTransparentActivity;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聚合OAID获取类
 * 使用步骤：
 * <br>第一步：getInstance        获取IdsManager对象</br>
 * <br>第二步：init               初始化IdsManager</br>
 * <br>第三步：setDebuggable      开启debug模式（可选）</br>
 * <br>第四步：getOAID            获取本地缓存OAID</br>
 * <br>第四步：getIds             获取OAID（通过回调返回结果，同一回调不重复添加）</br>
 */
public class IdsManager implements IIdentifierListener {

    /**
     * Handed to every PatchProxy.proxy call in this class; each method returns early when that
     * call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "IdsManager";
    /**
     * Key under which onSupport stores a successful OAID and init reads it back.
     */
    private static final String PF_KEY = "oaid";

    private static final String INIT_ERROR_RESULT_DELAY = "init_error_result_delay";
    private static final String MSG_INIT_ERROR_BEGIN = "init_error_begin";
    private static final String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";
    private static final String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";
    private static final String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";
    private static final String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";
    /**
     * Reported when the permission activity is destroyed before any permission callback has set
     * flag.
     */
    private static final String MSG_INIT_ERROR_REQUEST_PERMISSION_NOT_CALLBACK = "not receive callback after request OAID permission";
    private static final String MSG_INIT_ERROR_REQUEST_PERMISSION_DENY = "request OAID permission deny";
    /**
     * Sent only with MSG_SUCCESS; every failure path sends CODE_FAILED instead.
     */
    private static final int CODE_SUCCESS = 0;
    private static final String MSG_SUCCESS = "success";
    private static final String MSG_SUPPLIER_IS_NULL = "supplier_is_null";
    private static final String MSG_OAID_IS_NULL = "oaid_is_null";
    private static final String MSG_CODE_EXCEPTION = "code_exception";
    private static final String MSG_INIT_ERROR_CERT = "cert not init or check not pass";
    private static final int CODE_FAILED = -1;
    private static final String MSG_ERROR_UNKNOWN = "unknown_error";
    private static final String MSG_ERROR_LOAD_SO_FAIL = "load so fail";
    private static final String MSG_ERROR_LOAD_CERT_FAIL = "load cert fail";
    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";

    private SharedPreferencesProvider preferencesProvider;
    /**
     * Single shared instance, created lazily by getInstance under the class lock.
     */
    private static IdsManager manager;
    /**
     * Starts as "", so getIds treats it as not cached until init or onSupport fills it; init sets
     * it to null on failure, which TextUtils.isEmpty also treats as empty.
     */
    private String oaid = "";
    private boolean debuggable = false;
    /**
     * Callbacks waiting for the current request, in the order they were added; doCallbacks drains
     * them.
     */
    private List<OaidCallback> callbackList = new ArrayList<>(3);
    /**
     * true则获取OAID期间，不执行重复执行getOAID的逻辑
     */
    private AtomicBoolean oaidFlag = new AtomicBoolean(false);
    /**
     * Becomes true only when InitCert succeeds, so later requests skip the certificate; a false
     * result is retried on the next request.
     */
    private boolean isCertInit = false;
    /**
     * Volatile, because any of the three permission callbacks sets it and the lifecycle watcher
     * reads it to learn that the permission outcome was already handled.
     */
    volatile boolean flag = false;

    private Context context;
    /**
     * Set when a request starts; every callback gets cost = System.nanoTime() - startTime, so the
     * cost is in nanoseconds.
     */
    private long startTime;

    private IdsManager(Context context) {
        this.context = context;
    }

    /**
     * Drains a snapshot of the pending callbacks and clears the list before invoking any, so a
     * callback that calls getIds again is queued for a fresh request instead of being run in this
     * pass. oaidFlag is reset before the callbacks run, so that call starts the fresh request;
     * every failure and success path must reach this method or later getIds calls only queue and
     * never start a request.
     */
    private synchronized void doCallbacks(int code, String message, String oaid, long cost) {
        // When the proxy reports isSupported, the queue is left untouched and oaidFlag stays as it
        // was.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, oaid, new Long(cost)}, this, changeQuickRedirect, false, 1762, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<OaidCallback> list = new ArrayList<>(callbackList.size());
        list.addAll(callbackList);
        callbackList.clear();
        oaidFlag.set(false);
        for (OaidCallback callback : list) {
            if (callback != null) {
                callback.onResult(code, message, oaid, cost);
            }
        }
    }

    /**
     * 获取IdsManager对象
     *
     * @param context app context
     * @return IdsManager对象
     */
    public static IdsManager getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing instance
        // whatever context they pass.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1757, new Class[]{Context.class}, IdsManager.class);
        if (proxy.isSupported) {
            return (IdsManager) proxy.result;
        }
        if (manager == null) {
            synchronized (IdsManager.class) {
                if (manager == null) {
                    // The application context is stored, and requestOAIDPermission relies on it
                    // when it casts context to Application.
                    manager = new IdsManager(context.getApplicationContext());
                }
            }
        }
        return manager;
    }

    /**
     * 获取OAID
     */
    private void getOaidInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1761, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both native libraries must load before MdidSdkHelper is used; if either fails, the
        // request ends with an empty oaid.
        try {
            System.loadLibrary("msaoaidsec");
            System.loadLibrary("msaoaidauth");
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_ERROR_LOAD_SO_FAIL, "", System.nanoTime() - startTime);
            return;
        }
        try {
            if (!isCertInit) {
                // The certificate is read from the asset "com.hd.game.sdk.cert.pem".
                // loadPemFromAssetFile returns "" on a read error, so InitCert gets empty text
                // instead of an exception.
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, "com.hd.game.sdk" + ASSET_FILE_NAME_CERT));
            }
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_ERROR_LOAD_CERT_FAIL, "", System.nanoTime() - startTime);
            return;
        }
        int errorCode;
        try {
            // This object is registered as the IIdentifierListener; the return code decides
            // whether the result is reported here or later through onSupport.
            errorCode = MdidSdkHelper.InitSdk(context, debuggable, true, false, false, this);
        } catch (Throwable e) {
            // Passes the current oaid, which may still be the cached value, rather than "".
            doCallbacks(CODE_FAILED, MSG_CODE_EXCEPTION, oaid, System.nanoTime() - startTime);
            return;
        }
        Log.i(TAG, "code: " + errorCode);
        //处理InitSDK返回异常状态码
        String message;
        // Each listed code maps to a fixed message. Any other code becomes a message with the code
        // appended: for example, 5 yields "unknown_error(5)".
        switch (errorCode) {
            case 1008615:
                message = MSG_INIT_HELPER_CALL_ERROR;
                break;
            case 1008613:
                message = MSG_INIT_ERROR_LOAD_CONFIGFILE;
                break;
            case 1008611:
                message = MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT;
                break;
            case 1008612:
                message = MSG_INIT_ERROR_DEVICE_NOSUPPORT;
                break;
            case 1008610:
            case 1008614://结果由onSupport回调返回
                message = "";
                break;
            case 1008616:
                message = MSG_INIT_ERROR_CERT;
                break;
            default:
                message = MSG_ERROR_UNKNOWN + "(" + errorCode + ")";
                break;
        }
        // Only a non-empty message ends the request here; with an empty message oaidFlag stays set
        // until onSupport calls doCallbacks.
        if (!TextUtils.isEmpty(message)) {
            doCallbacks(CODE_FAILED, message, oaid, System.nanoTime() - startTime);
        }
    }


    /**
     * Reads the asset line by line and appends '\n' after each line, so the PEM keeps its line
     * breaks; a final newline is added even when the file lacks one. Any Throwable gives "".
     */
    private String loadPemFromAssetFile(Context context, String pemFileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, pemFileName}, this, changeQuickRedirect, false, 1765, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            InputStream is = context.getAssets().open(pemFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String readLine = "";
            while ((readLine = br.readLine()) != null) {
                builder.append(readLine);
                builder.append('\n');
            }
            return builder.toString();
        } catch (Throwable throwable) {
            Log.e(TAG, "load cert failed");
            return "";
        }
    }

    /**
     * 申请OAID权限
     */
    private void requestOAIDPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast holds only because getInstance stored the application context.
        Application application = (Application) context;
        // The watcher fails the request when a PermissionTransparentActivity is destroyed before
        // any permission callback has run, so queued callbacks are not left waiting.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1768, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(TAG, "onActivityDestroyed: " + activity);
                // Unregisters on the first destroyed activity of any type, so only that one
                // destruction is checked.
                application.unregisterActivityLifecycleCallbacks(this);
                // flag is true once onGranted, onDenied or onAskAgain has handled the outcome, so
                // nothing more is reported here.
                if (flag) {
                    return;
                }
                if (activity instanceof PermissionTransparentActivity) {
                    doCallbacks(CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_NOT_CALLBACK, "", System.nanoTime() - startTime);
                }
            }
        });

        // When granted, getOaidInternal runs again under the same startTime; denial and ask-again
        // both report the permission-denied message.
        MdidSdkHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted(String[] grantedPermission) {
                if (PatchProxy.proxy(new Object[]{grantedPermission}, this, changeQuickRedirect, false, 1769, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // flag is set before the retry, so a later destruction of the permission activity
                // does not also fail the request.
                flag = true;
                getOaidInternal();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 1770, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                flag = true;
                doCallbacks(CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_DENY, "", System.nanoTime() - startTime);
            }

            @Override
            public void onAskAgain(List<String> foreverDeniedPermissions) {
                if (PatchProxy.proxy(new Object[]{foreverDeniedPermissions}, this, changeQuickRedirect, false, 1771, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                flag = true;
                doCallbacks(CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_DENY, "", System.nanoTime() - startTime);
            }
        });
    }

    /**
     * 获取OAID(请参考getIds)
     *
     * @param context  context
     * @param callback 结果回调
     */
    public void getIds(Context context, OaidCallback callback) {
        // The context argument is ignored; the call behaves exactly like getIds(callback).
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 1759, new Class[]{Context.class, OaidCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        getIds(callback);
    }

    /**
     * 获取本地缓存OAID
     *
     * @return oaid
     */
    public String getOAID() {
        // Never starts a request: it returns "" before init or a success, and null if init threw.
        return oaid;
    }

    /**
     * 初始化
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first successful call creates the provider and loads the stored OAID; later
        // calls change nothing.
        try {
            if (preferencesProvider == null) {
                preferencesProvider = new SharedPreferencesProvider(context);
                oaid = preferencesProvider.getString(PF_KEY, "");
            }
        } catch (Throwable throwable) {
            // oaid becomes null, which getIds' isEmpty check treats like having no cached value.
            preferencesProvider = null;
            oaid = null;
        }

    }

    /**
     * The SDK calls this with the result of an InitSdk call that did not fail; every branch ends
     * in doCallbacks.
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (PatchProxy.proxy(new Object[]{idSupplier}, this, changeQuickRedirect, false, 1763, new Class[]{IdSupplier.class}, Void.TYPE).isSupported) {
            return;
        }
        if (idSupplier == null) {
            doCallbacks(CODE_FAILED, MSG_SUPPLIER_IS_NULL, oaid, System.nanoTime() - startTime);
            return;
        }

        try {
            // The field is overwritten before any check, so a limited or empty result replaces the
            // cached value even though it is not stored.
            oaid = idSupplier.getOAID();
            //获取oaid失败的处理
            if (idSupplier.isLimited()) {
                // For example, a supported but limited device that allows a permission request
                // yields "oaid_is_null(supported|limited|support request permission)".
                StringBuffer buffer = new StringBuffer();
                buffer.append(idSupplier.isSupported() ? "supported" : "not support")
                        .append("|")
                        .append("limited")
                        .append("|")
                        .append(idSupplier.isSupportRequestOAIDPermission() ? "support request permission" : "not support request permission");
                doCallbacks(CODE_FAILED, MSG_OAID_IS_NULL + "(" + buffer.toString() + ")", oaid, System.nanoTime() - startTime);
                return;
            }
            if (TextUtils.isEmpty(oaid)) {
                doCallbacks(CODE_FAILED, MSG_OAID_IS_NULL, "", System.nanoTime() - startTime);
                return;
            }
            // Only a non-empty OAID that is not limited is stored, and it is stored before the
            // callbacks run.
            preferencesProvider.putString(PF_KEY, oaid);
            doCallbacks(CODE_SUCCESS, MSG_SUCCESS, oaid, System.nanoTime() - startTime);
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_CODE_EXCEPTION, oaid, System.nanoTime() - startTime);
        }
    }

    /**
     * 开启debug模式
     *
     * @param debuggable true-开启，false-关闭
     */
    public void setDebuggable(boolean debuggable) {
        // Read only when InitSdk is called, so it affects requests started after this call.
        this.debuggable = debuggable;
    }

    /**
     * 获取OAID（同一回调不会重复添加）
     *
     * @param callback 结果回调
     */
    public void getIds(OaidCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1760, new Class[]{OaidCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cached oaid answers at once with cost 0 and never queues the callback.
        if (!TextUtils.isEmpty(oaid)) {
            callback.onResult(CODE_SUCCESS, MSG_SUCCESS, oaid, 0L);
            return;
        }
        // contains uses equals, so a callback already waiting is not queued a second time.
        if (callbackList.contains(callback)) {
            return;
        }
        callbackList.add(callback);
        // Only the caller that switches oaidFlag from false to true starts the request; the others
        // wait in the list for doCallbacks.
        if (!oaidFlag.compareAndSet(false, true)) {
            return;
        }


        // Reset for each new request, so the reported cost covers only this request.
        startTime = System.nanoTime();
        getOaidInternal();
    }
}
