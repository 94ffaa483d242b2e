/*
 * Base for every task node: a task does its own work in doTask and keeps an ordered list of child
 * tasks that run after it. getObservableInternal turns the node into an RxJava Observable that
 * first runs this task through InternalTaskObservable and then concatenates each child's
 * observable, so a tree of plain tasks runs depth-first, one step at a time.
 * InternalTaskObservable calls doTask with a TaskStateListenerWrapper, which turns onFinish into
 * onNext(task) plus onComplete and forwards onError. run subscribes a SerialObserver that passes
 * the overall completion or first error to the caller's listener, and a task's Worker, when set,
 * picks the thread its doTask runs on.
 */
package com.base.taskcontainer.task;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import com.base.taskcontainer.Constants;
import com.base.taskcontainer.listener.EmptyTaskStateListener;
import com.base.taskcontainer.listener.TaskStateListener;
import com.base.taskcontainer.utils.CLog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractTask implements IGscTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Children in run order; addTask appends and the concat in getObservableInternal keeps this
     * order.
     */
    protected List<AbstractTask> mTasks = new ArrayList<>();
    /**
     * Null means doTask runs on whichever thread subscribes to this task's step.
     */
    private Scheduler.Worker mWorker;

    public abstract void doTask(TaskStateListener taskStateListener);

    /**
     * Returns this so calls can be chained; a null task is ignored, which lets TaskManager add
     * unresolved children without checking.
     */
    public final AbstractTask addTask(AbstractTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2263, new Class[]{AbstractTask.class}, AbstractTask.class);
        if (result.isSupported) {
            return (AbstractTask) result.result;
        } else if (task == null) {
            return this;
        } else {
            this.mTasks.add(task);
            return this;
        }
    }

    /**
     * Timeout in milliseconds for this task's own step; 0 or less disables it, and subclasses
     * override to enable one.
     */
    public long getPredictTimeout() {
        return 0;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The outcome is discarded, since the listener does nothing.
        run(new EmptyTaskStateListener());
    }

    public void run(TaskStateListener stateListener) {
        if (PatchProxy.proxy(new Object[]{stateListener}, this, changeQuickRedirect, false, 2265, new Class[]{TaskStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stateListener == null) {
            stateListener = new EmptyTaskStateListener();
        }
        // Nothing runs until this subscribe; a step without a worker calls doTask inline, so an
        // all-synchronous tree completes before run returns.
        getObservableInternal().subscribe(new SerialObserver(stateListener));
    }

    public Observable getObservableInternal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2266, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // One slot for this task plus one per child, e.g. two children give an array of 3 holding
        // self, child0, child1.
        Observable[] observables = new Observable[(this.mTasks.size() + 1)];
        // The timeout wraps only this task's own step, not the children appended after it; if the
        // step emits nothing within the window, RxJava delivers a TimeoutException as onError.
        if (getPredictTimeout() > 0) {
            observables[0] = new InternalTaskObservable(this).timeout(getPredictTimeout(), TimeUnit.MILLISECONDS);
        } else {
            observables[0] = new InternalTaskObservable(this);
        }
        int i = 0;
        for (int size = this.mTasks.size(); i < size; i++) {
            observables[i + 1] = this.mTasks.get(i).getObservableInternal();
        }
        // concatArray subscribes each source only after the previous one completes, so an error
        // stops all later children from running.
        return Observable.concatArray(observables);
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2267, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a JSON-like string from simple class names, e.g. a TaskGroup with children of
        // classes A and B gives {"name":"TaskGroup", "tasks":[{"name":"A"},{"name":"B"}]}.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("\"name\":\"" + getClass().getSimpleName() + "\"");
        if (this.mTasks.size() > 0) {
            buffer.append(", \"tasks\":[");
            Iterator<AbstractTask> it = this.mTasks.iterator();
            while (it.hasNext()) {
                buffer.append(it.next().toString() + ",");
            }
            // The list is non-empty here, so the last character is always the comma appended after
            // the final child.
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("]");
        }
        buffer.append("}");
        return buffer.toString();
    }

    public Scheduler.Worker getWorker() {
        return this.mWorker;
    }

    public void setWorker(Scheduler.Worker worker) {
        this.mWorker = worker;
    }

    /**
     * Observable that runs only this task's own doTask on each subscription and emits the task
     * once when it finishes; the children are handled by the concat around it.
     */
    public static final class InternalTaskObservable extends Observable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final AbstractTask mTask;

        /**
         * Bridges the listener callbacks to an RxJava Observer and doubles as the Disposable
         * handed to the subscriber.
         */
        public static final class TaskStateListenerWrapper implements Disposable, TaskStateListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Volatile because dispose may be called from another thread than the one reporting
             * the outcome; onFinish emits nothing once it is set.
             */
            private volatile boolean disposed;
            private final IGscTask mTask;
            private final Observer mObserver;
            /**
             * Marks that onComplete was reached, so an exception thrown after that goes to
             * RxJavaPlugins instead of a second terminal event.
             */
            private boolean terminated = false;

            public TaskStateListenerWrapper(IGscTask task, Observer observer) {
                this.mTask = task;
                this.mObserver = observer;
            }

            public void dispose() {
                this.disposed = true;
            }

            public boolean isDisposed() {
                return this.disposed;
            }

            /**
             * Forwards without checking disposed; if the observer itself throws, fatal errors
             * propagate and others go to RxJavaPlugins together with the original error.
             */
            public void onError(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2271, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    this.mObserver.onError(error);
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    RxJavaPlugins.onError(new CompositeException(error, throwable));
                }
            }

            /**
             * Emits the task as the single item and then completes, unless disposal happened in
             * between.
             */
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2270, new Class[0], Void.TYPE).isSupported || this.disposed) {
                    return;
                }
                try {
                    this.mObserver.onNext(this.mTask);
                    if (!this.disposed) {
                        this.terminated = true;
                        this.mObserver.onComplete();
                    }
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (this.terminated) {
                        RxJavaPlugins.onError(ex);
                    } else if (!this.disposed) {
                        try {
                            this.mObserver.onError(ex);
                        } catch (Throwable throwable) {
                            Exceptions.throwIfFatal(throwable);
                            RxJavaPlugins.onError(new CompositeException(ex, throwable));
                        }
                    }
                }
            }
        }

        public void subscribeActual(Observer observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2268, new Class[]{Observer.class}, Void.TYPE).isSupported) {
                return;
            }
            // The wrapper goes to the observer before any work starts, so it can dispose first; a
            // disposed wrapper skips the task entirely.
            final TaskStateListenerWrapper listener = new TaskStateListenerWrapper(this.mTask, observer);
            observer.onSubscribe(listener);
            if (!listener.isDisposed()) {
                // With a worker, doTask runs later on the worker's thread and subscribeActual
                // returns at once; without one it runs inline.
                Scheduler.Worker worker = this.mTask.getWorker();
                if (worker != null) {
                    worker.schedule(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2269, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Log.d(Constants.TAG, "[InternalTaskObservable][subscribeActual][task]--->" + InternalTaskObservable.this.mTask.toString() + ";\nrun in " + Thread.currentThread().getName());
                            InternalTaskObservable.this.mTask.doTask(listener);
                        }
                    });
                    // Prevents the task from also running inline on the current thread.
                    return;
                }
                Log.d(Constants.TAG, "[InternalTaskObservable][subscribeActual][task]--->" + this.mTask.toString() + ";\nrun in " + Thread.currentThread().getName());
                this.mTask.doTask(listener);
            }
        }

        public InternalTaskObservable(AbstractTask task) {
            this.mTask = task;
        }
    }

    /**
     * Terminal observer used by run: logs each finished task and reports only the final completion
     * or error to the listener.
     */
    public static final class SerialObserver implements io.reactivex.Observer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TaskStateListener mListener;

        /**
         * The Disposable is not kept, so a run started this way cannot be cancelled from here.
         */
        public void onSubscribe(Disposable d) {
        }

        public void onComplete() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2274, new Class[0], Void.TYPE).isSupported) {
                CLog.d(Constants.TAG, "[SerialObserver][onComplete]");
                this.mListener.onFinish();
            }
        }

        public void onError(Throwable e) {
            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2273, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                this.mListener.onError(e);
            }
        }

        public SerialObserver(TaskStateListener listener) {
            this.mListener = listener;
        }

        public void onNext(IGscTask task) {
            if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2272, new Class[]{IGscTask.class}, Void.TYPE).isSupported) {
                CLog.d(Constants.TAG, "[SerialObserver][onNext][task]:" + task.toString());
            }
        }

        /**
         * The raw Observer interface delivers Object; the cast means a non-task item would throw
         * ClassCastException.
         */
        public void onNext(Object obj) {
            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2275, new Class[]{Object.class}, Void.TYPE).isSupported) {
                onNext((IGscTask) obj);
            }
        }
    }
}
