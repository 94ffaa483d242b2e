/*
 * Reads device and app values on demand and keeps them in one process-wide instance. Every value
 * getter goes through get. It answers "" when there is no context or the code is blocked, and ""
 * for a hardware code without consent. Otherwise it serves the cached string, or calls read and
 * stores the answer. The consent flag, the saved config text and the stored udid live in
 * SharedPreferences through SPUtils. getInstance(Context) or init must run first: until then
 * context is null and the value getters answer "".
 */
package com.base.commonlib.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.udid.Udid2;
import com.base.oaid.IdsManager;
import com.base.oaid.OaidCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device values that requests and reports carry, each under its AttriMapTable code. A code
 * that the attribute config blocks reads as "", and hardware ids read as "" until the privacy
 * policy is agreed.
 */
public class DeviceUtil {
    private static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    private static final String KEY_CONFIG_INFO = "attri_config_info";
    private static final String KEY_UDID2 = "udid2";
    /**
     * Only these four codes need consent, and get scans them one by one. The OAID is here but not
     * in DEVICE_INFO_CODES, so getDeviceInfo never carries it.
     */
    private static final int[] HARDWARE_CODES = {AttriMapTable.CODE_IMEI, AttriMapTable.CODE_MAC,
            AttriMapTable.CODE_ANDROID_ID, AttriMapTable.CODE_OAID};
    /**
     * Neither BD_ID nor OAID is listed, so getDeviceInfo leaves both out.
     */
    private static final int[] DEVICE_INFO_CODES = {AttriMapTable.CODE_MODEL, AttriMapTable.CODE_BRAND,
            AttriMapTable.CODE_OS_VER, AttriMapTable.CODE_NET, AttriMapTable.CODE_OPERATOR,
            AttriMapTable.CODE_APP_PACKAGE_NAME, AttriMapTable.CODE_CUR_BUVID, AttriMapTable.CODE_OLD_BUVID,
            AttriMapTable.CODE_IMEI, AttriMapTable.CODE_MAC, AttriMapTable.CODE_ANDROID_ID};

    /**
     * Created eagerly, with a null context until getInstance(Context) fills it in.
     */
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    /**
     * Last value read for each code, shared by all threads that call get. Failed or null reads are
     * stored as "", and get counts that as a hit, so a CACHE read does not retry them.
     */
    private final Map<Integer, String> cache = new ConcurrentHashMap<>();
    /**
     * Stays null until the first getInstance(Context) with a non-null argument. Each later
     * non-null context replaces it.
     */
    private Context context;

    public interface OAidCallBack {
        void onResult(String oaid, long code);
    }

    /**
     * Keeps the application context whenever there is one, so an Activity passed in is not held by
     * the singleton.
     */
    public static DeviceUtil getInstance(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return INSTANCE;
    }

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Only forwards to getInstance, so calling it on any reference sets the one shared context.
     */
    public void init(Context context) {
        getInstance(context);
    }

    /**
     * Stores true under the consent key; from the next get call on, hardware codes are read
     * instead of answered with "".
     */
    public void setAgreePrivacyPolicy() {
        SPUtils.put(context, KEY_AGREE_PRIVACY_POLICY, true);
    }

    public boolean getAgreePrivacyPolicy() {
        // False without a context, otherwise the stored flag, which defaults to false.
        return context != null && (Boolean) SPUtils.get(context, KEY_AGREE_PRIVACY_POLICY, false);
    }

    public void saveValue(String key, String value) {
        SPUtils.put(context, key, value);
    }

    public void saveConfigInfo(String config) {
        saveValue(KEY_CONFIG_INFO, config);
    }

    public String getConfigInfo() {
        return context == null ? "" : (String) SPUtils.get(context, KEY_CONFIG_INFO, "");
    }

    /**
     * Prefers the udid2 value saved in preferences and computes one with Udid2.calculateAtLocal
     * only when none is stored. The computed value is not saved here. No consent check applies.
     */
    public String getUdid() {
        if (context == null || AttriBlackHelper.isAttriInBlack(AttriMapTable.CODE_UDID)) {
            return "";
        }
        String udid = (String) SPUtils.get(context, KEY_UDID2, "");
        return udid.isEmpty() ? Udid2.calculateAtLocal(context) : udid;
    }

    /**
     * BD_ID is read through getUdid, so both the BD_ID and the UDID codes must be unblocked for a
     * value to come back.
     */
    public String getBdid() {
        return getBdid(ValueType.CACHE);
    }

    public String getBdid(ValueType type) {
        return get(AttriMapTable.CODE_BD_ID, type);
    }

    public String getBuvidV1(ValueType type) {
        return get(AttriMapTable.CODE_OLD_BUVID, type);
    }

    public String getBuvidV2(ValueType type) {
        return get(AttriMapTable.CODE_CUR_BUVID, type);
    }

    public String getNetworkType(ValueType type) {
        return get(AttriMapTable.CODE_NET, type);
    }

    public String getNetworkOperator(ValueType type) {
        return get(AttriMapTable.CODE_OPERATOR, type);
    }

    public String getModel(ValueType type) {
        return get(AttriMapTable.CODE_MODEL, type);
    }

    public String getBrand(ValueType type) {
        return get(AttriMapTable.CODE_BRAND, type);
    }

    public String getOsVer(ValueType type) {
        return get(AttriMapTable.CODE_OS_VER, type);
    }

    public String getAppPackageName(ValueType type) {
        return get(AttriMapTable.CODE_APP_PACKAGE_NAME, type);
    }

