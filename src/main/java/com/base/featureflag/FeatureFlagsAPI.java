/*
 * Keeps string feature flags fetched from a remote endpoint, with a disk copy of the last saved
 * response as fallback. The constructor parses the stored JSON once into featureMapCache. init
 * sends a GET carrying device and user parameters; its callbacks fill featureMap from the
 * response, or from the stored JSON on error or an unparsable body, then post the caller's
 * OnFinish to the UI thread. Lookups read featureMap once it has entries and featureMapCache
 * before that. getInstance hands out one lazily created shared instance.
 */
package com.base.featureflag;

import android.app.Application;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.CacheHelper;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.utils.HttpUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class FeatureFlagsAPI {
    private static FeatureFlagsAPI INSTANCE = null;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * A snapshot of the disk config taken in the constructor; nothing in this class refills it. A
     * config saved by init reaches it only when a new instance is constructed.
     */
    private Map<String, String> featureMapCache;
    private String gameId;
    /**
     * Filled only by init's callbacks, always with clear followed by putAll of a non-empty map.
     * Once it has entries, this class never empties it again.
     */
    private Map<String, String> featureMap = new HashMap();
    private OnFinish onFinish;

    /**
     * Callback that the request's onFinish hook posts to the UI thread.
     */
    public interface OnFinish {
        void onFinish();
    }

    /**
     * Constructing the instance (the first getInstance call) reads the disk cache and parses its
     * JSON.
     */
    public FeatureFlagsAPI() {
        this.featureMapCache = new HashMap();
        this.featureMapCache = getCache();
    }

    /**
     * A null Application stops init with IllegalArgumentException before any device setup or
     * request.
     */
    private void checkParams(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1381, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (application == null) {
            throw new IllegalArgumentException("param Application is null");
        }
    }

    /**
     * Returns the data map of the stored response. If nothing is stored, or the stored JSON has no
     * data or no data map, it returns a new empty map instead of null.
     */
    private Map<String, String> getCache() {
        FeatureResult data;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1380, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        String config = getConfig();
        if (!TextUtils.isEmpty(config)) {
            FeatureResponse featureResponse = new Gson().fromJson(config, FeatureResponse.class);
            if (featureResponse.getData() != null && (data = featureResponse.getData()) != null && data.getDataMap() != null) {
                return data.getDataMap();
            }
        }
        return new HashMap();
    }

    /**
     * Returns the raw JSON of the last saved response from the disk cache under
     * Constants.FEATURE_FLAG_CONFIG, the key saveConfig writes.
     */
    private String getConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return CacheHelper.getInstance().getDiskCache(Constants.FEATURE_FLAG_CONFIG, String.class);
    }

    /**
     * The lock on the class makes concurrent first calls create only one instance; the proxy check
     * runs before the lock.
     */
    public static FeatureFlagsAPI getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1378, new Class[0], FeatureFlagsAPI.class);
        if (proxy.isSupported) {
            return (FeatureFlagsAPI) proxy.result;
        }
        synchronized (FeatureFlagsAPI.class) {
            if (INSTANCE == null) {
                INSTANCE = new FeatureFlagsAPI();
            }
        }
        return INSTANCE;
    }

    /**
     * Stores the whole response body, because every reader parses it back as a FeatureResponse.
     * Empty bodies are not written, so the previous config is kept.
     */
    private void saveConfig(String config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 1382, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(config)) {
            return;
        }
        CacheHelper.getInstance().putDiskCache(Constants.FEATURE_FLAG_CONFIG, config, -1L, null);
    }

    /**
     * Returns the live featureMap itself when it has entries; otherwise it parses the stored JSON
     * again on every call. It returns null, not an empty map, when nothing is stored or the stored
     * response lacks data, and it never reads featureMapCache.
     */
    public Map<String, String> getAllFeature() {
        Map<String, String> dataMap;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1386, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> map = this.featureMap;
        if (map != null && map.size() > 0) {
            return this.featureMap;
        }
        String config = getConfig();
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        FeatureResult data = new Gson().fromJson(config, FeatureResponse.class).getData();
        if (data == null || (dataMap = data.getDataMap()) == null) {
            return null;
        }
        return dataMap;
    }

    /**
     * Reads only the constructor-time snapshot and ignores anything init has loaded. An empty key,
     * or a missing or null value, gives defaultValue.
     */
    public String getCacheFeatureFlagByKey(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 1385, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        Map<String, String> map = this.featureMapCache;
        if (map == null || map.isEmpty() || this.featureMapCache.get(key) == null) {
            return defaultValue;
        }
        return this.featureMapCache.get(key);
    }

    /**
     * The source is chosen by whether featureMap has any entries, not by the key, so once flags
     * are loaded, a key missing from them returns defaultValue even if the cache holds it.
     * Example: with featureMap {a=1} and cache {b=2}, key b gives defaultValue and key a gives 1;
     * with featureMap empty, key b gives 2.
     */
    public String getFeatureFlagByKey(String key, String defaultValue) {
        String value;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 1384, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        Map<String, String> map = this.featureMap;
        if (map == null || map.isEmpty()) {
            // No fresh flags yet, fall back to the cached ones
            Map<String, String> cacheMap = this.featureMapCache;
            if (cacheMap == null || cacheMap.isEmpty() || this.featureMapCache.get(key) == null) {
                return defaultValue;
            }
            return this.featureMapCache.get(key);
        }
        if (this.featureMap.get(key) != null) {
            value = this.featureMap.get(key);
        } else {
            value = defaultValue;
        }
        return value;
    }

    public void init(Application application, String baseUrl, String requestPath, final String deviceId, String deviceBrand, String deviceModel, String osVersion, String userId, final String gameId, final String channelId, String productId, String sdkVersion, final OnFinish listener) {
        if (PatchProxy.proxy(new Object[]{application, baseUrl, requestPath, deviceId, deviceBrand, deviceModel, osVersion, userId, gameId, channelId, productId, sdkVersion, listener}, this, changeQuickRedirect, false, 1379, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, OnFinish.class}, Void.TYPE).isSupported) {
            return;
        }
        checkParams(application);
        DeviceUtil.getInstance(application).init(application);
        final HashMap hashMap = new HashMap();
        // Each call gets a fresh random requestId, so repeated init calls send distinct ids; os is
        // always sent as android.
        hashMap.put("requestId", UUID.randomUUID().toString());
        hashMap.put("userId", userId);
        hashMap.put("deviceId", deviceId);
        hashMap.put("gameId", gameId);
        hashMap.put("channelId", channelId);
        hashMap.put("sdkVersion", sdkVersion);
        hashMap.put("deviceBrand", deviceBrand);
        hashMap.put("deviceModel", deviceModel);
        hashMap.put("os", "android");
        hashMap.put("productId", productId);
        hashMap.put("osVersion", osVersion);
        // Results arrive only through this callback, so lookups made before a callback fills
        // featureMap fall back to featureMapCache.
        HttpClientUtils.doGet(baseUrl).setRequestPath(requestPath).setParams(hashMap).execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 1390, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, httpException);
                // On request failure, the stored response is loaded into featureMap, but only if
                // its data map is non-empty; otherwise featureMap stays unchanged.
                String config = FeatureFlagsAPI.this.getConfig();
                if (!TextUtils.isEmpty(config)) {
                    FeatureResult data = new Gson().fromJson(config, FeatureResponse.class).getData();
                    if (data == null) {
                        return;
                    }
                    Map<String, String> dataMap = data.getDataMap();
                    if (dataMap == null || dataMap.isEmpty()) {
                        return;
                    }
                    FeatureFlagsAPI.this.featureMap.clear();
                    FeatureFlagsAPI.this.featureMap.putAll(dataMap);
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFinish();
                // The listener is posted to the UI thread whatever thread delivered onFinish, and
                // a null listener is skipped.
                HttpUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1393, new Class[0], Void.TYPE).isSupported && listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Request request, String body) {
                Map<String, String> cachedDataMap;
                FeatureResult cachedData;
                Map<String, String> responseDataMap;
                FeatureResult responseData;
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 1389, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, body);
                // An empty body changes nothing.
                if (!TextUtils.isEmpty(body)) {
                    FeatureResponse featureResponse = null;
                    try {
                        // Parse errors are swallowed, so a non-JSON body leaves featureResponse
                        // null and takes the stored-config path below.
                        featureResponse = new Gson().fromJson(body, FeatureResponse.class);
                    } catch (Exception unused) {
                    }
                    if (featureResponse != null) {
                        // A parsed response with a data map is saved to disk even when that map is
                        // empty, replacing the stored config, but featureMap is replaced only by a
                        // non-empty map. A parsed response without data or a data map is neither
                        // saved nor used, and the stored config is not read.
                        if (featureResponse.getData() != null && (responseData = featureResponse.getData()) != null && responseData.getDataMap() != null && (responseDataMap = responseData.getDataMap()) != null) {
                            FeatureFlagsAPI.this.saveConfig(body);
                            if (!responseDataMap.isEmpty()) {
                                FeatureFlagsAPI.this.featureMap.clear();
                                FeatureFlagsAPI.this.featureMap.putAll(responseDataMap);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Unparsable response, fall back to the stored config
                    String config = FeatureFlagsAPI.this.getConfig();
                    // Uses the same non-empty check as onError, so a stored config with an empty
                    // map leaves featureMap as it was.
                    if (TextUtils.isEmpty(config) || (cachedData = new Gson().fromJson(config, FeatureResponse.class).getData()) == null || cachedData.getDataMap() == null || (cachedDataMap = cachedData.getDataMap()) == null || cachedDataMap.isEmpty()) {
                        return;
                    }
                    FeatureFlagsAPI.this.featureMap.clear();
                    FeatureFlagsAPI.this.featureMap.putAll(cachedDataMap);
                }
            }
        });
    }
}
