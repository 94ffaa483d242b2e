/*
 * Holds the app's identifiers and channel settings as a process-wide singleton filled from the
 * manifest's application metadata. loadFromManifest must run before getInstance, which throws
 * until then; it creates a fresh instance, sets the app label, then asks isUOGame which of two
 * metadata key sets to parse and lets parseOneInfo or parseUoInfo write straight into the static
 * instance. Fields stay public and mutable afterwards, and oaid is only set through setOaid. Every
 * method except the constructor, the oaid accessors and isLandScape first offers its call to
 * PatchProxy and returns the proxied result when it reports isSupported.
 */
package com.obratix.android.uo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.utils.Orientation;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Locale;

public class BSGameInfo {
    /**
     * Null until loadFromManifest runs; each later call replaces it with a new object.
     */
    private static BSGameInfo instance;
    /**
     * Handed to every PatchProxy.proxy call in this class; the numeric argument next to it differs
     * per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appName;
    public String appId;
    public String cpId;
    public String channelId;
    public String serverId;
    public String appkey;
    public String channelSdkVersion;   //用户自定义入参sdk版本
    public String channelAppId;
    public String channelCpId;
    public String channelAppKey;
    public String channelAppSecret;
    public String channelServerId;
    public String channelPaymentRatio;  //支付回调时候金额是折扣价还是原价
    public String serverName;    //区服名称
    /**
     * Never set by the manifest parsing here, so it stays false unless assigned directly.
     */
    public boolean debug = false;
    /**
     * UNSPECIFIED when the metadata value is missing or not an enum name.
     */
    public Orientation orientation; //横竖屏状态
    public String isLicense;     //是否有版号控制，1有0无
    public String oneSdkVersion;     //小包内置的oneSdk版本
    public String hotfixVersion;     //小包内置的hotfix版本

    private BSGameInfo() {

    }


    /**
     * Reads the label through the application context's PackageManager and returns "default" when
     * the label comes back null.
     */
    private String getApplicationName(Context context) {
        // When the proxy reports isSupported, its result is returned in place of the local lookup;
        // the same guard opens each proxied method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2671, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName == null ? "default" : applicationName;
    }

