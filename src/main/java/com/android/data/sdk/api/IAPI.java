package com.android.data.sdk.api;

import android.content.Context;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.model.DataUpModel;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * Entry points for config, heartbeat and report requests. Results arrive through callbacks, except
 * for sniff, which returns its result directly.
 */
public interface IAPI {

    /**
     * 获取CDN数据
     *
     * @param context 应用上下文
     * @param cdnCallback 回调
     *
     */
    void getCDNData(Context context, CDNCallback cdnCallback);

    /**
     * 获取配置数据
     *
     * @param context 应用上下文
     * @param dataBodyModel 数据模型
     * @param callback
     *
     */
    void getConfig(Context context, DataUpModel dataBodyModel, APICallback callback);

    /**
     * 心跳
     *
     * @param dataUpModel 数据模型
     * @param context 调用方上下文
     * @param mcontext 应用上下文
     *
     */
    void heartBeat(DataUpModel dataUpModel, PreDefined context, Context mcontext);

    /**
     * 上报数据
     *
     * @param context 应用上下文
     * @param dataMap 数据
     */
    void report(Context context, HashMap<String, Object> dataMap);

    /**
     * 上报数据
     *
     * @param context 应用上下文
     * @param dataMap 数据
     */
    void reportData(Context context, HashMap<String, Object> dataMap, APICallback callback);

    /**
     * 探测请求的链接
     *
     * @param url 请求的链接
     *
     * @return int
     */
    int sniff(OkHttpClient okHttpClient, String url) throws IOException;
}
