/*
 * Builds the multipart POST body for the account registration call, carrying game, user, token and
 * channel plus optional extra values. Each constructor stores the values and sets the registration
 * path and the shared probe path. generateRequest builds the body when called and passes it to the
 * superclass to create the OkHttp Request.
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
 * Register
 *
 */
public class ArchiveRegisterRequest extends BaseArchivePostRequest {

    private String gameId;
    private String userId;
    private String accessToken;
    private String channelId;
    private Map<String, String> ext;

    public ArchiveRegisterRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext) {
        super(url);
        this.setRequestPath("/account/registerAccount");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    public ArchiveRegisterRequest(List<String> urls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext) {
        super(urls);
        this.setRequestPath("/account/registerAccount");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        // Null or empty strings are replaced by "", so all six fixed parts always appear.
        // requestId is a new random UUID on every build.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId);

        // The ext part exists only when the map is non-null; an empty map sends {}. A failure
        // while turning the map into JSON is caught, and the body is built without ext.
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
