/*
 * Runs a tree of tasks as one asynchronous chain and reports the end to a listener. buildChain
 * wraps this task in a TaskObservable, delayed if getDelayMillis is positive, and concatenates it
 * with the chains of subTasks. execute then subscribes a CallbackObserver to that chain. When
 * subscribed, a TaskObservable calls run2 with a TaskDisposable, on the task's scheduler if one is
 * set, and the task signals its end by calling onFinish or onError on that listener. Each finished
 * task is emitted as a value, and the listener's onFinish or onError runs when the observer
 * receives completion or an error.
 */
package app.core;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import io.reactivex.exceptions.CompositeException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractTask2 implements Task {
    /**
     * Passed to every PatchProxy.proxy call; when the returned result reports isSupported, the
     * method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by getScheduler; when null, run2 is called directly on the subscribing thread.
     */
    public TaskScheduler.Scheduler2 scheduler;
    public List<AbstractTask2> subTasks = new ArrayList();

    // Runs this task first, then each sub-task in order.
    public Single buildChain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10175, new Class[0], Single.class);
        if (proxy.isSupported) {
            return (Single) proxy.result;
        }
        // One slot for this task plus one per sub-task, e.g. two sub-tasks give an array of three.
        Single[] taskArr = new Single[(this.subTasks.size() + 1)];
        // Only a positive delay wraps the task; zero, the default, or a negative value runs it
        // without delay.
        if (getDelayMillis() > 0) {
            taskArr[0] = new TaskObservable(this).delay(getDelayMillis(), TimeUnit.MILLISECONDS);
        } else {
            taskArr[0] = new TaskObservable(this);
        }
        int size = this.subTasks.size();
        for (int i = 0; i < size; i++) {
            // Each slot holds a sub-task's whole chain, so A with sub-tasks B (child D) and C is
            // ordered A, B, D, C.
            taskArr[i + 1] = this.subTasks.get(i).buildChain();
        }
        return Single.concatArray(taskArr);
    }

    public void execute(TaskListener taskListener) {
        if (!PatchProxy.proxy(new Object[]{taskListener}, this, changeQuickRedirect, false, 10174, new Class[]{TaskListener.class}, Void.TYPE).isSupported) {
            // A null listener is swapped for EmptyCallback so CallbackObserver can call onFinish
            // and onError without null checks.
            if (taskListener == null) {
                taskListener = new EmptyCallback();
            }
            // A new chain is built on every call.
            buildChain().subscribe(new CallbackObserver(taskListener));
        }
    }

    public long getDelayMillis() {
        return 0;
    }

    public TaskScheduler.Scheduler2 getScheduler() {
        return this.scheduler;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append("\"name\":\"" + getClass().getSimpleName() + "\"");
        if (this.subTasks.size() > 0) {
            stringBuffer.append(", \"tasks\":[");
            for (AbstractTask2 abstractTask2 : this.subTasks) {
                stringBuffer.append(abstractTask2.toString() + ",");
            }
            // Drops the comma after the last sub-task; this runs only when the size check ensured
            // at least one was appended, e.g. A with B and C gives {"name":"A",
            // "tasks":[{"name":"B"},{"name":"C"}]}.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("]");
        }
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    /**
     * The implementation reports its end only through onFinish or onError on the given listener,
     * which is the TaskDisposable feeding the chain.
     */
    public abstract void run2(TaskListener taskListener);

    public static final class TaskObservable extends Single {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final AbstractTask2 task;

        public static AbstractTask2 getTask(TaskObservable taskObservable) {
            return taskObservable.task;
        }

        public TaskObservable(AbstractTask2 task) {
            this.task = task;
        }

        @Override
        public void subscribeActual(Subscriber observer) {
            if (!PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10177, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                final TaskDisposable taskDisposable = new TaskDisposable(this.task, observer);
                // onSubscribe comes first so that a subscriber that disposes at once keeps run2
                // from being called.
                observer.onSubscribe(taskDisposable);
                if (!taskDisposable.isDisposed()) {
                    TaskScheduler.Scheduler2 scheduler = this.task.getScheduler();
                    if (scheduler != null) {
                        // With a scheduler, run2 runs inside the scheduled Runnable; the disposed
                        // flag is not checked again there.
                        scheduler.schedule(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10178, new Class[0], Void.TYPE).isSupported) {
                                    Log.d("TaskContainer", "[InternalTaskObservable][subscribeActual][task]--->" + TaskObservable.getTask(TaskObservable.this).toString() + ";\nrun in " + Thread.currentThread().getName());
                                    TaskObservable.getTask(TaskObservable.this).run2(taskDisposable);
                                }
                            }
                        });
                        // Returning here keeps the task from also running synchronously below.
                        return;
                    }
                    Log.d("TaskContainer", "[InternalTaskObservable][subscribeActual][task]--->" + this.task.toString() + ";\nrun in " + Thread.currentThread().getName());
                    this.task.run2(taskDisposable);
                }
            }
        }

        /**
         * Serves both as the subscriber's disposable and as the listener handed to run2, turning
         * the task's callbacks into onNext, onComplete and onError.
         */
        public static final class TaskDisposable implements Disposable2, TaskListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            public boolean completed = false;
            /**
             * volatile because dispose may be called on a thread other than the one running run2
             * and onFinish.
             */
            public volatile boolean disposed;
            public final Subscriber observer;
            public final Task task;

            public TaskDisposable(Task task, Subscriber observer) {
                this.task = task;
                this.observer = observer;
            }

            @Override
            public void dispose() {
                this.disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return this.disposed;
            }

            @Override
            public void onFinish() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10179, new Class[0], Void.TYPE).isSupported && !this.disposed) {
                    try {
                        this.observer.onNext(this.task);
                        if (!this.disposed) {
                            // completed is set before onComplete, so an exception thrown from
                            // onComplete goes to RxPlugins.onError instead of a second terminal
                            // onError.
                            this.completed = true;
                            this.observer.onComplete();
                        }
                    } catch (Throwable error) {
                        Exceptions2.throwIfFatal(error);
                        if (this.completed) {
                            RxPlugins.onError(error);
                        } else if (!this.disposed) {
                            try {
                                // Reached only for an exception from onNext; if onError also
                                // throws, both go to RxPlugins.onError as one CompositeException.
                                this.observer.onError(error);
                            } catch (Throwable callbackError) {
                                Exceptions2.throwIfFatal(callbackError);
                                RxPlugins.onError(new CompositeException(error, callbackError));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // Unlike onFinish, it forwards without checking disposed or completed.
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10180, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    try {
                        this.observer.onError(error);
                    } catch (Throwable callbackError) {
                        Exceptions2.throwIfFatal(callbackError);
                        RxPlugins.onError(new CompositeException(error, callbackError));
                    }
                }
            }
        }
    }

    public static final class CallbackObserver implements Subscriber {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final TaskListener listener;

        @Override
        public void onSubscribe(Disposable2 d) {
        }

        public CallbackObserver(TaskListener taskListener) {
            this.listener = taskListener;
        }

        public void logNext(Task task) {
            if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10181, new Class[]{Task.class}, Void.TYPE).isSupported) {
                TaskLogger.log("TaskContainer", "[SerialObserver][onNext][task]:" + task.toString());
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10182, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                this.listener.onError(error);
            }
        }

        @Override
        public void onNext(Object value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10184, new Class[]{Object.class}, Void.TYPE).isSupported) {
                // Values are the tasks emitted by TaskDisposable.onFinish, so the cast holds for
                // chains built here.
                logNext((Task) value);
            }
        }

        @Override
        public void onComplete() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], Void.TYPE).isSupported) {
                TaskLogger.log("TaskContainer", "[SerialObserver][onComplete]");
                this.listener.onFinish();
            }
        }
    }
}
