/*
 * Measures how long main-thread messages and idle handlers take, and reports activity or service
 * launches that run past their timeouts. Short entries are summed into the open curMessageBox
 * until the sum passes 300 ms. Any entry over 300 ms, or any system-component message, becomes its
 * own box. Closed boxes go into messageBoxList, which recordCurMessageBox trims to 100. addMessage
 * and judgeAnr check launch costs against 5 s or 20 s. On timeout they post an Issue to
 * TracePlugin on the SkynetHandlerThread handler, carrying getHistoryMessages text and memory
 * figures.
 */
package com.base.apm.trace.tracer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.base.apm.AppActiveSkynetDelegate;
import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.trace.TracePlugin;
import com.base.apm.util.DeviceUtil;
import com.base.apm.util.ReflectUtils;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ANR管理策略：
 * 1.对于主线程中每一个message，若某个message处理时长大于300ms，则认定其为卡顿。
 * 2.对于连续的message，若其处理时长小于300ms，需要进行聚合，当聚合后的处理时长超过300ms，则认定其为卡顿。
 * 3.根据已有的日志逻辑Message.target为android.app.ActivityThread$H，且what等于159或100，认定其为activity。
 *   根据已有的日志逻辑，根据Message.target为android.app.ActivityThread$H，且what等于114，认定其为service。
 * 4.对于activity和service，只关注其启动超时（activity 5s，service 20s）。
 * <p>
 * 对于卡顿的分析的策略：
 * 1.对于activity启动超时，通过ActivityManager.getProcessesInErrorState获取处于异常状态的进程信息并输出日志。
 * 2.超时上报时附带历史message列表及内存使用信息。
 */

public class AggregationMessage {
    private static final String TAG = "Skynet.AggregationMessage";
    /**
     * Passed to every PatchProxy.proxy call below; whenever a call reports isSupported, the method
     * returns at once, with the proxy's result where it has one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Closed boxes, oldest first; getHistoryMessages walks it from the end, so reports list newest
     * first.
     */
    private List<MessageBox> messageBoxList = new ArrayList<>();
    private static AggregationMessage INSTANCE;
    /**
     * Open box collecting short messages; recordCurMessageBox sets it to null, and the next record
     * call creates a fresh one.
     */
    private MessageBox curMessageBox;

    private static final int LAUNCH_ACTIVITY_TIMEOUT = 5 * 1000; //activity
    private static final int LAUNCH_SERVICE_TIMEOUT = 20 * 1000; //service

    public static final int TOTAL_COST_THRESHOLD = 300; //聚合计算执行耗时阈值，300ms
    public static final int AGGREGATION_MSG_NUM_THRESHOLD = 100; //历史消息盒子数目上限，100个
    /**
     * Costs at or above this (600000 ms), or at or below zero, are dropped by addMessage before
     * any bookkeeping.
     */
    public static final int ILLEGAL_MSG_COST = 10 * 60 * 1000; //message不可能执行超过10分钟

