/*
 * Builds the multipart POST body for the config fetch call. The two constructors differ only in
 * taking one base URL or a list, and both set the same request path and the shared probe path.
 * generateRequest then passes the body from generateRequestBody to the superclass, which produces
 * the OkHttp Request.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.gs.cloudstorage.CSConfig;

import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 配置项信息拉取接口
 *
 */
public class ArchiveConfigRequest extends BaseArchivePostRequest {

    private String gameId;//游戏id

    public ArchiveConfigRequest(String url, String gameId) {
        super(url);
        this.setRequestPath("/config/getConfig");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
    }

    public ArchiveConfigRequest(List<String> urls, String gameId) {
        super(urls);
        this.setRequestPath("/config/getConfig");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
    }

    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        // A fresh random requestId is made on every call, so each built body carries its own id; a
        // null or empty gameId is sent as "".
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId);
        return builder.build();
    }
}
