/*
 * Keeps the signed-in user, extra user data and login parameters on one shared instance and hands
 * them to a web container when a page is opened. openWebContainer wraps a new BSWebContainerInfo
 * around the caller's context, and that inner class reads the outer instance's fields each time
 * the container asks for user data, so setUser, setUserExtData and syncUserParam must run first or
 * the matching JSON keys are absent. Each info method builds a JSONObject, prints and swallows any
 * exception, and returns the fields added up to that point as a string. Every method except the
 * two plain setters first offers its call to PatchProxy and returns that result instead when
 * isSupported is true.
 */
package com.obratix.android.uo;

import android.content.Context;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.outer.WebContainer;
import com.calvalio.webcontainer.outer.WebContainerListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BSWebContainer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once by getInstance; volatile so a thread that sees a non-null value also sees a
     * fully constructed object.
     */
    private static volatile BSWebContainer instance = null;
    private User mUser;
    private UserParam mUserParam;
    private UserExtData mUserExt;


    /**
     * 获取单例
     */
    public static BSWebContainer getInstance() {
        // When PatchProxy reports the call as supported, its result replaces the singleton lookup
        // entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2765,
                new Class[0], BSWebContainer.class);
        if (result.isSupported) {
            return (BSWebContainer) result.result;
        }
        // Created lazily on the first call, inside the class lock.
        if (instance == null) {
            synchronized (BSWebContainer.class) {
                instance = new BSWebContainer();
            }
        }
        return instance;
    }

    /**
     * Non-static inner class, so it reads mUser, mUserExt and mUserParam of the enclosing
     * singleton at call time; a setUser made after the page opened is still seen by later
     * getUserInfo calls.
     */
    public class BSWebContainerInfo extends BusinessInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Supplies the context for login parameters and DeviceUtil lookups.
         */
        private Context mContext;


        public BSWebContainerInfo(Context context) {
            this.mContext = context;
        }

        @Override
        public String getUserInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    2768, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The superclass result is discarded; only the JSON built here is returned.
            super.getUserInfo();
            //登录返回的信息
            JSONObject userInfo = new JSONObject();
            try {
                // With org.json, putting a null value removes the key, so "token" is simply
                // missing when no user is set.
                userInfo.put("token", mUser != null ? mUser.channelToken : null);
                // Role and server fields appear only when role info exists; the level is turned
                // into a string, e.g. 12 becomes "12".
                if (mUserExt != null && mUserExt.roleInfo != null) {
                    userInfo.put("role_name", mUserExt.roleInfo.name);
                    userInfo.put("role_level", mUserExt.roleInfo.level + "");
                    userInfo.put("cp_id", mUserExt.serverInfo.cp_id);
                    userInfo.put("cp_name", mUserExt.serverInfo.cp_name);
                }
                if (mUser != null) {
                    userInfo.put("uid", mUser.userID);
                    userInfo.put("channel_uid", mUser.channelUID);
                }

                //登录传入的额外参数
                List<BasicNameValuePair> list = ObraTixProxyApi.getLoginParams(mContext, mUserParam);
                //添加到json
                if (list != null) {
                    JSONObject params = new JSONObject();
                    for (int i = 0; i < list.size(); i++) {
                        if (null != list.get(i)) {
                            // Null pairs are skipped, and a repeated name overwrites the earlier
                            // value: pairs (a,1) and (a,2) give {"a":"2"}.
                            params.put(list.get(i).getName(), list.get(i).getValue());
                        }
                    }
                    LogUtils.d("BSWebContainer", params.toString());
                    // Stored as a JSON string rather than a nested object, so the reader must
                    // parse ext_info again.
                    userInfo.put("ext_info", params.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return userInfo.toString();
        }

        @Override
        public String getDeviceInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    2770, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            super.getDeviceInfo();
            JSONObject deviceInfo = new JSONObject();
            try {
                deviceInfo.put("os_name", "Android");
                // API level as text, e.g. 33 becomes "33".
                deviceInfo.put("os_version", Build.VERSION.SDK_INT + "");
                deviceInfo.put("appid", BSGameInfo.getInstance().appId);
                deviceInfo.put("network_type",
                        DeviceUtil.getInstance(mContext).getNetworkType(ValueType.REAL_TIME)
                );
                // Brand and model are joined with an underscore into one value.
                deviceInfo.put("brand", Build.BRAND + "_" + Build.MODEL);
                deviceInfo.put("buvid", DeviceUtil.getInstance(mContext).getBuvidV2(ValueType.CACHE));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deviceInfo.toString();
        }

        @Override
        public String getGameInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    2769, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            super.getGameInfo();
            JSONObject gameInfo = new JSONObject();
            // Read once before the try block, so every field comes from the same BSGameInfo
            // instance.
            BSGameInfo data = BSGameInfo.getInstance();
            try {
                // Fixed sdk_type "4"; the version is the SDK_VER constant.
                gameInfo.put("sdk_type", "4");
                gameInfo.put("sdk_ver", Constants.SDK_VER);
                gameInfo.put("channelid", data.channelId);
                gameInfo.put("cp_id", data.cpId);
                gameInfo.put("appid", data.appId);
                gameInfo.put("serverid", data.serverId);
                gameInfo.put("channel_cpid", data.channelCpId);
                gameInfo.put("channel_appid", data.channelAppId);
                gameInfo.put("channel_serverid", data.channelServerId);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return gameInfo.toString();
        }

    }

    /**
     * 开启UOSDK的网页
     */
    public void openWebContainer(Context context, String url, boolean isLandscape, BSWebContainerListener listener) throws Exception {
        // The boolean is packed as a Byte of 1 or 0 for the argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(isLandscape ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 2767, new Class[]{Context.class, String.class, Boolean.TYPE, BSWebContainer.BSWebContainerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh info object is built per page, bound to the given context; the listener passes
        // through unchanged.
        WebContainer.openWebContainer(url,
                isLandscape, new BSWebContainerInfo(context), listener);
    }

    /**
     * Stored as given; getUserInfo reads uid, channel_uid and the token from it.
     */
    public void setUser(User user) {
        this.mUser = user;
    }
    public void setUserExtData(UserExtData ext) {
        this.mUserExt = ext;
    }

    /**
     * 同步用户信息
     */
    public void syncUserParam(UserParam userParam) {
        if (PatchProxy.proxy(new Object[]{userParam}, this, changeQuickRedirect, false, 2766, new Class[]{UserParam.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("同步用户信息");
        // Kept for getUserInfo, which passes it to ObraTixProxyApi.getLoginParams to build
        // ext_info.
        mUserParam = userParam;
    }

    /**
     * Adds no members; it lets callers pass a listener typed to this class straight to
     * WebContainer.
     */
    public interface BSWebContainerListener extends WebContainerListener {

    }
}
