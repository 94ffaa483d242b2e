/*
 * Holds the per-task data a download reads and updates: the request fields (URL, directory, file
 * name, headers, id, background flag), read from the object that request.clone() returned, plus
 * sizes, speed, progress, hint text and a delete flag. The state sits in an AtomicInteger that
 * starts at 1, so checkAndSetState lets callers on different threads change a task's state only
 * from an expected value.
 */
package com.calvalio.cobbler.download;

import com.http.lib.download.DownloadRequest;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务信息
 */
public class DownloadTaskInfo {

    private DownloadRequest mRequest;

    /**
     * 总大小，bytes
     */
    private long mTotalSize;

    /**
     * 装载大小，bytes
     */
    private long mLoadedSize;

    /**
     * 下载进度
     */
    private int mDownloadProgress;

    /**
     * 下载速度，bytes/s
     */
    private float mDownloadSpeed;

    /**
     * 下载状态
     */
    private AtomicInteger mDownloadState = new AtomicInteger(1);

    /**
     * 提示语
     */
    private String mDownloadHintMsg;

    // 删除任务标志
    private boolean mIsDeleteFile;

    public DownloadTaskInfo(DownloadRequest request) {
        mRequest = request.clone();
    }

    /**
     * Sets newValue only if the state currently equals expectValue and returns whether it did. A
     * false result leaves the state untouched, so two callers racing on the same transition cannot
     * both succeed.
     */
    public boolean checkAndSetState(int expectValue, int newValue) {
        return mDownloadState.compareAndSet(expectValue, newValue);
    }

    public String getDir() {
        return mRequest.filePath;
    }

    public String getDownloadHintMsg() {
        return mDownloadHintMsg;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public float getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public int getDownloadState() {
        return mDownloadState.get();
    }

    public String getFileName() {
        return mRequest.fileName;
    }

    public Map<String, String> getHeaders() {
        return mRequest.headers;
    }

    public long getLoadedSize() {
        return mLoadedSize;
    }

    public long getTaskId() {
        return mRequest.taskId;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public String getUrl() {
        return mRequest.url;
    }

    public boolean isBackground() {
        return mRequest.isBackground;
    }

    public boolean isDeleteFile() {
        return mIsDeleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        mIsDeleteFile = deleteFile;
    }

    public void setDownloadHintMsg(String downloadHintMsg) {
        mDownloadHintMsg = downloadHintMsg;
    }

    public void setDownloadProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        mDownloadSpeed = downloadSpeed;
    }

    /**
     * Unconditional, unlike checkAndSetState: it overwrites whatever state a concurrent transition
     * just wrote.
     */
    public void setDownloadState(int downloadState) {
        mDownloadState.set(downloadState);
    }

    public void setLoadedSize(long loadedSize) {
        mLoadedSize = loadedSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /**
     * mIsDeleteFile is left out of this text.
     */
    @Override
    public String toString() {
        return "DownloadTaskInfo{" +
                "mRequest=" + mRequest +
                ", mTotalSize=" + mTotalSize +
                ", mLoadedSize=" + mLoadedSize +
                ", mDownloadProgress=" + mDownloadProgress +
                ", mDownloadSpeed=" + mDownloadSpeed +
                ", mDownloadState=" + mDownloadState +
                ", mDownloadHintMsg='" + mDownloadHintMsg + '\'' +
                '}';
    }
}