    public String getDeviceId(ValueType type) {
        return get(AttriMapTable.CODE_IMEI, type);
    }

    public String getAndroId(ValueType type) {
        return get(AttriMapTable.CODE_ANDROID_ID, type);
    }

    public String getWifiMac(ValueType type) {
        return get(AttriMapTable.CODE_MAC, type);
    }

    /**
     * Synchronous read through IdsManager. Being REAL_TIME, it asks IdsManager again on every
     * call.
     */
    public String getOaid() {
        return get(AttriMapTable.CODE_OAID, ValueType.REAL_TIME);
    }

    /**
     * Answers "" and -1 before consent, else the OAID and the result code of IdsManager.
     */
    public void getOaid(final OAidCallBack callBack) {
        // Same gate as get. Without consent, or with the OAID code blocked, the callback runs at
        // once on the caller's thread with code -1.
        if (!getAgreePrivacyPolicy() || AttriBlackHelper.isAttriInBlack(AttriMapTable.CODE_OAID)) {
            callBack.onResult("", -1);
            return;
        }
        // context is non-null here, because getAgreePrivacyPolicy is false without one.
        IdsManager manager = IdsManager.getInstance(context);
        manager.init();
        manager.getIds(new OaidCallback() {
            @Override
            public void onResult(int code, String msg, String oaid, long cost) {
                // A null OAID becomes "". The callback runs on whatever thread IdsManager calls it
                // from.
                callBack.onResult(oaid == null ? "" : oaid, code);
            }
        });
    }

    /**
     * The device values as JSON, each under its AttriMapTable name; blocked codes are left out.
     */
    public String getDeviceInfo() {
        JSONObject json = new JSONObject();
        for (int code : DEVICE_INFO_CODES) {
            // get would answer "" for a blocked code anyway, but this skip keeps the key out of
            // the JSON. A hardware code without consent, by contrast, is added with "".
            if (AttriBlackHelper.isAttriInBlack(code)) {
                continue;
            }
            try {
                // A JSONException only drops this one key.
                json.put(AttriMapTable.getAttriNameByCode(code), get(code, ValueType.CACHE));
            } catch (JSONException ignored) {
            }
        }
        return json.toString();
    }

    /**
     * The name is checked as given.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            // A package that is not installed makes getPackageInfo throw, and a null context
            // throws here as well. Both land in the catch and give false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isHarmonyOs() {
        try {
            // If the class is absent or the call fails, the Throwable catch gives false. Any brand
            // other than "harmony", in any letter case, also gives false.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    public String getHarmonyVersion() {
        try {
            // SystemProperties is hidden from the public SDK, hence the reflection. The second
            // argument "" is what comes back when the property is unset, and any reflection
            // failure also yields "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class)
                    .invoke(null, "hw_sc.build.platform.version", "");
        } catch (Throwable e) {
            return "";
        }
    }

    private String get(int code, ValueType type) {
        if (context == null || AttriBlackHelper.isAttriInBlack(code)) {
            return "";
        }
        // For example, IMEI without consent stops here, while MODEL, which is not in the list,
        // goes on.
        for (int hardware : HARDWARE_CODES) {
            if (hardware == code && !getAgreePrivacyPolicy()) {
                return "";
            }
        }
        // REAL_TIME skips the lookup but still stores the fresh value below, so a later CACHE call
        // returns what the last REAL_TIME read saw.
        String value = type == ValueType.CACHE ? cache.get(code) : null;
        if (value == null) {
            try {
                // Any exception from read, such as a SecurityException when a permission is
                // missing, becomes "".
                value = read(code);
            } catch (Exception e) {
                value = null;
            }
            // ConcurrentHashMap rejects null values, so null is turned into "" before put.
            value = value == null ? "" : value;
            cache.put(code, value);
        }
        return value;
    }

    /**
     * The lint suppressions cover the hardware-id and permission calls below; anything they throw
     * is caught in get.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private String read(int code) {
        switch (code) {
            case AttriMapTable.CODE_MODEL:
                return Build.MODEL;
            case AttriMapTable.CODE_BRAND:
                return Build.BRAND;
            case AttriMapTable.CODE_OS_VER:
                return Build.VERSION.RELEASE;
            case AttriMapTable.CODE_APP_PACKAGE_NAME:
                return context.getPackageName();
            case AttriMapTable.CODE_CUR_BUVID:
                // Each buvid code calls SPUtils.getBuvid again and takes one field of its result.
                return SPUtils.getBuvid(context).curBuvid;
            case AttriMapTable.CODE_OLD_BUVID:
                return SPUtils.getBuvid(context).oldBuvid;
            case AttriMapTable.CODE_BD_ID:
                return getUdid();
            case AttriMapTable.CODE_NET:
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // The active network's type name when it is connected, else "NONE".
                return info != null && info.isConnected() ? info.getTypeName() : "NONE";
            case AttriMapTable.CODE_OPERATOR:
                // getNetworkOperator gives the MCC+MNC string. operatorToCarrier maps it, with ""
                // passed as its fallback.
                String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                return DeviceHelper.operatorToCarrier(context, operator, "");
            case AttriMapTable.CODE_IMEI:
                // This may throw without the needed permission; get turns that into "".
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            case AttriMapTable.CODE_ANDROID_ID:
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case AttriMapTable.CODE_MAC:
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                return wifi.getConnectionInfo().getMacAddress();
            case AttriMapTable.CODE_OAID:
                IdsManager manager = IdsManager.getInstance(context);
                manager.init();
                // init runs before every read, and getOAID answers synchronously.
                return manager.getOAID();
            default:
                return "";
        }
    }
}
