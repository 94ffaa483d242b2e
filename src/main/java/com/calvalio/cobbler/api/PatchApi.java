/*
 * Adapts the download manager to a three-method callback. Each call builds one DownloadRequest
 * that writes into dst's directory under dst's name. Progress is passed on, a finished download is
 * reported with a File rebuilt from the reported directory and name, and both a cancel and a
 * failure arrive as onError. The task is added with its observer before it is started by the
 * request's taskId, so the observer is in place before any event.
 */
package com.calvalio.cobbler.api;

import com.calvalio.cobbler.download.EditorDownloader;
import com.http.lib.download.DownloadRequest;
import com.http.lib.download.SimpleDownloadObserver;

import java.io.File;

/**
 * Downloads patch files with the download manager; its observers are told on the main thread.
 */
public class PatchApi {

    public interface PatchDownloadCallback {
        void onLoading(long current, long total, int percentage);

        void onFinish(File patchFile);

        void onError(Exception ex);
    }

    public void downloadPatch(String url, File dst, final PatchDownloadCallback callback) {
        DownloadRequest request = new DownloadRequest.Builder()
                .url(url)
                .fileName(dst.getName())
                .filePath(dst.getParent())
                .build();
        EditorDownloader.addTask(request, new SimpleDownloadObserver() {
            @Override
            public void onLoading(long taskId, float speed, long totalSize, long loadedSize, int percent) {
                // The manager reports the total before the loaded amount; the callback takes the
                // loaded amount first.
                callback.onLoading(loadedSize, totalSize, percent);
            }

            @Override
            public void onFinish(long taskId, String dir, String fileName) {
                callback.onFinish(new File(dir, fileName));
            }

            @Override
            public void onCancel(long taskId) {
                callback.onError(new Exception("patch download canceled"));
            }

            @Override
            public void onError(long taskId, String msg, long totalSize, long loadedSize) {
                callback.onError(new Exception(msg));
            }
        });
        EditorDownloader.startTask(request.taskId);
    }
}
