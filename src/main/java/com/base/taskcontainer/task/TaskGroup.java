/*
 * Task node that runs its children side by side instead of one after another. As a step in a tree,
 * getObservableInternal returns only this group's own InternalTaskObservable, optionally with a
 * timeout; subscribing it calls doTask, which hands a shared worker to every child that has none,
 * builds each child's sequential observable and merges them all. ParallelObserver turns the merged
 * completion into onFinish, so the group's step finishes only when every child chain has, and a
 * following sibling in an outer concat starts only then. Each finished task is also passed to an
 * optional upstream Observer.
 */
package com.base.taskcontainer.task;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.base.taskcontainer.Constants;
import com.base.taskcontainer.listener.EmptyTaskStateListener;
import com.base.taskcontainer.listener.TaskStateListener;
import com.base.taskcontainer.utils.CLog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

public class TaskGroup extends AbstractTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds; 0 or less means no timeout for the group step.
     */
    private long mTimeout;
    /**
     * Optional observer that also receives every task the children emit; null unless
     * setUpstreamObserver is called.
     */
    private Observer upstreamObserver;

    public long getPredictTimeout() {
        return this.mTimeout;
    }

    public void setTimeout(long timeout) {
        this.mTimeout = timeout;
    }

    /**
     * Unlike the base run, this calls doTask directly instead of subscribing to
     * getObservableInternal, so the group's timeout is not applied when it is run at top level.
     */
    public final void run(TaskStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2280, new Class[]{TaskStateListener.class}, Void.TYPE).isSupported) {
            if (listener == null) {
                listener = new EmptyTaskStateListener();
            }
            // An empty group reports onFinish at once and never creates a worker.
            if (this.mTasks.size() == 0) {
                CLog.d(Constants.TAG, "TaskGroup has not task!");
                listener.onFinish();
                return;
            }
            doTask(listener);
        }
    }

    public final void doTask(final TaskStateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2281, new Class[]{TaskStateListener.class}, Void.TYPE).isSupported) {
            // One source per direct child, e.g. three children give three sources merged together.
            Observable[] sources = new Observable[this.mTasks.size()];
            Scheduler.Worker worker = getWorker();
            // Without a worker of its own, the group creates a fresh io worker on each doTask call
            // and shares it among its children.
            if (worker == null) {
                worker = Schedulers.io().createWorker();
            }
            for (int i = 0, size = this.mTasks.size(); i < size; i++) {
                AbstractTask task = this.mTasks.get(i);
                // Only direct children without a worker get the shared one, and the assignment
                // persists across runs; grandchildren keep a null worker, so their steps run on
                // whichever thread finishes the step before them.
                if (task.getWorker() == null) {
                    task.setWorker(worker);
                }
                sources[i] = task.getObservableInternal();
            }
            // mergeArray subscribes every source at once, so children on separate workers overlap
            // while children sharing one worker have their doTask calls queued on it in order; the
            // first error from any child ends the merge and reaches the listener.
            Observable.mergeArray(sources).subscribe(new ParallelObserver(this, listener, this.upstreamObserver));
        }
    }

    public void setUpstreamObserver(Observer upstreamObserver2) {
        this.upstreamObserver = upstreamObserver2;
    }

    public Observable getObservableInternal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2278, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Unlike the base class, children are not concatenated here: they run inside doTask,
        // reached when this observable is subscribed.
        Observable<IGscTask> observable = new InternalTaskObservable(this);
        // Because the step only finishes when ParallelObserver completes, this timeout spans the
        // whole group including every child.
        if (this.mTimeout > 0) {
            observable = observable.timeout(this.mTimeout, TimeUnit.MILLISECONDS);
        }
        return observable;
    }

    /**
     * A worker set on the group is also handed to its worker-less children in doTask.
     */
    public void setWorker(Scheduler.Worker worker) {
        if (!PatchProxy.proxy(new Object[]{worker}, this, changeQuickRedirect, false, 2279, new Class[]{Scheduler.Worker.class}, Void.TYPE).isSupported) {
            super.setWorker(worker);
        }
    }

    /**
     * Subscriber for the merged children: forwards completion and the first error to the group's
     * listener and each emitted task to the upstream observer.
     */
    public static final class ParallelObserver implements io.reactivex.Observer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final IGscTask mTask;
        private final TaskStateListener mListener;
        private final Observer mUpstreamObserver;

        /**
         * The Disposable is discarded, so the merge cannot be cancelled through this observer.
         */
        public void onSubscribe(Disposable d) {
        }

        private ParallelObserver(IGscTask task, TaskStateListener listener, Observer upstreamObserver) {
            this.mTask = task;
            this.mListener = listener;
            this.mUpstreamObserver = upstreamObserver;
        }

        public void onNext(IGscTask task) {
            if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2282, new Class[]{IGscTask.class}, Void.TYPE).isSupported) {
                CLog.d(Constants.TAG, "[ParallelObserver][onNext][task]-->" + task.toString());
                try {
                    // Each emitted task pauses the delivering thread for 100 ms before the
                    // upstream observer sees it; an interrupt is printed and forwarding continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // With no upstream observer the per-task notifications are simply dropped.
                if (this.mUpstreamObserver != null) {
                    this.mUpstreamObserver.onNext(task);
                }
            }
        }

        public void onError(Throwable e) {
            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2283, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                this.mListener.onError(e);
            }
        }

        public void onComplete() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2284, new Class[0], Void.TYPE).isSupported) {
                CLog.d(Constants.TAG, "[ParallelObserver][onComplete]");
                this.mListener.onFinish();
            }
        }

        public void onNext(Object obj) {
            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2285, new Class[]{Object.class}, Void.TYPE).isSupported) {
                onNext((IGscTask) obj);
            }
        }
    }
}
