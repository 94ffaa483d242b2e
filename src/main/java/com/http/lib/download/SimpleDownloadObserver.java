/*
 * Ignores every download event; a subclass picks which of the seven states (create, ready,
 * loading, pause, finish, cancel, error) to react to.
 */
package com.http.lib.download;

/**
 * DownloadObserver whose methods do nothing, so a user overrides only what it needs.
 */
public class SimpleDownloadObserver implements DownloadObserver {

    @Override
    public void onCreate(long taskId) {
    }

    @Override
    public void onReady(long taskId) {
    }

    /**
     * Ignores progress; a subclass overrides this to show speed, sizes and percent.
     */
    @Override
    public void onLoading(long taskId, float speed, long totalSize, long loadedSize, int percent) {
    }

    @Override
    public void onPause(long taskId, long totalSize, long loadedSize) {
    }

    @Override
    public void onFinish(long taskId, String dir, String fileName) {
    }

    @Override
    public void onCancel(long taskId) {
    }

    @Override
    public void onError(long taskId, String msg, long totalSize, long loadedSize) {
    }
}
