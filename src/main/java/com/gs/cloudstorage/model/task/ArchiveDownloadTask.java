/*
 * Downloads a cloud save as a zip and installs it over the local save directory, all synchronously
 * on whatever thread runs it. The response body is streamed into archive.zip in the app's external
 * cache dir. The existing directory at archiveLocalPath is then renamed to a hidden backup
 * sibling, the target directory is recreated, and the zip is unzipped into it. If unzipping fails,
 * the backup is renamed back into place, or, when there was no earlier save, the partial directory
 * is deleted. Progress goes through the callback: onStart first, then onSuccess, onError or
 * onFailure, followed by onFinish.
 */
package com.gs.cloudstorage.model.task;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;
import com.gs.base.utils.FileUtils;
import com.gs.cloudstorage.CSConfig;
import com.gs.cloudstorage.model.CSCallback;
import com.gs.cloudstorage.model.CSRespBase;
import com.gs.cloudstorage.model.request.ArchiveDownloadRequest;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.utils.HttpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载zip包的Task
 */
public class ArchiveDownloadTask implements Runnable {
    /**
     * Same cache path that ArchiveUploadTask uses. Its file name is also sent in the request, and
     * the file is overwritten on every download and not deleted afterwards.
     */
    private final File TEMP_ARCHIVE_ZIP_FILE = new File(HttpClientUtils.getContext().getExternalCacheDir(), "archive.zip");

    private final String gameId;
    private final String userId;
    private final String accessToken;
    private final String channelId;
    private final Map<String, String> ext;
    private final String archiveId;
    private final String gameVersion;
    private final String archiveLocalPath;
    private final CSCallback<Void> callback;