    public static BSGameInfo getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2667, new Class[0], BSGameInfo.class);
        if (proxyResult.isSupported) {
            return (BSGameInfo) proxyResult.result;
        }
        if (instance == null) {
            // Reached when getInstance runs before loadFromManifest.
            throw new IllegalStateException("请将application指定为\"com.obratix.android.uo.BSGameApplication\"或者其子类！");
        }
        return instance;
    }

    /**
     * The decision rests only on class presence: true when the OneGameSdkProxy class cannot be
     * loaded, false when it can, in which case Class.forName also initialises it. The outcome is
     * logged on every call and is not cached.
     */
    public static boolean isUOGame(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2673, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isUOGame;

        try {
            Class.forName("com.obratix.android.uo.imp.OneGameSdkProxy");
            isUOGame = false;
        } catch (Exception e) {
            isUOGame = true;
        }
        Log.i("BSGameInfo", "isUOGame: " + isUOGame);
        return isUOGame;
    }

    public static BSGameInfo loadFromManifest(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2668, new Class[]{Context.class}, BSGameInfo.class);
        if (proxyResult.isSupported) {
            return (BSGameInfo) proxyResult.result;
        }
        ApplicationInfo application = null;
        try {
            //获取application node下的信息，必须制定GET_META_DATA
            application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //获取meta中的信息
        instance = new BSGameInfo();
        // The instance must exist before parsing, because both parse methods write into the static
        // field rather than into a returned object.
        instance.appName = instance.getApplicationName(context);
        // A true result selects parseUoInfo's key set; false selects the ONE_-prefixed keys.
        if (isUOGame(context)) {
            parseUoInfo(application);
        } else {
            parseOneInfo(application);
        }
        return instance;
    }

    /**
     * Copies ONE_-prefixed metadata into the instance. Values go through String.valueOf, so a
     * missing key such as ONE_APPID yields the text "null", not a null field; only cpId keeps its
     * previous value, and channelSdkVersion stays null, when absent. hotfixVersion is never set on
     * this path.
     */
    private static void parseOneInfo(ApplicationInfo application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2669, new Class[]{ApplicationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Object e;

        e = application.metaData.get("ONE_CPID");
        if (e != null) {
            instance.cpId = String.valueOf(e);
        }

        e = application.metaData.get("ONE_APPID");
        instance.appId = String.valueOf(e);

        e = application.metaData.get("ONE_SERVERID");
        instance.serverId = String.valueOf(e);

        e = application.metaData.get("ONE_SERVERNAME");
        instance.serverName = String.valueOf(e);

        e = application.metaData.get("ONE_APPKEY");
        instance.appkey = String.valueOf(e);

        e = application.metaData.get("ONE_LICENSE");
        // String.valueOf on the default gives "0" when ONE_LICENSE is absent; a numeric 1 in the
        // metadata becomes "1". The payment ratio below defaults to "1" the same way.
        instance.isLicense = String.valueOf(e == null ? "0" : e);

        e = application.metaData.get("ONE_CHANNELID");
        instance.channelId = String.valueOf(e);

        e = application.metaData.get("ONE_CHANNEL_CPID");
        instance.channelCpId = String.valueOf(e);

        e = application.metaData.get("ONE_CHANNEL_APPID");
        instance.channelAppId = String.valueOf(e);

        e = application.metaData.get("ONE_CHANNEL_SDK_VERSION");
        // Unlike its neighbours, this keeps a real null when the key is absent.
        instance.channelSdkVersion = e != null ? String.valueOf(e) : null;

        e = application.metaData.get("ONE_CHANNEL_SERVERID");
        instance.channelServerId = String.valueOf(e);

        e = application.metaData.get("ONE_CHANNEL_PAYMENT_RATIO");
        instance.channelPaymentRatio = String.valueOf(e == null ? "1" : e);

        e = application.metaData.get("ONE_SDK_VERSION");
        instance.oneSdkVersion = String.valueOf(e);

        // Bundle.getString returns null for a missing key or a non-string value, so these two
        // fields can be null.
        instance.channelAppKey = application.metaData.getString("ONE_CHANNEL_APPKEY");
        instance.channelAppSecret = application.metaData.getString("ONE_CHANNEL_APPSECRET");
        String orientation = application.metaData.getString("ONE_ORIENTATION");
        try {
            // Matching ignores case, so "landscape" becomes LANDSCAPE; a missing key makes
            // toUpperCase throw, which the catch also maps to UNSPECIFIED.
            instance.orientation = Orientation.valueOf(orientation.toUpperCase(Locale.US));
        } catch (Exception e1) {
            //Orientation.valueOf()带来的潜在危险，不认识的枚举时直接抛异常。
            instance.orientation = Orientation.UNSPECIFIED;
        }
    }

    /**
     * Mirrors parseOneInfo with the other key prefix, keeping the same "null" text and the "0" and
     * "1" defaults, but reads ONE_SDK_VERSION under the same name as parseOneInfo and also fills
     * hotfixVersion from FIX_LABEL.
     */
    private static void parseUoInfo(ApplicationInfo application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2670, new Class[]{ApplicationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Object e;

        e = application.metaData.get("BILIGAME_CPID");
        if (e != null) {
            instance.cpId = String.valueOf(e);
        }

        e = application.metaData.get("BILIGAME_APPID");
        instance.appId = String.valueOf(e);

        e = application.metaData.get("BILIGAME_SERVERID");
        instance.serverId = String.valueOf(e);

        e = application.metaData.get("BILIGAME_SERVERNAME");
        instance.serverName = String.valueOf(e);

        e = application.metaData.get("BILIGAME_APPKEY");
        instance.appkey = String.valueOf(e);

        e = application.metaData.get("BILIGAME_LICENSE");
        instance.isLicense = String.valueOf(e == null ? "0" : e);

        e = application.metaData.get("BILIGAME_CHANNELID");
        instance.channelId = String.valueOf(e);

        e = application.metaData.get("BILIGAME_CHANNEL_CPID");
        instance.channelCpId = String.valueOf(e);

        e = application.metaData.get("BILIGAME_CHANNEL_APPID");
        instance.channelAppId = String.valueOf(e);

        e = application.metaData.get("BILIGAME_CHANNEL_SDK_VERSION");
        instance.channelSdkVersion = e != null ? String.valueOf(e) : null;

        e = application.metaData.get("BILIGAME_CHANNEL_SERVERID");
        instance.channelServerId = String.valueOf(e);

        e = application.metaData.get("BILIGAME_CHANNEL_PAYMENT_RATIO");
        instance.channelPaymentRatio = String.valueOf(e == null ? "1" : e);

        e = application.metaData.get("ONE_SDK_VERSION");
        instance.oneSdkVersion = String.valueOf(e);

        e = application.metaData.get("FIX_LABEL");
        instance.hotfixVersion = String.valueOf(e);

        instance.channelAppKey = application.metaData.getString("BILIGAME_CHANNEL_APPKEY");
        instance.channelAppSecret = application.metaData.getString("BILIGAME_CHANNEL_APPSECRET");
        String orientation = application.metaData.getString("BILIGAME_ORIENTATION");
        try {
            instance.orientation = Orientation.valueOf(orientation.toUpperCase(Locale.US));
        } catch (Exception e1) {
            //Orientation.valueOf()带来的潜在危险，不认识的枚举时直接抛异常。
            instance.orientation = Orientation.UNSPECIFIED;
        }
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Not read from the manifest; stays null until setOaid is called.
     */
    public String oaid;

    /**
     * False for any other value, including UNSPECIFIED and null.
     */
    public boolean isLandScape() {
        return orientation == Orientation.LANDSCAPE;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2672, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // String fields are quoted, while debug and orientation are not; serverName,
        // oneSdkVersion, hotfixVersion and oaid are left out.
        sb.append("BSGameInfo{").append("appName").append("='").append(appName).append('\'').append(", ").append("isLicense").append("='").append(isLicense).append('\'').append(", ").append("appId").append("='").append(appId).append('\'').append(", ").append("cpId").append("='").append(cpId).append('\'').append(", ").append("channelId").append("='").append(channelId).append('\'').append(", ").append("serverId").append("='").append(serverId).append('\'').append(", ").append("appkey").append("='").append(appkey).append('\'').append(", ").append("channelSdkVersion").append("='").append(channelSdkVersion).append('\'').append(", ").append("channelAppId").append("='").append(channelAppId).append('\'').append(", ").append("channelCpId").append("='").append(channelCpId).append('\'').append(", ").append("channelAppKey").append("='").append(channelAppKey).append('\'').append(", ").append("channelAppSecret").append("='").append(channelAppSecret).append('\'').append(", ").append("channelServerId").append("='").append(channelServerId).append('\'').append(", ").append("channelPaymentRatio").append("='").append(channelPaymentRatio).append('\'').append(", ").append("debug").append("=").append(debug).append(", ").append("orientation").append("=").append(orientation).append('}');
        return sb.toString();
    }


}
