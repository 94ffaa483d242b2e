/*
 * Builds the multipart POST body that fetches one archive, named by game, user, token, channel,
 * archive id, archive name and game version. Both constructors keep these values and set the fixed
 * download path and the shared probe path. generateRequest builds the body on demand and hands it
 * to the superclass to make the OkHttp Request.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.gs.cloudstorage.CSConfig;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 下载存档接口
 *
 */
public class ArchiveDownloadRequest extends BaseArchivePostRequest {

    private String gameId;//游戏id
    private String userId;//用户id
    private String accessToken;
    private String channelId;//渠道
    /**
     * Optional. Its entries are serialized as one JSON object into the ext part; when it is null,
     * no ext part is sent.
     */
    private Map<String, String> ext;//扩展字段，以开发者与游戏GS约定字段传入
    private String archiveId;//存档id
    private String archiveName;//存档名称
    private String gameVersion;//游戏版本

    public ArchiveDownloadRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(url);
        this.setRequestPath("/storage/downloadStorage");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    public ArchiveDownloadRequest(List<String> urls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(urls);
        this.setRequestPath("/storage/downloadStorage");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        // Each string field is sent as "" when null or empty, so every named part always appears
        // in the body. requestId is regenerated per call, so two builds of the same request carry
        // different ids.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId)
                .addFormDataPart("archiveId", TextUtils.isEmpty(archiveId) ? "" : archiveId)
                .addFormDataPart("archiveName", TextUtils.isEmpty(archiveName) ? "" : archiveName)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion);

        // An empty map yields the string {}. Any exception while building or serializing the JSON
        // is swallowed, and the body simply goes out without an ext part.
        if (ext != null) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                builder.addFormDataPart("ext", jsonObject.toString());
            } catch (Exception e) {
            }
        }
        return builder.build();
    }

}
