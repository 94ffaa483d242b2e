/*
 * Collects device and app details from an Activity for report payloads. handerDevice fills every
 * field in one pass: the network type from ConnectivityManager, operator, model and OS version
 * from separate DeviceInfo JSON lookups, udid from DeviceUtil, screen size from the window's
 * display, and version name and code from PackageManager. Most lookups catch their own errors and
 * fall back to fixed defaults, so one failed lookup still leaves the others set. Setters let a
 * caller overwrite any field afterwards.
 */
package com.android.data.sdk.domain.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.utils.DeviceInfo;
import com.android.data.sdk.utils.LogUtils;
import com.base.commonlib.device.DeviceUtil;

import org.json.JSONObject;

public class DeviceInfoModel {

    /* 运营商 */
    private int operators;

    /* PF */
    private int platform;

    /* 手机型号 */
    private String model;

    /* OS 版本 */
    private String pf_ver;

    /* IDFA */
    private String idfa = "0";

    /* UDID */
    private String udid;

    /* 屏幕分辨率 */
    private String dp;

    /* 应用版本号 */
    private String ver;

    /* 网络环境 */
    private int net;

    /* 版本code */
    private String version_code;

    /**
     * Returns the package's versionName, or "" when the package lookup throws
     * NameNotFoundException.
     */
    private String getAppVersion(Context context) {

        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
        }

        return name;
    }

    /**
     * API 28 and later read the long version code, older versions the int versionCode; the result
     * is a decimal string, "0" when the package is not found.
     */
    private String getAppVersionCode(Context context) {

        PackageManager manager = context.getPackageManager();
        long code = 0L;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            if (Build.VERSION.SDK_INT >= 28){
                code = info.getLongVersionCode();
            }else {
                code = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
        }

        return code + "";
    }

    /**
     * Returns 4 for a connected or connecting Wi-Fi network; every other case, including no active
     * network, a null ConnectivityManager or any thrown error, yields the default 5.
     */
    private int getNetWork(Context context) {

        int netType = 5;
        try {
            ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = null;
            if (null != cmgr){
                netInfo = cmgr.getActiveNetworkInfo();
            }
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                int nType = netInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    netInfo.getSubtype();
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 4;
                }
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return netType;
    }

    /**
     * Maps the provider name to 1 for CHINA_MOBILE, 2 for CHINA_UNICOM, 3 for CHINA_TELCOM and 5
     * for anything else. A missing key or a null JSON object throws inside the try, which leaves
     * "UNKNOWN" and so returns 5.
     */
    private int getOperator(Context context, PreDefined predefined) {

        DeviceInfo info = new DeviceInfo(context);
        JSONObject jsonObject = info.getDeviceInfo(predefined);

        String iip = "UNKNOWN";
        try {
            iip = jsonObject.getString("ProvidersName ");
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return iip.equals("UNKNOWN") ? 5 : (iip.equals("CHINA_MOBILE") ? 1 : (iip.equals("CHINA_UNICOM") ? 2 : (iip.equals("CHINA_TELCOM") ? 3 : 5)));
    }

    /**
     * Reads "release" from a fresh DeviceInfo JSON and returns "other_pf_ver" on any error.
     */
    private String getPfVer(Context context, PreDefined predefined) {

        DeviceInfo info = new DeviceInfo(context);
        JSONObject jsonObject = info.getDeviceInfo(predefined);

        String versionName = "other_pf_ver";
        try {
            versionName = jsonObject.getString("release");
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return versionName;
    }

    public String getDp() {
        return dp;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getModel() {
        return model;
    }

    public int getNet() {
        return net;
    }

    public int getOperators() {
        return operators;
    }

    public String getPf_ver() {
        return pf_ver;
    }

    public int getPlatform() {
        return platform;
    }

    public String getUdid() {
        return udid;
    }

    public String getVer() {
        return ver;
    }

    public String getVersion_code() {
        return version_code;
    }

    /**
     * Overwrites all ten fields; platform is always 3 and idfa always "0". The udid call has no
     * try, so an exception there escapes and leaves dp, ver and version_code unchanged.
     */
    public void handerDevice(Activity act, PreDefined predefined) {

        this.platform = 3;
        this.net = getNetWork(act);
        // getOperator, getModel and getPfVer each build their own DeviceInfo and call
        // getDeviceInfo, so the device info is fetched three times.
        this.operators = getOperator(act, predefined);
        this.model = getModel(act, predefined);
        this.pf_ver = getPfVer(act, predefined);
        this.udid = DeviceUtil.getInstance(act).getUdid();
        this.dp = getDp(act);
        this.ver = getAppVersion(act);
        this.version_code = getAppVersionCode(act);
        this.idfa = "0";
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public void setPf_ver(String pf_ver) {
        this.pf_ver = pf_ver;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * Formats width*height in pixels with no spaces, e.g. 1080 by 2340 gives "1080*2340"; on an
     * exception it returns "none * none" instead.
     */
    private String getDp(Activity act) {

        String sdpi = "none * none";
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int mwidth = displayMetrics.widthPixels;
            int mheight = displayMetrics.heightPixels;
            sdpi = String.valueOf(mwidth) + "*" + String.valueOf(mheight);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

        return sdpi;
    }

    /**
     * Reads "model" from the DeviceInfo JSON and falls back to "other_android" on any error.
     */
    private String getModel(Context context, PreDefined predefined) {

        DeviceInfo info = new DeviceInfo(context);
        JSONObject jsonObject = info.getDeviceInfo(predefined);

        String model = "other_android";
        try {
            model = jsonObject.getString("model");
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return model;
    }
}