    /**
     * Lazily creates the single instance on its first call and returns the same object afterwards.
     */
    public static AggregationMessage getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 205, new Class[0], AggregationMessage.class);
        if (proxy.isSupported) {
            return (AggregationMessage) proxy.result;
        }
        if (INSTANCE == null)
            INSTANCE = new AggregationMessage();
        return INSTANCE;
    }

    private AggregationMessage() {
    }

    public void addMessage(Message message, long timeThresold) {
        if (PatchProxy.proxy(new Object[]{message, new Long(timeThresold)}, this, changeQuickRedirect, false, 207, new Class[]{Message.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cost is the current uptime minus the message's scheduled time, so it counts any delay
        // past that time as well as handling; e.g. when=1000 and now=1450 gives 450 ms.
        long cost = SystemClock.uptimeMillis() - message.getWhen();
        // The full message text is logged only in debug builds and only above 100 ms; otherwise
        // just the number.
        if (cost > 100 && Skynet.IsDebug) {
            SkynetLog.d(TAG, "message cost is " + cost + message.toString());
        } else {
            SkynetLog.d(TAG, "message cost is " + cost);
        }
        if (cost <= 0 || cost >= ILLEGAL_MSG_COST) {
            return;
        }

        boolean isLaunchActivity = isLaunchActivityMsg(message);
        // The service check runs only when the message is not an activity launch, so the two flags
        // are never both true.
        boolean isLaunchService = !isLaunchActivity && isLaunchServiceMsg(message);
        if (curMessageBox == null) {
            curMessageBox = new MessageBox();
        }

        if (!isLaunchActivity && !isLaunchService) {
            if (cost > TOTAL_COST_THRESHOLD) {
                // Closing the open box first keeps history in order: earlier short messages
                // precede the slow one's standalone box.
                recordCurMessageBox();
                recordTimeoutMsg(message, cost);
            } else {
                // The message that crosses the threshold is counted into the box before it closes;
                // e.g. totalCost 200 plus cost 120 closes a box of 320 ms. Boxes closed because a
                // slow or system message arrived can hold less than 300 ms.
                if (curMessageBox.totalCost + cost > TOTAL_COST_THRESHOLD) {
                    //将当前消息添加到消息集合，并换新的消息盒子
                    curMessageBox.totalCost += cost;
                    curMessageBox.msgNum++;
                    recordCurMessageBox();
                } else {
                    curMessageBox.totalCost = curMessageBox.totalCost + cost;
                    curMessageBox.msgNum++;
                }
            }
        } else { //处理特殊message

            //将当前消息添加到消息集合，并换新的消息盒子
            recordCurMessageBox();

            recordSystemComponentMsg(message, cost);
        }

        // The timeout check runs after recording, so the reported history already includes this
        // launch message.
        if (isLaunchActivity) {
            dealLaunchActivity(cost);
        } else if (isLaunchService) {
            dealCreateService(cost);
        }
    }

    /**
     * 记录message快照
     *
     * @param cpuCost      默认为0
     */
    public void recordMessageInfo(String messageInfo, long timeThresold, long cpuCost) {
        if (PatchProxy.proxy(new Object[]{messageInfo, new Long(timeThresold), new Long(cpuCost)}, this, changeQuickRedirect, false, 208, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (curMessageBox == null) {
            curMessageBox = new MessageBox();
        }
        //系统组件message检测
        if (judgeSystemComponent(messageInfo)) {
            recordCurMessageBox();

            //处理特殊message
            recordSystemComponentMsg(messageInfo, timeThresold);
        } else {

            recordCommonMessageInfo(messageInfo, timeThresold, cpuCost);

        }
    }

    /**
     * Idle handlers skip the system-component check and go straight into aggregation, with frame
     * as their cost and a cpuCost of 0.
     */
    public void recordIdleHandlerInfo(String idleHandlerName, long frame) {
        if (PatchProxy.proxy(new Object[]{idleHandlerName, new Long(frame)}, this, changeQuickRedirect, false, 206, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recordCommonMessageInfo(idleHandlerName, frame, 0);
    }

    /**
     * Same aggregation rules as the non-launch branch of addMessage, using timeThresold as the
     * cost; a cost of 0 still raises msgNum without moving totalCost.
     */
    private void recordCommonMessageInfo(String messageInfo, long timeThresold, long cpuCost) {
        if (PatchProxy.proxy(new Object[]{messageInfo, new Long(timeThresold), new Long(cpuCost)}, this, changeQuickRedirect, false, 209, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (curMessageBox == null) {
            curMessageBox = new MessageBox();
        }

        // Above 300 ms the entry is kept alone; e.g. 350 closes the open box, then adds a box of
        // 350 ms with msgNum 1.
        if (timeThresold > TOTAL_COST_THRESHOLD) {
            recordCurMessageBox();
            recordTimeoutMsg(messageInfo, timeThresold);
        } else {
            if (curMessageBox.totalCost + timeThresold > TOTAL_COST_THRESHOLD) {
                //将当前消息添加到消息集合，并换新的消息盒子
                curMessageBox.totalCost += timeThresold;
                curMessageBox.msgNum++;
                recordCurMessageBox();
            } else {
                curMessageBox.totalCost += timeThresold;
                curMessageBox.msgNum++;
            }
        }
    }

    /**
     * 将当前消息添加到消息集合，并换新的消息盒子
     */
    private void recordCurMessageBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curMessageBox != null && curMessageBox.msgNum > 0) {
            messageBoxList.add(curMessageBox);
        }
        // Trimming happens only here, removing from the front so the oldest boxes go first. Boxes
        // that recordTimeoutMsg or recordSystemComponentMsg add directly can leave the list above
        // 100 until the next call.
        while (messageBoxList.size() > AGGREGATION_MSG_NUM_THRESHOLD) {
            messageBoxList.remove(0);
        }
        // Clearing the reference makes the next record call start a new box instead of reusing one
        // already in the list.
        curMessageBox = null;
    }

    /**
     * 记录超时消息
     */
    private void recordTimeoutMsg(String messageInfo, long timeThresold) {
        if (PatchProxy.proxy(new Object[]{messageInfo, new Long(timeThresold)}, this, changeQuickRedirect, false, 215, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a one-message box without touching curMessageBox, which is why callers close the
        // open box before calling this.
        MessageBox messageBox = new MessageBox();
        messageBox.totalCost = timeThresold;
        messageBox.msgNum = 1;
        messageBox.setInfo(messageInfo);
        messageBoxList.add(messageBox);
    }

    private void recordSystemComponentMsg(String messageInfo, long frame) {
        if (PatchProxy.proxy(new Object[]{messageInfo, new Long(frame)}, this, changeQuickRedirect, false, 213, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MessageBox messageBox = new MessageBox();
        messageBox.totalCost = frame;
        messageBox.msgNum = 1;
        messageBox.setInfo(messageInfo);
        messageBoxList.add(messageBox);
    }

    /**
     * True only for non-empty strings that end in 100, 159 or 114 and contain the ActivityThread$H
     * class name starting at index 30. Unlike isLaunchActivityMsg, a 159 counts here without
     * inspecting the transaction's callbacks.
     */
    private boolean judgeSystemComponent(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 210, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        if (!TextUtils.isEmpty(message) && (message.endsWith("100") || message.endsWith("159") || message.endsWith("114")) && message.startsWith("android.app.ActivityThread$H", 30)) {
            result = true;
        }
        return result;
    }

    /**
     * 记录超时消息
     */
    private void recordTimeoutMsg(Message message, long timeThresold) {
        if (PatchProxy.proxy(new Object[]{message, new Long(timeThresold)}, this, changeQuickRedirect, false, 214, new Class[]{Message.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MessageBox messageBox = new MessageBox();
        messageBox.totalCost = timeThresold;
        messageBox.msgNum = 1;
        messageBox.setInfo(message.toString());
        messageBoxList.add(messageBox);
    }

    private void recordSystemComponentMsg(Message message, long frame) {
        if (PatchProxy.proxy(new Object[]{message, new Long(frame)}, this, changeQuickRedirect, false, 212, new Class[]{Message.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MessageBox messageBox = new MessageBox();
        messageBox.totalCost = frame;
        messageBox.msgNum = 1;
        messageBox.setInfo(message.toString());
        messageBoxList.add(messageBox);
    }

    private boolean isLaunchServiceMsg(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 218, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null target fails the check before getClass is reached, thanks to short-circuit
        // evaluation.
        return message.what == 114 && message.getTarget() != null && message.getTarget().getClass().getName().equals("android.app.ActivityThread$H");
    }

    /**
     * Returns true for what 100 on the ActivityThread$H handler. For what 159 it requires a
     * ClientTransaction payload whose first callback, read by reflection through getCallbacks, is
     * a LaunchActivityItem.
     */
    private boolean isLaunchActivityMsg(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 217, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Handler target = message.getTarget();
        // Comparing class names as strings avoids linking against the hidden framework class.
        if (target == null || !target.getClass().getName().equals("android.app.ActivityThread$H")) {
            return false;
        }
        int what = message.what;
        if (what == 100) {
            return true;
        }
        // 159: ClientTransaction，首个回调为LaunchActivityItem时视为启动activity
        if (what != 159 || message.obj == null || !message.obj.getClass().getName().equals("android.app.servertransaction.ClientTransaction")) {
            return false;
        }
        Method reflectMethod = ReflectUtils.reflectMethod(message.obj, "getCallbacks");
        try {
            List<Object> list = (List) reflectMethod.invoke(message.obj);
            // An empty or absent callback list means the transaction cannot be treated as a
            // launch.
            if (list == null || list.size() <= 0) {
                return false;
            }
            return list.get(0).getClass().getName().equals("android.app.servertransaction.LaunchActivityItem");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Produces a header line followed by each box's toString, newest first, each followed by a
     * newline and a space. An empty list yields only the header.
     */
    public String getHistoryMessages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("history message list:\n");
        for (int i = messageBoxList.size() - 1; i >= 0; i--) {
            sb.append(messageBoxList.get(i).toString());
            sb.append("\n ");
        }
        if (Skynet.IsDebug) {
            SkynetLog.w(TAG, sb.toString());
        }
        return sb.toString();
    }

    /**
     * Runs only the launch-timeout checks, with the same cost formula as addMessage. It records
     * nothing into history and applies no range filter on cost.
     */
    public void judgeAnr(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 216, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isLaunchActivityMsg = isLaunchActivityMsg(message);
        boolean isLaunchServiceMsg = isLaunchActivityMsg ? false : isLaunchServiceMsg(message);
        long cost = SystemClock.uptimeMillis() - message.getWhen();
        if (isLaunchActivityMsg) {
            dealLaunchActivity(cost);
        } else if (isLaunchServiceMsg) {
            dealCreateService(cost);
        }
    }

    /**
     * 获取程序dalvik、native、vmstorage的使用信息
     *
     * @return long[] 0: dalvik 1: native 2: vmstory
     */
    private long[] dumpMemory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], long[].class);
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        long[] result = new long[3];
        result[0] = DeviceUtil.getDalvikHeap();
        result[1] = DeviceUtil.getNativeHeap();
        result[2] = DeviceUtil.getVmSize();
        return result;
    }

    /**
     * Returns below 20000 ms, so exactly 20000 is reported. Foreground state, memory and history
     * are captured before posting, so they describe the moment of detection rather than when the
     * runnable runs.
     */
    private void dealCreateService(long cost) {
        if (PatchProxy.proxy(new Object[]{new Long(cost)}, this, changeQuickRedirect, false, 219, new Class[]{Long.TYPE}, Void.TYPE).isSupported || cost < LAUNCH_SERVICE_TIMEOUT) {
            return;
        }
        boolean isForeground = AppActiveSkynetDelegate.INSTANCE.isAppForeground();
        long[] dumpMemory = dumpMemory();
        StringBuffer output = new StringBuffer();
        output.append("launch service timeout, cost=");
        output.append(cost).append("ms").append("\n");
        output.append(getHistoryMessages());
        SkynetLog.w(TAG, output.toString());
        // The Issue is built and delivered on the SkynetHandlerThread handler, not on the caller's
        // thread.
        SkynetHandlerThread.getDefaultHandler().post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TracePlugin anrTracer = (TracePlugin) Skynet.with().getPluginByClass(TracePlugin.class);
                // Without a registered TracePlugin, the report is dropped after the warning has
                // already been logged.
                if (anrTracer == null) {
                    return;
                }
                Issue issue = new Issue();
                // The service path uses 3 for both the Issue type and anr_type; the activity path
                // uses 2.
                issue.setType(3);
                HashMap<String, String> map = new HashMap<>();
                map.put("anr_type", String.valueOf(3));
                map.put("historyMessage", output.toString());
                map.put("isProcessForeground", String.valueOf(isForeground));
                map.put("dalvik_heap", String.valueOf(dumpMemory[0]));
                map.put("native_heap", String.valueOf(dumpMemory[1]));
                map.put("vm_size", String.valueOf(dumpMemory[2]));
                issue.setExtensions(map);
                anrTracer.onDetectIssue(issue);
            }
        });
    }

    /**
     * Mirrors dealCreateService with a 5000 ms limit. Its posted task also logs each process
     * reported in an error state before sending the Issue.
     */
    private void dealLaunchActivity(long cost) {
        if (PatchProxy.proxy(new Object[]{new Long(cost)}, this, changeQuickRedirect, false, 220, new Class[]{Long.TYPE}, Void.TYPE).isSupported || cost < (long) LAUNCH_ACTIVITY_TIMEOUT) {
            return;
        }
        boolean isForeground = AppActiveSkynetDelegate.INSTANCE.isAppForeground();
        long[] dumpMemory = dumpMemory();
        StringBuffer output = new StringBuffer();
        output.append("launch activity timeout, cost=");
        output.append(cost).append("ms").append("\n");
        output.append(getHistoryMessages());
        SkynetLog.w(TAG, output.toString());
        SkynetHandlerThread.getDefaultHandler().post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 224, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TracePlugin anrTracer = (TracePlugin) Skynet.with().getPluginByClass(TracePlugin.class);
                if (anrTracer == null) {
                    return;
                }
                ActivityManager activityManager = (ActivityManager) anrTracer.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                // A null result is skipped; otherwise each entry is logged separately, reusing one
                // buffer that is cleared at the start of each pass.
                List<ActivityManager.ProcessErrorStateInfo> errors = activityManager.getProcessesInErrorState();
                if (errors != null) {
                    StringBuffer errorInfo = new StringBuffer();
                    for (ActivityManager.ProcessErrorStateInfo s : errors) {
                        errorInfo.delete(0, errorInfo.length());
                        errorInfo.append("processName=" + s.processName);
                        errorInfo.append("\n");
                        errorInfo.append("condition=" + s.condition);
                        errorInfo.append("\n");
                        errorInfo.append("tag=" + s.tag);
                        errorInfo.append("\n");
                        errorInfo.append("shortMsg=" + s.shortMsg);
                        errorInfo.append("\n");
                        errorInfo.append("longMsg=" + s.longMsg);
                        errorInfo.append("\n");
                        errorInfo.append("stackTrace=" + s.stackTrace);
                        errorInfo.append("\n");
                        SkynetLog.e(TAG, errorInfo.toString());
                    }
                }
                // The Issue is sent whether or not any error-state processes were found; their
                // details go only to the log, not into the map.
                Issue issue = new Issue();
                issue.setType(2);
                HashMap<String, String> map = new HashMap<>();
                map.put("anr_type", String.valueOf(2));
                map.put("historyMessage", output.toString());
                map.put("isProcessForeground", String.valueOf(isForeground));
                map.put("dalvik_heap", String.valueOf(dumpMemory[0]));
                map.put("native_heap", String.valueOf(dumpMemory[1]));
                map.put("vm_size", String.valueOf(dumpMemory[2]));
                issue.setExtensions(map);
                anrTracer.onDetectIssue(issue);
            }
        });
    }
}
