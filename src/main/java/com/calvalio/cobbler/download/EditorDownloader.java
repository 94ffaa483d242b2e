package com.calvalio.cobbler.download;

import android.text.TextUtils;

import com.http.lib.download.DownloadObserver;
import com.http.lib.download.DownloadObserverManager;
import com.http.lib.download.DownloadRequest;
import com.http.lib.download.DownloadTask;
import com.http.lib.download.TaskQueue;

import java.util.List;

/**
 * Static entry point for download clients. It registers tasks in TaskQueue, subscribes observers
 * through DownloadObserverManager, and starts, pauses or cancels tasks by changing the state on
 * each task's info and handing tasks to the pool manager. Adding a task does not run it; startTask
 * must follow, and it submits a task only if it could move that task's state to 3. Cancelling only
 * writes the delete flag and state 7 on the task info; nothing here takes the task out of the pool
 * or TaskQueue.
 */
public class EditorDownloader {

    /**
     * 添加一个新的下载任务
     *
     * @param request 下载请求
     */
    public static void addTask(DownloadRequest request) {
        addTask(request, null);
    }

    /**
     * 同步批量添加下载任务，同{@link #addTask(DownloadRequest)}
     *
     * @param requests 下载请求
     */
    public static void addTask(List<DownloadRequest> requests) {
        for (DownloadRequest request : requests) {
            addTask(request);
        }
    }

    /**
     * 取消一个下载任务，如果该任务正在下载它将停止下载
     *
     * @param url 下载路径
     */
    public static void cancelTask(String url) {
        cancelTask(url, false);
    }

    /**
     * 取消一个下载任务，如果该任务正在下载它将停止下载
     *
     * @param taskId 任务id
     */
    public static void cancelTask(long taskId) {
        cancelTask(taskId, false);
    }

    /**
     * Sets state 7 whatever the current state is. A null task is ignored, so lookups that find
     * nothing are harmless.
     */
    private static void cancelTask(DownloadTask task) {
        if (task != null) {
            task.getTaskInfo().setDownloadState(7);
        }
    }

    /**
     * 取消所有任务
     */
    public static void cancelAllTask() {
        cancelAllTask(false);
    }

    /**
     * 同步批量取消一个下载任务，如果该任务正在下载它将停止下载
     *
     * @param url 下载地址
     */
    public static void cancelTasks(String... url) {
        for (String u : url) {
            cancelTask(u);
        }
    }

