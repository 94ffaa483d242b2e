/*
 * Keeps a process-wide, in-memory registry of download tasks keyed by task id. Tasks are split
 * between a foreground map and a background map, chosen by the task info's background flag.
 * Callers register tasks with addTask, look them up by id or URL, list them, and remove them.
 * Every lookup checks the foreground map before the background one. All state is static, so every
 * caller shares the same two maps.
 */
package com.calvalio.cobbler.download;

import android.util.LongSparseArray;

import java.util.ArrayList;

public class TaskQueue {
    private static LongSparseArray<DownloadTask> mTaskArray = new LongSparseArray<>();
    private static LongSparseArray<DownloadTask> mBackgroundTaskArray = new LongSparseArray<>();

    /**
     * An id already present in either map is ignored, so the first task registered under an id
     * stays until it is removed, and no task is ever stored in both maps.
     */
    public static void addTask(DownloadTask downloadTask) {
        long taskId = downloadTask.getTaskInfo().getTaskId();

        if(mTaskArray.indexOfKey(taskId) >= 0 || mBackgroundTaskArray.indexOfKey(taskId) >= 0) {
            return;
        }

        if(downloadTask.getTaskInfo().isBackground()) {
            mBackgroundTaskArray.put(taskId, downloadTask);
        } else {
            mTaskArray.put(taskId, downloadTask);
        }
    }

    /**
     * With inBackground false only foreground tasks are returned; with true, foreground tasks come
     * first, followed by background ones.
     */
    public static ArrayList<DownloadTask> getAllTasks(boolean inBackground) {
        ArrayList<DownloadTask> ret = new ArrayList<>();

        for(int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            if(task != null) {
                ret.add(task);
            }
        }

        if(inBackground) {
            for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
                DownloadTask task = mBackgroundTaskArray.valueAt(i);
                if(task != null) {
                    ret.add(task);
                }
            }
        }

        return ret;
    }

    public static DownloadTask getTaskById(long taskId) {
        DownloadTask task = mTaskArray.get(taskId);

        if(task == null) {
            task = mBackgroundTaskArray.get(taskId);
        }

        return task;
    }

    public static DownloadTask getTaskByUrl(String url) {
        for(int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask downloadTask = mTaskArray.valueAt(i);
            if(downloadTask != null && downloadTask.getTaskInfo().getUrl().equals(url)) {
                return downloadTask;
            }
        }

        for(int i = 0; i < mBackgroundTaskArray.size(); i++) {
            DownloadTask downloadTask = mBackgroundTaskArray.valueAt(i);
            if(downloadTask != null && downloadTask.getTaskInfo().getUrl().equals(url)) {
                return downloadTask;
            }
        }

        return null;
    }

    /**
     * The foreground map is always cleared; background tasks survive unless inBackground is true.
     */
    public static void removeAllTask(boolean inBackground) {
        mTaskArray.clear();

        if(inBackground) {
            mBackgroundTaskArray.clear();
        }
    }

    /**
     * Because addTask keeps each id in only one map, removing it from whichever map holds it
     * removes the task; an unknown id changes nothing.
     */
    public static void removeTask(long taskId) {
        if(mTaskArray.indexOfKey(taskId) >= 0) {
            mTaskArray.remove(taskId);
        } else {
            mBackgroundTaskArray.remove(taskId);
        }
    }
}
