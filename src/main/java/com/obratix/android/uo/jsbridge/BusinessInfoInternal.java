/*
 * Builds the device, game and user JSON strings that the web container's BusinessInfo callbacks
 * return. The values are joined into fixed string templates rather than built with a JSON library.
 * Game fields come from BSGameInfo and device fields from DeviceUtil. User fields come from the
 * UserParam and UserExtData passed in, and null inputs become empty strings.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.CommonUtils;
import com.obratix.android.uo.utils.DensityUtil;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BusinessInfoInternal {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDeviceInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3222, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // statusBarHeight is written inside quotes, so a page reading it gets a string such as
        // "96", not a number.
        return "{\"os_name\":\"Android\",\"buvid\": \"" + DeviceUtil.getInstance(context).getBuvidV2(ValueType.CACHE) + "\",\"statusBarHeight\": \"" + getStatusBarHeight() + "\"}";
    }

    public static String getGameInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3224, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // sdk_type, sdk_ver and app_ver are fixed literals; every other value is read from
        // BSGameInfo, except the package name, which comes from DeviceUtil's cache.
        String gameInfo = "{\"sdk_type\":\"4\",\"sdk_ver\":\"3.6.4\",\"channelid\": \"" + BSGameInfo.getInstance().channelId + "\",\"cpid\": \"" + BSGameInfo.getInstance().cpId + "\",\"appid\": \"" + BSGameInfo.getInstance().appId + "\",\"app_name\": \"" + BSGameInfo.getInstance().appName + "\",\"package_name\": \"" + DeviceUtil.getInstance(context).getAppPackageName(ValueType.CACHE) + "\",\"serverid\": \"" + BSGameInfo.getInstance().serverId + "\",\"app_ver\": \"1.0.0\",\"channel_cpid\":\"" + BSGameInfo.getInstance().channelCpId + "\",\"channel_appid\":\"" + BSGameInfo.getInstance().channelAppId + "\",\"channel_serverid\":\"" + BSGameInfo.getInstance().channelServerId + "\"}";
        // The whole game info string is logged at error level on every call.
        LogUtils.e("gameInfo = " + gameInfo);
        return gameInfo;
    }

    /**
     * Three fallbacks in turn: the system dimension in pixels, then 48dp converted to pixels, then
     * a fixed 108.
     */
    private static int getStatusBarHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3223, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Resources system = Resources.getSystem();
            // getIdentifier returns 0 when the dimension name is not found, and
            // getDimensionPixelSize(0) then throws Resources.NotFoundException, which sends
            // control to the 48dp fallback.
            return system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Exception ignored) {
            // fall back to a fixed height when the system dimension is unavailable
            try {
                // If the conversion or the application lookup also throws, the inner catch returns
                // the fixed 108.
                return DensityUtil.dip2px(CommonUtils.getApplication(), 48.0f);
            } catch (Exception ignoredAgain) {
                return 108;
            }
        }
    }

    public static String getUserInfo(UserParam userParam, UserExtData userExtData) {
        String token;
        String cpName;
        String roleName;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userParam, userExtData}, null, changeQuickRedirect, true, 3225, new Class[]{UserParam.class, UserExtData.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String uid = "";
        String cpId = "";
        // When userParam is present, its fields are copied as they are, so a null userID or
        // user_token is concatenated as the text "null"; when it is absent, both stay empty.
        if (userParam != null) {
            uid = userParam.userID;
            token = userParam.user_token;
        } else {
            token = "";
        }
        if (userExtData != null) {
            UserExtData.Role role = userExtData.roleInfo;
            // A missing role leaves role_name empty, and role_level is always an empty string in
            // the output.
            roleName = role != null ? role.name : "";
            UserExtData.Server server = userExtData.serverInfo;
            // Without server info, cp_name becomes empty and cp_id keeps its initial empty value.
            if (server != null) {
                cpName = server.cp_name;
                cpId = server.cp_id;
            } else {
                cpName = "";
            }
        } else {
            cpName = "";
            // Both names are empty here, since cpName was just set to "".
            roleName = cpName;
        }
        return "{\"token\":\"" + token + "\",\"role_name\": \"" + roleName + "\",\"role_level\": \"\",\"cp_id\": \"" + cpId + "\",\"cp_name\": \"" + cpName + "\",\"uid\": \"" + uid + "\"}";
    }
}
