/*
 * Collects touch and sensor events for one triggered capture window and passes them in batches to
 * GscDeviceEventManager.reportEvent. onStart must run first. It sets a window from a backtrace
 * time before now to keepTime after now, fills the extra map with task and trigger ids, seeds the
 * motion deque with recent events from MotionEventHelper and schedules expiry on the handler. The
 * add methods buffer events and call report when a deque reaches its cap. onExpired runs once: it
 * unregisters the task, flushes what is left and makes later adds return at once.
 */
package com.calvalio.base.sm;

import android.os.Handler;
import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @ClassName: CaptureEventTask
 *
 * @Description: 事件任务，处理事件的聚合和上报
 *
 */
public class CaptureEventTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String triggerId;
    /**
     * Set to now minus the manager's backtrace time, so touches recorded shortly before the
     * trigger are pulled in.
     */
    private long startTime;
    /**
     * A motion batch whose first event is newer than this ends the task instead of being buffered.
     */
    private long endTime;
    private Handler mHandler;
    private Deque<CtMotionEvent> motionEventDeque = new LinkedList<>();
    private Deque<CtSensorEvent> sensorEventDeque = new LinkedList<>();
    private Map<String, String> extra;
    private int maxMotionEventCount;
    private int maxSensorEventCount;
    /**
     * onExpired flips this with getAndSet, so the timer and a late event cannot both unregister
     * and flush the task.
     */
    private AtomicBoolean isRemoved = new AtomicBoolean(false);

    public CaptureEventTask(Handler handler, int maxMotionEventCount, int maxSensorEventCount) {
        this.mHandler = handler;
        this.maxMotionEventCount = maxMotionEventCount;
        this.maxSensorEventCount = maxSensorEventCount;
    }

    /**
     * 操作事件添加，当达到上限后触发上报
     * @param events
     */
    public void addMotionEvent(CtMotionEvent[] events) {
        if (PatchProxy.proxy(new Object[]{events}, this, changeQuickRedirect, false, 3623,
                new Class[]{CtMotionEvent[].class}, void.class).isSupported) {
            return;
        }
        if (isRemoved.get()) return;//任务已经失效不处理

        // Only the first element is checked for null, and its timestamp alone decides expiry.
        if (events == null || events[0] == null) return;
        if (events[0].ts > endTime) {
            //数据时间超过上报时间直接上报
            onExpired();
            return;
        }

        for (CtMotionEvent event : events) {
            motionEventDeque.add(event);
        }

        // At the cap, a batch ending in a down is held back, and so is a move within 150 ms of the
        // last down; a down at 1000 and a move at 1100 gives 100 < 150, so nothing is reported
        // yet.
        if (motionEventDeque.size() >= maxMotionEventCount) {
            CtMotionEvent endEvent = motionEventDeque.peekLast();

            if (endEvent.action == MotionEvent.ACTION_DOWN) {
                //点击按下事件，不上报
                return;
            } else if (endEvent.action == MotionEvent.ACTION_MOVE) {
                //如果是距离按下事件超过一定时间移动事件，才上报
                if (endEvent.ts - MotionEventHelper.lastDownEvent.ts < 150) return;
            }
            report(false, false);
        }
    }

    /**
     * 传感器事件添加，当达到上限后触发上报
     * @param event
     */
    public void addSensorEvent(CtSensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3624,
                new Class[]{CtSensorEvent.class}, void.class).isSupported) {
            return;
        }
        if (isRemoved.get()) return;

        // Sensor events are always appended; reaching the cap starts a sensor-mode report, which
        // drains only the leading click events from the motion deque.
        sensorEventDeque.add(event);
        if (sensorEventDeque.size() >= maxSensorEventCount) {
            report(false, true);
        }
    }

    public Deque<CtMotionEvent> getMotionEvents() {
        // Returns the live deque itself, so callers see and can change the buffered events.
        return motionEventDeque;
    }

    /**
     * 产生4位随机数，异常时返回"0000"
     * @return
     */
    public String getRandomUUID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3622,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // nextInt(8999) gives 0 to 8998, so the result is 1000 to 9998 and always has four
            // digits.
            int SInt = new Random().nextInt(8999) + 1000;
            return "" + SInt;
        } catch (Exception e) {
            return "0000";
        }

    }

    public void onStart(String triggerId, int keepTime, Map<String, String> extra) {
        if (PatchProxy.proxy(new Object[]{triggerId, Integer.valueOf(keepTime), extra}, this, changeQuickRedirect,
                false, 3621, new Class[]{String.class, int.class, Map.class}, void.class).isSupported) {
            return;
        }
        try {
            long curMs = TsHelper.getCurTs();
            this.startTime = curMs - GscDeviceEventManager.getBacktraceTime();
            // keepTime is added in milliseconds to the same current time used for startTime.
            this.endTime = keepTime + curMs;
            this.triggerId = triggerId;
            // A null extra is replaced by a new map; a non-null one is the caller's own map and is
            // written into.
            if (extra == null) extra = new HashMap<>();
            this.extra = extra;
            this.extra.put("taskId", UUID.randomUUID().toString());
            this.extra.put("trigger_id", triggerId);
            String ts = String.valueOf(curMs);
            String rand = getRandomUUID();
            String trigger = triggerId.replace("_", "");
            // Joins time and random digits, then the trigger id without underscores; time 1234,
            // random 4321 and trigger "a_b" give "12344321_ab".
            String redefineTriggerUUID = String.format("%s_%s", ts + rand, trigger);
            this.extra.put("trigger_uuid", redefineTriggerUUID);

            List<CtMotionEvent> events = MotionEventHelper.getEventsAfterTime(startTime);
            motionEventDeque.addAll(events);
        } catch (Exception e) {
        }

        // This is reached even if setup threw, because that exception is swallowed, so the expiry
        // timer is always scheduled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onExpired();
            }
        }, keepTime + 500);

    }

    public void onExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3626, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (isRemoved.getAndSet(true)) return;

        GscDeviceEventManager.removeCaptureEventTask(this);
        report(true, false);
    }

    /**
     * The lock lets only one report at a time poll this task's deques.
     */
    public synchronized void report(boolean isExpired, boolean isSensorTiggle) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isExpired ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isSensorTiggle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3625,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }

        List<CtMotionEvent> list = null;
        List<CtSensorEvent> sensorEventList = null;
        try {
            // On expiry both deques are copied whole and then cleared.
            if (isExpired) {
                if (!motionEventDeque.isEmpty()) {
                    list = new ArrayList<>(motionEventDeque.size());
                    list.addAll(motionEventDeque);
                    motionEventDeque.clear();
                }

                if (!sensorEventDeque.isEmpty()) {
                    sensorEventList = new ArrayList<>(sensorEventDeque.size());
                    sensorEventList.addAll(sensorEventDeque);
                    sensorEventDeque.clear();
                }
            } else {
                if (isSensorTiggle) {
                    //只取出队首连续的单击事件
                    list = new ArrayList<>();
                    CtMotionEvent motionEvent;
                    while ((motionEvent = motionEventDeque.peek()) != null) {
                        // Collection stops at the first event that is not a click (reportAction
                        // 4); the events after it stay queued.
                        if (motionEvent.reportAction == 4) {
                            list.add(motionEventDeque.poll());
                        } else {
                            break;
                        }
                    }
                } else {
                    // A motion-mode report takes at most maxMotionEventCount events from the head
                    // and leaves any surplus for the next report.
                    int max = Math.min(motionEventDeque.size(), maxMotionEventCount);
                    if (max > 0) {
                        list = new ArrayList<>(max);
                        for (int i = 0; i < max; i++) {
                            list.add(motionEventDeque.poll());
                        }
                    }
                }

                // In both non-expiry modes, sensor events are drained up to their own cap.
                int max = Math.min(sensorEventDeque.size(), maxSensorEventCount);
                if (max > 0) {
                    sensorEventList = new ArrayList<>(max);
                    for (int i = 0; i < max; i++) {
                        sensorEventList.add(sensorEventDeque.poll());
                    }
                }
            }

            // Nothing is sent when neither list was built, which happens only when the relevant
            // deques were empty.
            if (list == null && sensorEventList == null) return;
            GscDeviceEventManager.reportEvent(list, sensorEventList, extra);
        } catch (Exception e) {
        }

    }

}
