/*
 * Keeps, per download id, a list of observers and turns a task's current state into callbacks on
 * the Android main thread. A task calls notifyObservers with its id. The manager looks up the
 * registered list and the task, then posts a runnable that reads the task's state when it runs and
 * calls one matching callback on each observer. The singleton and its observer map are shared
 * process-wide through getInstance. After the finish, cancel and error callbacks, the task is also
 * removed from EditorDownloader; create, ready, loading and pause leave it in place.
 */
package com.http.lib.download;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.download.DownloadTaskInfo;
import com.calvalio.cobbler.download.EditorDownloader;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadObserverManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DownloadObserverManager sManager = new DownloadObserverManager();
    /**
     * A list is created on the first register for an id and then kept, even once emptied.
     * CopyOnWriteArrayList lets a posted notification iterate a snapshot while observers are added
     * or removed on another thread.
     */
    public Map<Long, CopyOnWriteArrayList<DownloadObserver>> mTaskObservers = new HashMap<>();
    /**
     * Bound to the main looper, so every observer callback runs on the main thread whichever
     * thread called notifyObservers.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static DownloadObserverManager getInstance() {
        return sManager;
    }

    /**
     * An observer is added at most once per id, and a repeat registration of an equal observer is
     * ignored. The same observer may still be registered under several ids, and the map entry is
     * written back even when it already held this list.
     */
    public void registerObserver(long downloadId, DownloadObserver observer) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadId), observer}, this, changeQuickRedirect, false, 4114, new Class[]{Long.TYPE, DownloadObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(Long.valueOf(downloadId));
        if (downloadObserverList == null) {
            downloadObserverList = new CopyOnWriteArrayList<>();
        } else if (downloadObserverList.contains(observer)) {
            return;
        }
        downloadObserverList.add(observer);
        mTaskObservers.put(Long.valueOf(downloadId), downloadObserverList);
    }

    public void removeObserver(long downloadId, DownloadObserver observer) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadId), observer}, this, changeQuickRedirect, false, 4115, new Class[]{Long.TYPE, DownloadObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown id is ignored. Removing an observer that was never registered leaves the list
        // unchanged.
        CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(Long.valueOf(downloadId));
        if (downloadObserverList == null) {
            return;
        }
        downloadObserverList.remove(observer);
    }

    /**
     * Empties the list but keeps its map entry, so a later registerObserver for the same id reuses
     * that list.
     */
    public void removeObservers(long downloadId) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, 4116, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(Long.valueOf(downloadId));
        if (downloadObserverList == null) {
            return;
        }
        downloadObserverList.clear();
    }

    /**
     * Nothing is posted when no list was ever registered for the id or TaskQueue has no task for
     * it. The list and task are captured now, but the state is read only when the runnable runs.
     * Several quick posts may therefore all report the latest state rather than the state at each
     * post.
     */
    public void notifyObservers(long taskId) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId)}, this, changeQuickRedirect, false, 4117, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(Long.valueOf(taskId));
        if (downloadObserverList == null) {
            return;
        }
        final DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DownloadObserverManager.this.notifyObserver(downloadObserverList, task);
            }
        });
    }

    /**
     * Runs on the main thread. It picks one callback from the task's state code: 1 onCreate, 2
     * onReady, 3 onLoading, 4 onPause, 5 onFinish, 7 onCancel. Any other value, including the 6
     * set by DownloadTask.returnError, goes to onError.
     */
    private void notifyObserver(CopyOnWriteArrayList<DownloadObserver> observerList, DownloadTask task) {
        if (PatchProxy.proxy(new Object[]{observerList, task}, this, changeQuickRedirect, false, 4112, new Class[]{CopyOnWriteArrayList.class, DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloadTaskInfo taskInfo = task.getTaskInfo();
        int downloadState = taskInfo.getDownloadState();
        if (downloadState != 1) {
            if (downloadState != 2) {
                if (downloadState == 3) {
                    Iterator<DownloadObserver> it = observerList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DownloadObserver downloadObserver = it.next();
                            // With a zero total size the method returns at the first observer, so
                            // no observer hears about the progress. Percent is loaded*100/total in
                            // long arithmetic: 512 of 2048 bytes gives 51200/2048 = 25.
                            if (taskInfo.getTotalSize() != 0) {
                                downloadObserver.onLoading(taskInfo.getTaskId(), taskInfo.getDownloadSpeed(), taskInfo.getTotalSize(), taskInfo.getLoadedSize(), (int) ((taskInfo.getLoadedSize() * 100) / taskInfo.getTotalSize()));
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else if (downloadState != 4) {
                    if (downloadState != 5) {
                        if (downloadState != 7) {
                            Iterator<DownloadObserver> it2 = observerList.iterator();
                            while (it2.hasNext()) {
                                it2.next().onError(taskInfo.getTaskId(), taskInfo.getDownloadHintMsg(), taskInfo.getTotalSize(), taskInfo.getLoadedSize());
                            }
                        } else {
                            Iterator<DownloadObserver> it3 = observerList.iterator();
                            while (it3.hasNext()) {
                                it3.next().onCancel(taskInfo.getTaskId());
                            }
                            // Deletes the resumable .temp file. DownloadTask.processUnsuccessful
                            // renames the partial data to that name before it posts this cancel,
                            // so the file is normally present here.
                            if (taskInfo.isDeleteFile()) {
                                File tempFile = task.getTempFile();
                                if (tempFile != null && tempFile.exists()) {
                                    tempFile.delete();
                                }
                            }
                        }
                    } else {
                        Iterator<DownloadObserver> it4 = observerList.iterator();
                        while (it4.hasNext()) {
                            it4.next().onFinish(taskInfo.getTaskId(), taskInfo.getDir(), taskInfo.getFileName());
                        }
                    }
                    // Reached for state 5, state 7 and every unmatched state such as 6. It runs
                    // after their callbacks have been delivered.
                    EditorDownloader.removeTask(taskInfo.getTaskId());
                } else {
                    Iterator<DownloadObserver> it5 = observerList.iterator();
                    while (it5.hasNext()) {
                        it5.next().onPause(taskInfo.getTaskId(), taskInfo.getTotalSize(), taskInfo.getLoadedSize());
                    }
                }
            } else {
                Iterator<DownloadObserver> it6 = observerList.iterator();
                while (it6.hasNext()) {
                    it6.next().onReady(taskInfo.getTaskId());
                }
            }
        } else {
            Iterator<DownloadObserver> it7 = observerList.iterator();
            while (it7.hasNext()) {
                it7.next().onCreate(taskInfo.getTaskId());
            }
        }
    }
}