    /**
     * 取消一个下载任务
     *
     * @param taskId 任务id
     * @param delete 是否删除缓存文件
     */
    public static void cancelTask(long taskId, boolean delete) {
        // The delete flag is written before the state changes, so it is already set when state 7
        // appears.
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task != null) {
            task.getTaskInfo().setDeleteFile(delete);
        }
        cancelTask(task);
    }

    /**
     * 取消一个下载任务
     *
     * @param url    下载地址
     * @param delete 是否删除缓存文件
     */
    public static void cancelTask(String url, boolean delete) {
        DownloadTask task = TaskQueue.getTaskByUrl(url);
        if (task != null) {
            task.getTaskInfo().setDeleteFile(delete);
        }
        cancelTask(task);
    }

    /**
     * 取消所有任务
     */
    public static void cancelAllTask(boolean delete) {
        // Here delete is passed to getAllTasks rather than to each task's setDeleteFile.
        List<DownloadTask> tasks = TaskQueue.getAllTasks(delete);
        for (DownloadTask task : tasks) {
            cancelTask(task);
        }
    }

    /**
     * Cancels first, then shuts the pool down and drops the manager; a later start builds a new
     * one.
     */
    public static void release() {
        cancelAllTask();
        DownloadTaskPoolManager.getInstance().release();
    }

    /**
     * 删除一个任务及其订阅者
     *
     * @param taskId 任务id
     */
    public static void removeTask(long taskId) {
        removeTask(TaskQueue.getTaskById(taskId));
    }

    /**
     * 删除一个任务的订阅者
     *
     * @param taskId           任务id
     * @param downloadObserver 订阅者
     */
    public static void removeTaskObserver(long taskId, DownloadObserver downloadObserver) {
        DownloadObserverManager.getInstance().removeObserver(taskId, downloadObserver);
    }

    /**
     * 删除该任务对应的所有订阅者
     *
     * @param taskId 任务id
     */
    public static void removeTaskObservers(long taskId) {
        DownloadObserverManager.getInstance().removeObservers(taskId);
    }

    /**
     * Takes the task out of the pool queue if it has not started yet, then out of TaskQueue, and
     * drops its observers. A task that is already running is not stopped here.
     */
    private static void removeTask(DownloadTask task) {
        if (task != null) {
            DownloadTaskPoolManager.getInstance().remove(task);
            TaskQueue.removeTask(task.getTaskInfo().getTaskId());
            DownloadObserverManager.getInstance().removeObservers(task.getTaskInfo().getTaskId());
        }
    }

    public static int getCorePoolSize() {
        return DownloadTaskPoolManager.getInstance().getCorePoolSize();
    }

    public static void setCorePoolSize(int corePoolSize) {
        DownloadTaskPoolManager.getInstance().setCorePoolSize(corePoolSize);
    }

    public static long getKeepAliveTime() {
        return DownloadTaskPoolManager.getInstance().getKeepAliveTime();
    }

    public static void setKeepAliveTime(long keepAliveTime) {
        DownloadTaskPoolManager.getInstance().setKeepAliveTime(keepAliveTime);
    }

    public static int getMaxPoolSize() {
        return DownloadTaskPoolManager.getInstance().getMaxPoolSize();
    }

    public static void setMaxPoolSize(int maxPoolSize) {
        DownloadTaskPoolManager.getInstance().setMaxPoolSize(maxPoolSize);
    }

    /**
     * 获取任务
     *
     * @param taskId 任务id
     * @return 下载任务
     */
    public static DownloadTask getTask(long taskId) {
        return TaskQueue.getTaskById(taskId);
    }

    /**
     * 开启一个下载任务
     *
     * @param taskId 任务id
     */
    public static void startTask(long taskId) {
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // Starts the task only when its state is 1 or 4, so a task in any other state is not queued
        // again.
        if (task.getTaskInfo().checkAndSetState(1, 3) || task.getTaskInfo().checkAndSetState(4, 3)) {
            DownloadTaskPoolManager.getInstance().start(task);
        }
    }

    /**
     * Only a task in state 3 can pause. Its state moves to 4, its speed is reset to 0, and it
     * leaves the pool queue if it had not started. State 4 is one of the two states startTask
     * accepts, so the task can be started again.
     */
    public static void pauseTask(long taskId) {
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        if (task.getTaskInfo().checkAndSetState(3, 4)) {
            task.getTaskInfo().setDownloadSpeed(0);
            DownloadTaskPoolManager.getInstance().remove(task);
        }
    }

    /**
     * 订阅任务
     *
     * @param taskId          任务id
     * @param downloadObserver 订阅者
     */
    public static void subjectTask(long taskId, DownloadObserver downloadObserver) {
        DownloadObserverManager.getInstance().registerObserver(taskId, downloadObserver);
    }

    /**
     * 添加一个新的下载任务
     *
     * @param request 下载请求
     * @param observer 订阅者
     */
    public static void addTask(DownloadRequest request, DownloadObserver observer) {
        // A request missing a file name, directory or URL is rejected. The observer, if there is
        // one, gets onError with 0 for both numeric arguments.
        if (TextUtils.isEmpty(request.fileName)
                || TextUtils.isEmpty(request.filePath)
                || TextUtils.isEmpty(request.url)) {
            if (observer != null) {
                observer.onError(request.taskId, "Task info is incomplete", 0, 0);
            }
            return;
        }
        // If a task with the same id is already queued, this call does nothing, and the observer
        // is not subscribed.
        DownloadTask task = TaskQueue.getTaskById(request.taskId);
        if (task != null) {
            return;
        }
        // 相同的url不重复下载
        task = TaskQueue.getTaskByUrl(request.url);
        // For a new URL, the observer subscribes under the request's id before the task exists,
        // then a task with its own info is queued.
        if (task == null) {
            if (observer != null) {
                subjectTask(request.taskId, observer);
            }
            DownloadTaskInfo info = new DownloadTaskInfo(request);
            task = new DownloadTask(info);
            TaskQueue.addTask(task);
        } else {
            // For a URL that is already queued, the observer joins the existing task and
            // request.taskId is overwritten with that task's id. For example, a request with id 42
            // for a URL held by task 17 leaves the caller's request holding 17.
            long taskId = task.getTaskInfo().getTaskId();
            if (observer != null) {
                subjectTask(taskId, observer);
            }
            request.taskId = taskId;
        }
    }
}
