/*
 * Builds the multipart POST body that lists a user's archives for one game, channel and game
 * version. The constructors store the caller's values and set the list path and the shared probe
 * path. generateRequest assembles the body at call time and passes it to the superclass to form
 * the OkHttp Request.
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
 * 存档列表接口
 *
 */
public class ArchiveListRequest extends BaseArchivePostRequest {

    private String pageNo;//分页号
    private String pageSize;//分页大小
    private String gameId;//游戏id
    private String userId;//用户id
    private String accessToken;
    private String channelId;//渠道
    /**
     * Optional extra values. When non-null they are sent together as one JSON string in the ext
     * part.
     */
    private Map<String, String> ext;//扩展字段，以开发者与游戏GS约定字段传入
    private String gameVersion;//游戏版本

    public ArchiveListRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String gameVersion) {
        super(url);
        this.setRequestPath("/storage/mult/list");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    public ArchiveListRequest(List<String> urls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String gameVersion) {
        super(urls);
        this.setRequestPath("/storage/mult/list");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }


    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        // Null or empty strings become "", so every named part is present. Paging is fixed in the
        // body: every request asks for page "1" with a page size of "2". requestId is a new UUID
        // each time.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion)
                .addFormDataPart("pageSize", "2")
                .addFormDataPart("pageNo", "1");

        // A null map means no ext part, and an empty map sends {}. If conversion throws, the part
        // is silently skipped and the rest of the body is kept.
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