    public ArchiveDownloadTask(String gameId, String userId, String accessToken, String channelId,
                               Map<String, String> ext, String archiveId, String gameVersion, String archiveLocalPath, CSCallback<Void> callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.gameVersion = gameVersion;
        this.archiveLocalPath = archiveLocalPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // onStart is inside the outer try, so an exception from it is reported through onError
            // and onFinish by the last catch.
            callback.onStart();

            final ArchiveDownloadRequest request = new ArchiveDownloadRequest(CSConfig.hosts,
                    gameId,
                    userId,
                    accessToken,
                    channelId,
                    ext,
                    archiveId,
                    TEMP_ARCHIVE_ZIP_FILE.getName(),
                    gameVersion);

            // The call runs synchronously via execute below, so run() blocks until the whole
            // download and unzip finish.
            final Call call = HttpConfig.getInstance().getHttpClient().newCall(request.generateRequest());
            Response response = null;
            ResponseBody body = null;

            try {
                //同步请求
                response = call.execute();
                body = response.body();
                // Only a successful status goes on to write the zip. Any other status has its body
                // parsed as CSRespBase JSON, and its msg and code are handed to onFailure.
                if (HttpUtils.httpOk(response.code())) {
                    if (body != null) {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;

                        try {
                            is = body.byteStream();
                            fos = new FileOutputStream(TEMP_ARCHIVE_ZIP_FILE);
                            // read returns -1 at end of stream, which ends the loop. Each pass
                            // writes only the len bytes actually read into the 2048-byte buffer.
                            while ((len = is.read(buf)) >= 0) {
                                fos.write(buf, 0, len);
                            }
                        } catch (Exception e) {
                            Logger.e(e, "network error");
                            callback.onError(HttpException.handleException(e));
                            callback.onFinish();
                            return;
                        } finally {
                            // The streams are closed before the early return above completes. An
                            // exception from close escapes to the catch around the request and is
                            // reported there.
                            if (fos != null)
                                fos.close();

                            if (is != null)
                                is.close();
                        }

                        //解压失败后需要回滚存档
                        final File archive = new File(archiveLocalPath);
                        // Whether a save existed is captured before the backup rename, because
                        // after that rename archive.exists() would be false. The unzip rollback
                        // below uses this flag to choose between restore and delete.
                        final boolean existArchive = archive.exists();
                        final String name = archive.getName();
                        final String parent = archive.getParent();
                        // Hidden sibling names are derived from the save folder name: e.g.
                        // archiveLocalPath /sdcard/game/save gives /sdcard/game/.save_cs_bak and
                        // /sdcard/game/.save_cs_swap.
                        final String backupName = "." + name + "_cs_bak";
                        final String swapName = "." + name + "_cs_swap";
                        final File backupArchive = new File(parent, backupName);
                        final File swapArchive = new File(parent, swapName);

                        // Leftovers from an earlier run are cleared so the rename to backupName
                        // below does not collide. A failure here is only tracked, and the task
                        // continues.
                        try {
                            //移除存在的临时存档
                            if (backupArchive.exists()) {
                                FileUtils.traverseDelete(backupArchive);
                            }
                            if (swapArchive.exists()) {
                                FileUtils.traverseDelete(swapArchive);
                            }
                        } catch (Exception e) {
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", "tmpArchive swapArchive delete Exception: " + e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_1", "1", params);
                        }

                        // The exception thrown inside this block is caught by the catch below,
                        // which reports it and stops the task, leaving the local archive in place.
                        try {
                            //将存档移动到临时目录
                            if (archive.exists() && !archive.renameTo(new File(parent, backupName))) {
                                //备份失败时保留本地存档并终止
                                Map<String, String> params = new HashMap<>();
                                params.put("msg", "localArchive renameTo not success");
                                Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_2", "1", params);
                                throw new IllegalStateException("failed to backup archive");
                            }
                        } catch (Exception e) {
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", "localArchive renameTo Exception: " + e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_2", "1", params);
                            callback.onError(e);
                            callback.onFinish();
                            return;
                        }

                        // By this point any earlier save sits at backupName, so unzipping writes
                        // into a freshly created directory.
                        try {
                            //解压zip数据到存档
                            File archiveToBeUnzip = new File(archiveLocalPath);
                            // The target directory is created first because it may have been
                            // renamed away just above.
                            archiveToBeUnzip.mkdirs();

                            FileUtils.unzip(TEMP_ARCHIVE_ZIP_FILE, archiveToBeUnzip);
                        } catch (Exception e) {
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", "localArchive unzip Exception: " + e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_3", "1", params);

                            // If existArchive is true but no backup exists, nothing is restored
                            // and the partly unzipped data is left in place.
                            if (existArchive) {
                                //意味着此时本地存在存档备份，进行回滚操作
                                File localArchiveBackupFile = new File(parent, backupName);
                                if (localArchiveBackupFile.exists()) {
                                    //如果不存在，可能移动失败
                                    File swapFile = new File(archiveLocalPath);
                                    if (swapFile.exists()) {
                                        //将解压失败的文件重命名
                                        swapFile.renameTo(new File(parent, swapName));
                                    }
                                    // The failed extraction was moved aside to swapName first so
                                    // the backup can take the original name back. The swap copy
                                    // stays until the next download's cleanup removes it.
                                    localArchiveBackupFile.renameTo(new File(parent, name));
                                }
                            } else {
                                //走到这里，代表之前没有本地存档，需要移除存档文件
                                File deleteWhenUnzipFail = new File(archiveLocalPath);
                                if (deleteWhenUnzipFail.exists()) {
                                    FileUtils.traverseDelete(deleteWhenUnzipFail);
                                }
                            }

                            callback.onError(e);
                            callback.onFinish();
                            return;
                        }
                        // On success the previous save is left at backupName. It is only deleted
                        // by the cleanup step at the start of the next download.
                        callback.onSuccess(null);
                        callback.onFinish();
                    } else {
                        // A 2xx response without a body is reported as an error, not as a failure.
                        callback.onError(new HttpException(new Exception("content type error"), "network error"));
                        callback.onFinish();
                        return;
                    }
                } else {
                    // Error bodies are expected as JSON shaped like CSRespBase. A parse problem
                    // here is caught below and reported through onError.
                    String content = body != null ? body.string() : "";
                    CSRespBase<Void> error = new Gson().fromJson(content, new TypeToken<CSRespBase<Void>>() {
                    }.getType());
                    callback.onFailure(error.getMsg(), error.getCode());
                    callback.onFinish();
                }
            } catch (Exception e) {
                // Covers execute() I/O failures and anything else thrown in the block above,
                // converted by HttpException.handleException.
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                // Body and response are closed on every path, including the early returns inside
                // the success branch.
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            // Last-resort handler, e.g. for an exception from onStart, request building, or
            // closing the body. The cause is logged and replaced with a generic exception.
            Logger.e(e, "failed to download");
            callback.onError(new Exception("failed to download"));
            callback.onFinish();
        }
    }
}
