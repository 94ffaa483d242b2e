/*
 * Watches main-thread message dispatch and reports messages that run too long. When a message
 * begins, a check is posted to a background looper, due 5000 ms after the message's token time,
 * plus an optional lag check due at 2000 ms. When the message ends, both checks are cancelled. A
 * check that fires collects memory figures, the main-thread stack, message history and pending
 * messages into an Issue and hands it to the TracePlugin. The constructor also puts an idle
 * handler at the front of the main queue that wraps the other pending idle handlers in dynamic
 * proxies. onAlive must run before any dispatch callback, because it registers the observer and
 * creates the handlers those callbacks use.
 */
package com.base.apm.trace.tracer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.apm.trace.core.AppMethodBeat;
import com.base.apm.trace.core.UIThreadMonitor;
import com.base.apm.trace.util.Utils;
import com.base.apm.util.DeviceUtil;
import com.base.apm.util.ReflectUtils;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnrTracer extends Tracer {
    private static final String TAG = "Skynet.AnrTracer";
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TraceConfig traceConfig;
    /**
     * Written by dispatchBegin on the main thread (its token) and run on the background looper, so
     * it is shared across the two threads.
     */
    private volatile AnrHandleTask anrTask;
    private volatile LagHandleTask lagTask;
    /**
     * Runs on the default Skynet handler thread, so the ANR check can still fire while the main
     * thread is blocked.
     */
    private Handler anrHandler;
    private Handler lagHandler;

    private boolean isAnrTraceEnable = false;
    private boolean isEvilMsgTraceEnable = false;


    public AnrTracer(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
        isAnrTraceEnable = traceConfig.isAnrTraceEnable();
        isEvilMsgTraceEnable = traceConfig.isEvilMsgEnable();
        if (isAnrTraceEnable) {
            anrTask = new AnrHandleTask();
        }
        if (isEvilMsgTraceEnable) {
            lagTask = new LagHandleTask();
        }
        // Below API M, myQueue returns the queue of the calling thread, so it is the main queue
        // only if this constructor runs on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.messageQueue = Looper.getMainLooper().getQueue();
        } else {
            this.messageQueue = Looper.myQueue();
        }
        // 在空闲处理器列表最前面插入一个监听
        try {
            // Index 0 places this handler first in the list that MessageQueue copies into
            // mPendingIdleHandlers, so it runs before the others in each idle pass and can swap
            // them out before they are called.
            ArrayList<MessageQueue.IdleHandler> list = (ArrayList<MessageQueue.IdleHandler>) ReflectUtils.get(MessageQueue.class, "mIdleHandlers", messageQueue);
            list.add(0, new MessageQueue.IdleHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean queueIdle() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233,
                            new Class[0], boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    try {
                        // 通过反射取出待执行的idle列表
                        MessageQueue.IdleHandler[] idleHandlers = (MessageQueue.IdleHandler[]) ReflectUtils.get(MessageQueue.class, "mPendingIdleHandlers", messageQueue);
                        // Slot 0 holds this handler itself, so wrapping starts at slot 1 and a
                        // single-entry array needs no work.
                        if (idleHandlers.length > 1) {
                            for (int i = 1; i < idleHandlers.length; i++) {
                                final MessageQueue.IdleHandler idler = idleHandlers[i];

                                // 将除自身外的idleHandler替换为动态代理对象
                                idleHandlers[i] = (MessageQueue.IdleHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MessageQueue.IdleHandler.class}, new IdleHandlerInvocationHandler(idler));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps this handler registered, so it wraps the pending
                    // handlers again on every idle pass.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long[] dumpMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 231, new Class[0],
                long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        // AnrHandleTask reads these slots by position: 0 is the Dalvik heap, 1 the native heap and
        // 2 the VM size.
        long[] info = new long[3];
        info[0] = DeviceUtil.getDalvikHeap();
        info[1] = DeviceUtil.getNativeHeap();
        info[2] = DeviceUtil.getVmSize();

        return info;
    }

    @Override
    public void onAlive() {
        // When the patch proxy reports it handled the call, the method returns at once and skips
        // the original body. The same pattern opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 225, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAlive();
        // The observer and both handlers exist only when ANR tracing is on, so the lag handler is
        // never created without it.
        if (isAnrTraceEnable) {
            UIThreadMonitor.getMonitor().addObserver(this);
            anrHandler = new Handler(SkynetHandlerThread.getDefaultHandler().getLooper());
            if (isEvilMsgTraceEnable) {
                // Both handlers share one looper, so the ANR and lag tasks run one after another
                // on the same background thread.
                lagHandler = new Handler(SkynetHandlerThread.getDefaultHandler().getLooper());
            }
        }
    }

    @Override
    public void onDead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 226, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDead();
        if (isAnrTraceEnable) {
            UIThreadMonitor.getMonitor().removeObserver(this);
            // A null token removes every pending callback and message on this handler, so no check
            // fires after shutdown.
            anrHandler.removeCallbacksAndMessages(null);
            if (isEvilMsgTraceEnable) {
                lagHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private MessageQueue messageQueue;

    private Message getNextMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 229,
                new Class[]{Message.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        try {
            // Follows the framework's hidden next link. A null result, whether from the end of the
            // chain or a reflection failure, ends the walk in getPendingMessages.
            return (msg != null) ? (Message) ReflectUtils.get(Message.class, "next", msg) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPendingMessages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Message msg = null;
        // 获取主线程的消息队列：反射
        try {
            if (null != messageQueue) {
                // mMessages is the head of the queue's linked list of not-yet-dispatched messages.
                msg = (Message) ReflectUtils.get(MessageQueue.class, "mMessages", messageQueue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null rather than an empty string when the queue is empty or reflection fails,
        // and that null is what gets stored in the issue.
        if (msg == null) {
            return null;
        }
        final int max = 20;
        int i = 0;
        StringBuffer sb = new StringBuffer();
        // Caps output at 20 messages, one per line. For example, a queue of 3 messages gives 3
        // newline-terminated lines, while a queue of 50 stops after 20.
        while (msg != null && i < max) {
            sb.append(msg.toString());
            sb.append("\n");
            msg = getNextMessage(msg);
            i++;
        }
        if (Skynet.IsDebug) {
            SkynetLog.w(TAG, sb.toString());
        }

        return sb.toString();
    }

    private String curMsgInfo;

    @Override
    public void dispatchBegin(String log, long beginNs, long cpuBeginMs, long token) {
        if (PatchProxy.proxy(new Object[]{log, beginNs, cpuBeginMs, token},
                this, changeQuickRedirect, false, 227,
                new Class[]{String.class, long.class, long.class, long.class},
                void.class).isSupported) {
            return;
        }
        super.dispatchBegin(log, beginNs, cpuBeginMs, token);
        this.curMsgInfo = log;
        // Only called while ANR tracing is on (the observer is registered only then), so anrTask
        // is non-null here. Each new message overwrites the token the task will report.
        this.anrTask.token = token;

        // 当前message已耗时 = 当前时间 - token
        long elapsed = (System.nanoTime() - token) / 1000000L;
        // Measuring from the token keeps the deadline fixed to the message's start. If elapsed is
        // 300 ms, the ANR check is posted 4700 ms out and the lag check 1700 ms out. If elapsed
        // already exceeds the limit, the negative delay makes Handler run the task as soon as
        // possible.
        long delay = 5000L - elapsed;
        // 派发消息延迟5s检测ANR 通过线程去检测
        anrHandler.postDelayed(anrTask, delay);
        if (isEvilMsgTraceEnable) {
            // 检测卡顿
            lagHandler.postDelayed(lagTask, 2000L - elapsed);
        }

    }

    @Override
    public void dispatchEnd(long beginNs, long cpuBeginMs, long endNs, long cpuEndMs, long token, boolean isBelongFrame) {
        if (PatchProxy.proxy(new Object[]{beginNs, cpuBeginMs, endNs, cpuEndMs, token, isBelongFrame ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 228,
                new Class[]{long.class, long.class, long.class, long.class, long.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        super.dispatchEnd(beginNs, cpuBeginMs, endNs, cpuEndMs, token, isBelongFrame);
        // Nanoseconds to milliseconds: begin 1,000,000,000 and end 1,250,000,000 give a cost of
        // 250.
        long cost = (endNs - beginNs) / 1000000L;
        // 开启了测试模式的。
        if (traceConfig.isDevEnv()) {
            SkynetLog.v(TAG, "[dispatchEnd] token:%s cost:%sms cpu:%sms usage:%s",
                    token, cost, cpuEndMs - cpuBeginMs, Utils.calculateCpuUsage(cpuEndMs - cpuBeginMs, cost));
        }
        // 消息处理完成，移除尚未触发的延迟检测。
        if (null != anrTask) {
            anrHandler.removeCallbacks(anrTask);
        }
        if (null != lagTask && isEvilMsgTraceEnable) {
            lagHandler.removeCallbacks(lagTask);
        }
        // curMsgInfo comes from the matching dispatchBegin, so the history pairs each message's
        // log string with its wall and CPU cost.
        AggregationMessage.getInstance().recordMessageInfo(this.curMsgInfo, cost, cpuEndMs - cpuBeginMs);
    }

    /**
     * Only the token field is filled by this class; run reads it from the background thread after
     * dispatchBegin sets it.
     */
    public class AnrHandleTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        AppMethodBeat.IndexRecord beginRecord;
        long token;

        public AnrHandleTask() {
        }

        public AnrHandleTask(AppMethodBeat.IndexRecord beginRecord, long token) {
            this.beginRecord = beginRecord;
            this.token = token;
        }

        public AppMethodBeat.IndexRecord getBeginRecord() {
            return beginRecord;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Memory and the main-thread stack are captured first, while the main thread is still
            // inside the slow message.
            long[] memory = dumpMemory();
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            UIThreadMonitor monitor = UIThreadMonitor.getMonitor();
            // 查询各回调队列的耗时
            monitor.getQueueCost(0, token);
            monitor.getQueueCost(1, token);
            monitor.getQueueCost(2, token);

            TracePlugin tracePlugin = Skynet.with().getPluginByClass(TracePlugin.class);
            // Without a TracePlugin nothing is reported, and the data gathered above is discarded.
            if (null == tracePlugin) {
                return;
            }

            Issue issue = new Issue();
            issue.setType(8);
            Map<String, String> exts = new HashMap<>();
            exts.put("isProcessForeground", String.valueOf(isForeground()));
            exts.put("dalvik_heap", String.valueOf(memory[0]));
            exts.put("native_heap", String.valueOf(memory[1]));
            exts.put("vm_size", String.valueOf(memory[2]));
            exts.put("scene", AppMethodBeat.getVisibleScene());
            exts.put("threadStack", Utils.getStack(stackTrace));
            exts.put("historyMessage", AggregationMessage.getInstance().getHistoryMessages());
            // May be null when the queue is empty or could not be read.
            exts.put("pendingMessage", getPendingMessages());
            issue.setExtensions(exts);
            tracePlugin.onDetectIssue(issue);
        }
    }

    /**
     * Reports a message that runs past the 2000 ms lag deadline; it carries the same context as
     * the ANR report minus memory figures, and adds a tag.
     */
    public class LagHandleTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            boolean isForeground = isForeground();

            TracePlugin tracePlugin = Skynet.with().getPluginByClass(TracePlugin.class);
            if (null == tracePlugin) {
                return;
            }

            // Sampled while the slow message is still running, so the stack shows where the main
            // thread is stuck.
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();

            Issue issue = new Issue();
            //单纯超过2s的Message卡顿
            issue.setTag("Trace_EvilMethod");
            issue.setType(9);
            Map<String, String> exts = new HashMap<>();
            exts.put("isProcessForeground", String.valueOf(isForeground));
            exts.put("scene", AppMethodBeat.getVisibleScene());
            exts.put("threadStack", Utils.getStack(stackTrace));
            exts.put("historyMessage", AggregationMessage.getInstance().getHistoryMessages());
            exts.put("pendingMessage", getPendingMessages());
            issue.setExtensions(exts);
            tracePlugin.onDetectIssue(issue);
        }
    }
}
