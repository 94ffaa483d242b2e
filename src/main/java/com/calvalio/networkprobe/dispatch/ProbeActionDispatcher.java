/*
 * Runs probe actions through one process-wide instance. Actions of type 2 start at once. Other
 * actions wait in a FIFO queue and start one at a time, only when no action is running. A started
 * action stays in runningSyncActions until finish is called for it, which then starts the next
 * queued one. cancelAll and cancel stop running actions or drop queued ones.
 */
package com.calvalio.networkprobe.dispatch;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.utils.LogUtil;

import java.util.ArrayDeque;
import java.util.Deque;

public class ProbeActionDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 待执行的异步任务
     */
    private final Deque<IAction> readyAsyncCalls = new ArrayDeque<>();

    /**
     * 正在执行的同步任务
     */
    private final Deque<IAction> runningSyncActions = new ArrayDeque<>();

    /**
     * Created lazily by getInstance under the class lock and never replaced.
     */
    private static ProbeActionDispatcher INSTANCE = null;

    private ProbeActionDispatcher() {

    }

    public static ProbeActionDispatcher getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3720, new Class[0], ProbeActionDispatcher.class);
        if (proxy.isSupported) {
            return (ProbeActionDispatcher) proxy.result;
        } else if (INSTANCE == null) {
            synchronized (ProbeActionDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ProbeActionDispatcher();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Type 2 actions are added to the running set and executed without waiting, even when others
     * are running. Any other type is queued. It starts here only if nothing is running; otherwise
     * a later finish call promotes it.
     */
    public synchronized void execute(IAction action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3721, new Class[]{IAction.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (action.getType() == 2) {
            runningSyncActions.add(action);
            action.execute();
        } else {
            readyAsyncCalls.add(action);
            if (runningSyncActions.size() > 0) {
                return;
            }
            promoteAndExecute();
        }
    }

    /**
     * Must be called once an action is done; otherwise the queue stays blocked, because
     * promoteAndExecute waits for the running set to empty. An action missing from the set is only
     * logged, and promotion still runs.
     */
    public synchronized void finish(IAction action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3722, new Class[]{IAction.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LogUtil.e("NetstatCheck", "[ProbeActionDispatcher][finish]type: " + action.getType());
        synchronized (runningSyncActions) {
            if (!runningSyncActions.remove(action)) {
                LogUtil.e("NetstatCheck", "[ProbeActionDispatcher][finish] remove error");
            }
        }
        promoteAndExecute();
    }

    private void promoteAndExecute() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3723, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Keeps queued actions serial: with queue A, B and nothing running, A starts, and B starts
        // only after finish(A) empties the running set.
        if (readyAsyncCalls.size() == 0 || runningSyncActions.size() > 0) {
            return;
        }
        // pop takes the oldest entry, since add appends at the tail.
        IAction action = readyAsyncCalls.pop();
        runningSyncActions.add(action);
        action.execute();
    }

    /**
     * Drops all queued actions and cancels each running one; cancelled actions stay in the running
     * set until finish removes them.
     */
    public synchronized void cancelAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3724, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        readyAsyncCalls.clear();
        synchronized (runningSyncActions) {
            if (runningSyncActions.size() == 0) {
                return;
            }
            for (IAction action : runningSyncActions) {
                action.cancel();
            }
        }
    }

    /**
     * An action already executed is cancelled directly; one not yet started is removed from the
     * queue under the dispatcher lock.
     */
    public void cancel(IAction action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3725, new Class[]{IAction.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (action == null) {
            return;
        }
        if (action.isExecuted()) {
            action.cancel();
            return;
        }
        synchronized (this) {
            if (!readyAsyncCalls.remove(action)) {
                LogUtil.e("NetstatCheck", "[ProbeActionDispatcher][cancel] remove error");
            }
        }
    }

}
