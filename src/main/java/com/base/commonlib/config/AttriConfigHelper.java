/*
 * Loads a configuration that maps feature paths to lists of integer codes, from a locally saved
 * JSON string and from a server GET request, and keeps the parsed result in a static field shared
 * by all methods. getConfig records the game id and SDK version, applies any cached copy through
 * useCacheConfig, and then, if all its inputs are non-empty, requests fresh JSON; a successful
 * parse is saved through DeviceUtil and replaces the held config. Both load paths pass the
 * config's blockedField to AttriBlackHelper.setBlackList. getCodeListByPath reads the held config,
 * so it gives null until one of the loads has stored data.
 */
package com.base.commonlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class AttriConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by every getConfig call before its input checks, so these hold the last values
     * passed even when the request is skipped.
     */
    public static String mGameId;
    public static String mSdkVersion;

    /**
     * Replaced by useCacheConfig and by each parsed server response, and set to null when parsed
     * JSON has no data; queried by getCodeListByPath.
     */
    private static AttriConfig mAttriConfig;

    /**
     * getConfig invokes this directly when it skips the request, and otherwise from the request's
     * onFinish callback.
     */
    public interface OnCompletionListener {
        void onComplete();
    }
    
    /**
     * 获取指定功能的必填参数code
     * @param pathName 功能路径
     * @return 必填参数code
     */
    public static List<Integer> getCodeListByPath(String pathName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 771, new Class[]{String.class}, List.class);
        if(proxyResult.isSupported){
            return (List<Integer>) proxyResult.result;
        }else {
            // A null or empty path gives null without consulting the config.
            if (TextUtils.isEmpty(pathName)) {
                return null;
            }
            // Both paramsMap and dataList must be present, and the first dataList entry whose
            // pathName equals the argument decides. For example, an entry with pathName "login"
            // whose paramsKey maps to [1, 2] makes the lookup for "login" return that same list,
            // while a paramsKey absent from paramsMap yields null.
            if (mAttriConfig != null && mAttriConfig.paramsMap != null) {
                List<AttriConfig.DataListBean> list = mAttriConfig.dataList;
                if (list != null) {
                    for (AttriConfig.DataListBean dataList : list) {
                        if (pathName.equals(dataList.pathName)) {
                            return mAttriConfig.paramsMap.get(dataList.paramsKey);
                        }
                    }
                }
            }
            return null;
        }
    }
    
    /**
     * 下载配置信息
     * @param baseUrl afs服务器地址
     * @param productId 产品ID
     * @param gameId 游戏ID
     * @param _sdkVersion SDK版本
     * @param completionListener 完成监听
     */
    public static void getConfig(Context context, String baseUrl, String productId, String gameId, String _sdkVersion,
            final OnCompletionListener completionListener) {
        if(PatchProxy.proxy(new Object[]{context, baseUrl, productId, gameId, _sdkVersion, completionListener}, null, changeQuickRedirect, true, 769, new Class[]{Context.class, String.class, String.class, String.class, String.class, OnCompletionListener.class}, Void.TYPE).isSupported){
            return;
        }else {
            // Stored before the cache load and before validation, so the public fields reflect
            // this call even when it returns early.
            mGameId = gameId;
            mSdkVersion = _sdkVersion;
            // The cached config is applied first, on every call, so lookups can succeed when the
            // arguments are blank or the request later fails.
            useCacheConfig(context);
            if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(gameId)
                    || TextUtils.isEmpty(_sdkVersion)) {
                // If any required argument is empty, no request is made and the listener is called
                // synchronously on the calling thread.
                if (completionListener != null) {
                    completionListener.onComplete();
                }
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("productId", productId);
            map.put("gameId", gameId);
            map.put("sdkVersion", _sdkVersion);
            map.put("os", "android");
            // A new random UUID is generated per call, so repeated calls send distinct request
            // ids.
            map.put("requestId", UUID.randomUUID().toString());
            HttpClientUtils.doGet(baseUrl).setRequestPath("/sdk-hot-deploy/businessPath/client/config").setParams(map).execute(new StringCallback() {
                // A separate redirect handle for the anonymous callback's own proxy checks.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(Request request, HttpException e) {
                    if(PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 773, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported){
                        return;
                    }else {
                        // A failure only reaches the superclass handler, so whatever config the
                        // cache load stored stays in place.
                        super.onError(request, e);
                    }
                }

                @Override
                public void onSuccess(Request request, String result) {
                    if(PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 772, new Class[]{Request.class, String.class}, Void.TYPE).isSupported){
                        return;
                    }else {
                        AttriConfigResponse configRes = null;
                        try {
                            // Parse errors are swallowed, leaving configRes null, so neither the
                            // saved copy nor the held config changes.
                            configRes = new Gson().fromJson(result, AttriConfigResponse.class);
                        } catch (Exception ignored) {
                        }
                        if (configRes != null) {
                            // The raw response text is saved, not the parsed object, and
                            // useCacheConfig later reads it back and parses it again; saving
                            // happens before the assignment, even when data is null.
                            DeviceUtil.getInstance(context).saveConfigInfo(result);
                            mAttriConfig = configRes.data;
                            if (mAttriConfig != null) {
                                if (mAttriConfig.blockedField != null) {
                                    // The blacklist is replaced only when blockedField is present,
                                    // so a response without it keeps the previous list.
                                    AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], Void.TYPE).isSupported){
                        return;
                    }else {
                        // The listener is invoked here rather than in onSuccess, so calling it
                        // does not depend on whether the response parsed.
                        if (completionListener != null) {
                            completionListener.onComplete();
                        }
                    }
                }
            });
        }
    }
    
    /**
     * 本地加载配置
     */
    public static void useCacheConfig(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 770, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }else {
            // An empty or missing cached string leaves the held config untouched.
            String config = DeviceUtil.getInstance(context).getConfigInfo();
            if (!TextUtils.isEmpty(config)) {
                // Unlike in onSuccess, this parse is not wrapped in try/catch, so an exception
                // from Gson on unparsable text leaves this method, and getConfig as well, before
                // any request is sent.
                AttriConfigResponse configRes = new Gson().fromJson(config, AttriConfigResponse.class);
                if (configRes != null) {
                    mAttriConfig = configRes.data;
                    if (mAttriConfig != null) {
                        if (mAttriConfig.blockedField != null) {
                            AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
                        }
                    }
                }
            }
        }
    }
}
