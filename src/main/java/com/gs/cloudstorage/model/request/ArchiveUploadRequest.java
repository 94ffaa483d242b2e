/*
 * Builds the multipart POST body that uploads one archive as a zip file together with its
 * metadata: name, description, time, size, slot, MD5 and game version, plus the user and game
 * identifiers. Both constructors store every value and set the upload path and the shared probe
 * path. generateRequest assembles the body at call time and passes it to the superclass for the
 * OkHttp Request. Numbers are sent as decimal strings, and the file goes in a typed file part.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.gs.cloudstorage.CSConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 上传存档接口
 *
 */
public class ArchiveUploadRequest extends BaseArchivePostRequest {

    private String gameId;//游戏id
    private String userId;//用户id
    private String accessToken;
    private String channelId;//渠道
    /**
     * Optional. When non-null it is sent as one JSON string in the ext part.
     */
    private Map<String, String> ext;//扩展字段，以开发者与游戏GS约定字段传入
    private String archiveName;//存档名称
    private String archiveDesc;//存档描述
    /**
     * Sent through String.valueOf, so a value of 0 is sent as "0" rather than being left out.
     */
    private long archiveTime;//存档时间（时间戳）
    /**
     * Sent as given, for example 2048 becomes "2048"; the body does not measure archiveZip to fill
     * this in.
     */
    private long archiveSize;//存档大小
    private String archiveSlot;//存档类型
    private String gameVersion;//游戏版本
    /**
     * Attached as the multipartFile part with media type application/zip, and archiveName is used
     * as the part's file name.
     */
    private File archiveZip;//存档Zip包
    private String archiveMD5;//存档MD5

    public ArchiveUploadRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveName, String archiveDesc, long archiveTime, long archiveSize, String archiveSlot, String gameVersion, File archiveZip, String archiveMD5) {
        super(url);
        this.setRequestPath("/storage/mult/upload");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.archiveSlot = archiveSlot;
        this.gameVersion = gameVersion;
        this.archiveZip = archiveZip;
        this.archiveMD5 = archiveMD5;
    }

    public ArchiveUploadRequest(List<String> urls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveName, String archiveDesc, long archiveTime, long archiveSize, String archiveSlot, String gameVersion, File archiveZip, String archiveMD5) {
        super(urls);
        this.setRequestPath("/storage/mult/upload");
        this.setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.archiveSlot = archiveSlot;
        this.gameVersion = gameVersion;
        this.archiveZip = archiveZip;
        this.archiveMD5 = archiveMD5;
    }


    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

    @Override
    public RequestBody generateRequestBody() {
        // Most string fields fall back to "" when null or empty, and requestId is a fresh UUID per
        // call. The file part is created from the File here, but OkHttp reads its bytes only when
        // the body is written to the connection.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId)
                .addFormDataPart("archiveName", TextUtils.isEmpty(archiveName) ? "" : archiveName)
                .addFormDataPart("archiveDesc", TextUtils.isEmpty(archiveDesc) ? "" : archiveDesc)
                .addFormDataPart("archiveTime", String.valueOf(archiveTime))
                .addFormDataPart("archiveSize", String.valueOf(archiveSize))
                .addFormDataPart("archiveSlot", archiveSlot)
                .addFormDataPart("multipartFile", archiveName, RequestBody.create(MediaType.parse("application/zip"), archiveZip))
                .addFormDataPart("archiveMd5", archiveMD5)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion);
        // A null map adds no ext part, and an empty map sends {}. If the JSON conversion throws,
        // the part is dropped and the upload body is still returned.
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
