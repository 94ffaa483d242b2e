/*
 * Uploads the local save directory as a zip, synchronously on the calling thread. The directory's
 * total size is checked against a 10 MiB limit, the directory is zipped into archive.zip in the
 * external cache dir, and the zip's lowercase hex MD5 is computed. The request is built only after
 * that, since it carries the zip's name, length, MD5 and the file itself. The server's parsed
 * CSRespBase reaches the caller through onSuccess; any other outcome goes to onFailure or onError,
 * followed by onFinish.
 */
package com.gs.cloudstorage.model.task;

import com.base.commonlib.logger.Logger;
import com.gs.base.utils.FileUtils;
import com.gs.cloudstorage.CSConfig;
import com.gs.cloudstorage.model.CSCallback;
import com.gs.cloudstorage.model.CSRespBase;
import com.gs.cloudstorage.model.request.ArchiveUploadRequest;
import com.gs.cloudstorage.utils.TextUtils;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.utils.HttpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用于将本地的存档数据进行上传到服务器
 */
public class ArchiveUploadTask implements Runnable {
    /**
     * Same path as ArchiveDownloadTask's zip file, so each upload overwrites it.
     */
    private final File TEMP_ARCHIVE_ZIP_FILE = new File(HttpClientUtils.getContext().getExternalCacheDir(), "archive.zip");
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; the product fits in int before widening to long.
     */
    private final long MAX_FILE_SIZE_IN_BYTES = 10 * 1024 * 1024;

    private String gameId;
    private String userId;
    private String accessToken;
    private String channelId;
    private Map<String, String> ext;
    private String archiveDesc;
    private long archiveTime;
    private String gameVersion;
    private String archiveLocalPath;
    private String archiveSlot;
    private CSCallback<CSRespBase<Void>> callback;

    public ArchiveUploadTask(String gameId, String userId, String accessToken, String channelId,
                             Map<String, String> ext, String archiveDesc, long archiveTime,
                             String gameVersion, String archiveLocalPath, String archiveSlot, CSCallback<CSRespBase<Void>> callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.gameVersion = gameVersion;
        this.archiveLocalPath = archiveLocalPath;
        this.archiveSlot = archiveSlot;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onStart();

            //首先校验本地存档的大小
            final File archive = new File(archiveLocalPath);
            final File destZipFile = TEMP_ARCHIVE_ZIP_FILE;

            try {
                // Only a size strictly above the limit fails, with code -11001; exactly 10,485,760
                // bytes passes.
                if (FileUtils.dirSizeInDepth(archive, Integer.MAX_VALUE) > MAX_FILE_SIZE_IN_BYTES) {
                    callback.onFailure("no enough local space", "-11001");
                    callback.onFinish();
                    return;
                }
            } catch (Exception e) {
                callback.onError(e);
                callback.onFinish();
                return;
            }

            //校验完成之际，开始进行文件的压缩
            try {
                //将源文件夹压缩到目标zip文件
                FileUtils.zip(archive, destZipFile, false);
            } catch (Exception e) {
                callback.onError(new IOException("archive zip failed: " + e.getMessage()));
                callback.onFinish();
                return;
            }

            //压缩完成之后需要获取文件MD5
            String fileMd5 = "";
            try {
                // A missing MD5 algorithm or a hashing error is swallowed here, leaving fileMd5
                // empty so the check below reports it. A 16-byte digest becomes 32 lowercase hex
                // characters.
                final byte[] fileDataBytes = FileUtils.hash(MessageDigest.getInstance("MD5"), destZipFile);
                fileMd5 = TextUtils.byteArrayToHexString(fileDataBytes).toLowerCase();
            } catch (Exception ignore) {
            }
            if (fileMd5 == null || fileMd5.isEmpty()) {
                callback.onError(new IOException("get zip md5 failed"));
                callback.onFinish();
                return;
            }

            //接下来开始文件上传流程
            final ArchiveUploadRequest request = new ArchiveUploadRequest(CSConfig.hosts, gameId, userId, accessToken, channelId, ext,
                    destZipFile.getName(), archiveDesc, archiveTime, destZipFile.length(), archiveSlot, gameVersion, destZipFile, fileMd5);
            // destZipFile.length() was read while building the request above, after zipping, so
            // the size sent matches the file being uploaded.
            final Call call = HttpConfig.getInstance().getHttpClient().newCall(request.generateRequest());

            Response response = null;
            ResponseBody body = null;

            try {
                //同步操作
                response = call.execute();
                body = response.body();
                final int stateCode = response.code();

                // A 2xx body is parsed and passed to onSuccess without checking its code, so the
                // caller must inspect the returned CSRespBase. A non-2xx status becomes onError
                // with the status code, and its body is not parsed.
                if (HttpUtils.httpOk(stateCode)) {
                    if (body != null) {
                        final String content = body.string();
                        CSRespBase<Void> error = new Gson().fromJson(content, new TypeToken<CSRespBase<Void>>() {
                        }.getType());
                        callback.onSuccess(error);
                        callback.onFinish();
                    } else {
                        callback.onError(new HttpException(new Throwable("content type error"), "network error"));
                        callback.onFinish();
                    }
                } else {
                    callback.onError(new HttpException(new Throwable("state code error:" + stateCode), "network error"));
                    callback.onFinish();
                }
            } catch (Exception e) {
                // Covers execute() failures and JSON parse errors from the success branch.
                Logger.e(e, "network error");
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                // Closed on every path, including after onSuccess.
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            // Last-resort handler, e.g. for an exception from onStart or request building. The
            // cause is logged and replaced by a generic exception.
            Logger.e(e, "failed to upload");
            callback.onError(new Exception("failed to upload"));
            callback.onFinish();
        }
    }
}
