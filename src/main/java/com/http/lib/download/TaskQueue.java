/*
 * Keeps a process-wide registry of download tasks in two static LongSparseArray maps keyed by task
 * id: one for foreground tasks and one for tasks whose task info is flagged background. Lookups by
 * id or URL search the foreground map first, then the background map. The removal methods touch
 * the background map only when asked to, or when an id is not among the foreground tasks. Each
 * method first passes its arguments to PatchProxy.proxy and, when that reports isSupported,
 * returns its result instead of running the body.
 */
package com.http.lib.download;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;

public class TaskQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Foreground tasks. LongSparseArray keeps its keys sorted, so the index loops below visit
     * tasks in ascending id order.
     */
    public static LongSparseArray<DownloadTask> mTaskArray = new LongSparseArray<DownloadTask>();
    public static LongSparseArray<DownloadTask> mBackgroundTaskArray = new LongSparseArray<DownloadTask>();

    public static void addTask(DownloadTask task) {
        if(PatchProxy.proxy(new Object[]{task},null,changeQuickRedirect,true, 4180,new Class[]{DownloadTask.class},Void.TYPE).isSupported){
            return;
        }
        // The task and its task info must be non-null. An id already present in either map is
        // ignored, so a task never sits in both maps, and a second add with the same id keeps the
        // first task.
        long id = task.getTaskInfo().getTaskId();
        if (mTaskArray.indexOfKey(id) < 0 && mBackgroundTaskArray.indexOfKey(id) < 0) {
            if (task.getTaskInfo().isBackground()) {
                mBackgroundTaskArray.put(id, task);
            } else {
                mTaskArray.put(id, task);
            }
        }
    }

    public static void removeTask(long id) {
        if(PatchProxy.proxy(new Object[]{new Long(id)},null,changeQuickRedirect,true, 4181,new Class[]{long.class},Void.TYPE).isSupported){
            return;
        }
        // An id absent from both maps falls through to the background remove, which then does
        // nothing.
        if (mTaskArray.indexOfKey(id) >= 0) {
            mTaskArray.remove(id);
        } else {
            mBackgroundTaskArray.remove(id);
        }
    }

    /**
     * 移除所有的任务
     *
     * @param includeBackground 是否移除后台任务
     */
    public static void removeAllTask(boolean includeBackground) {
        if(PatchProxy.proxy(new Object[]{new Byte(includeBackground?(byte)1:(byte)0)},null,changeQuickRedirect,true, 4182,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        mTaskArray.clear();
        if (includeBackground) {
            mBackgroundTaskArray.clear();
        }
    }

    public static DownloadTask getTaskById(long taskId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(taskId)},null,changeQuickRedirect,true, 4183,new Class[]{long.class},DownloadTask.class);
        if(result.isSupported){
            return (DownloadTask)result.result;
        }
        DownloadTask task = mTaskArray.get(taskId);
        if (task == null) {
            task = mBackgroundTaskArray.get(taskId);
        }
        return task;
    }


    public static DownloadTask getTaskByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},null,changeQuickRedirect,true, 4184,new Class[]{String.class},DownloadTask.class);
        if(result.isSupported){
            return (DownloadTask)result.result;
        }
        for (int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            // TextUtils.equals treats two nulls as equal, so a null url matches the first task
            // whose url is also null. The first match wins, foreground before background.
            if (task != null && task.getTaskInfo() != null && TextUtils.equals(task.getTaskInfo().getUrl(), url)) {
                return task;
            }
        }
        for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
            DownloadTask task = mBackgroundTaskArray.valueAt(i);
            if (task != null && task.getTaskInfo() != null && TextUtils.equals(task.getTaskInfo().getUrl(), url)) {
                return task;
            }
        }
        return null;
    }


    /**
     * 获取所有任务
     *
     * @param includeBackground 是否获取后台任务
     */
    public static ArrayList<DownloadTask> getAllTasks(boolean includeBackground) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Byte(includeBackground?(byte)1:(byte)0)} , null, changeQuickRedirect,true, 4185,new Class[] {boolean.class} ,ArrayList.class);
        if(result.isSupported){
            return (ArrayList)result.result;
        }
        // A new list is built on each call, foreground tasks first, so callers can modify it
        // without changing the registry.
        ArrayList<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            if (task != null) {
                tasks.add(task);
            }
        }
        if (includeBackground) {
            for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
                DownloadTask task = mBackgroundTaskArray.valueAt(i);
                if (task != null) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }
}
