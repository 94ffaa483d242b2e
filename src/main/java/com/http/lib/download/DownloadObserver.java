package com.http.lib.download;

/**
 * Told of a download task's state on the main thread, by DownloadObserverManager.
 */
public interface DownloadObserver {

    /**
     * Every callback carries the taskId of the DownloadRequest it reports on, so one observer can
     * follow several tasks.
     */
    void onCreate(long taskId);

    void onReady(long taskId);

    void onLoading(long taskId, float speed, long totalSize, long loadedSize, int percent);

    void onPause(long taskId, long totalSize, long loadedSize);

    void onFinish(long taskId, String dir, String fileName);

    void onCancel(long taskId);

    void onError(long taskId, String msg, long totalSize, long loadedSize);
}
