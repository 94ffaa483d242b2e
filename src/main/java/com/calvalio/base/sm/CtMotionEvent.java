/*
 * Converts Android MotionEvents into serialisable records, one per pointer, for touch reporting.
 * from dispatches on the action. A down bumps the shared gesture sequence in MotionEventHelper,
 * and moves after the first are throttled by MOVE_EVENT_TIME_STEP. An up either turns the last
 * recorded down into a single click record or produces normal up records. getEvents copies each
 * pointer and stamps it with the shared seq and subSeq counters and the screen size. Transient
 * fields serve local logic only and are skipped by Gson, while SerializedName sets short JSON
 * keys.
 */
package com.calvalio.base.sm;

import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: CtMotionEvent
 *
 * @Description: 事件信息
 *
 */
public class CtMotionEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tid")
    public int pointId;  //点ID标识
    /**
     * Holds the raw MotionEvent action, or -1 once a down record has been turned into a click.
     */
    public transient int action; // 按下、弹起和移动的动作标识
    @SerializedName("e")
    public int reportAction; // 其他0 按下1  移动2 松开3 单击4
    public int x; //坐标x
    public int y; //坐标y
    @SerializedName("tm")
    public int tsShort; //时间戳（取后8位）
    public transient long ts; //时间戳，本地计算用
    public int seq; //点击序列，同一次点击操作seq相同
    public int subSeq;//子序列ID，同一次点击操作，按下时从0开始，每次取事件+1
    /**
     * Screen height then width, joined by an underscore, such as "1920_1080".
     */
    public String hw;//高宽
    /**
     * This field and the two below are filled only for down and up records.
     */
    public String inputSource;
    public String deviceName;
    public String toolType;
    /**
     * Filled only for click records, as the up event time minus the down time.
     */
    public long interval;//按下时长

    /**
     * 根据监听事件类型赋值
     * @param event
     * @param action
     * @return
     */
    public static CtMotionEvent[] from(MotionEvent event, int action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, Integer.valueOf(action)}, null,
                changeQuickRedirect, true, 3628, new Class[]{MotionEvent.class, int.class}, CtMotionEvent[].class);
        if (proxyResult.isSupported) {
            return (CtMotionEvent[]) proxyResult.result;
        }
        try {
            // Any other action, or an exception, returns null, which addMotionEvent ignores.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    return onActionDown(event);
                case MotionEvent.ACTION_MOVE:
                    return onActionMove(event);
                case MotionEvent.ACTION_UP:
                    return onActionUp(event);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取事件
     * @param event
     * @param action
     * @return
     */
    private static CtMotionEvent[] getEvents(MotionEvent event, int action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, Integer.valueOf(action)}, null,
                changeQuickRedirect, true, 3632, new Class[]{MotionEvent.class, int.class}, CtMotionEvent[].class);
        if (proxyResult.isSupported) {
            return (CtMotionEvent[]) proxyResult.result;
        }
        // The counter is bumped before copying; a down resets it to 0, so down records carry
        // subSeq 1, and it advances even if the copy fails.
        MotionEventHelper.subSeq++;
        try {
            int pointerCount = event.getPointerCount();
            CtMotionEvent[] result = new CtMotionEvent[pointerCount];
            // Every pointer in the batch shares this one timestamp.
            long ts = TsHelper.getCurTs();
            int ts2 = (int) (ts % 100000000);
            String hw = String.format("%d_%d", GscDeviceEventManager.screenHeight, GscDeviceEventManager.screenWidth);
            for (int i = 0; i < pointerCount; i++) {
                result[i] = new CtMotionEvent();
                result[i].pointId = event.getPointerId(i);
                result[i].action = action;
                result[i].reportAction = getReportAction(action);
                result[i].x = (int) event.getX(i);
                result[i].y = (int) event.getY(i);
                result[i].tsShort = ts2;
                result[i].ts = ts;
                result[i].seq = MotionEventHelper.seq;
                result[i].subSeq = MotionEventHelper.subSeq;
                result[i].hw = hw;

                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    result[i].inputSource = TouchEventUtil.getSource(event);
                    result[i].deviceName = TouchEventUtil.getDeviceName(event);
                    result[i].toolType = TouchEventUtil.getToolType(event);
                }

            }
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取上报动作类型
     * @param action
     * @return
     */
    private static int getReportAction(int action) {
        // Down maps to 1, move to 2 and up to 3, and every other action stays 0; the click code 4
        // is set only in onActionUp.
        int reportAction = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reportAction = 1;
                break;
            case MotionEvent.ACTION_UP:
                reportAction = 3;
                break;
            case MotionEvent.ACTION_MOVE:
                reportAction = 2;
                break;
        }
        return reportAction;
    }

    /**
     * 按下事件
     * @param event
     * @return
     */
    private static CtMotionEvent[] onActionDown(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 3629,
                new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxyResult.isSupported) {
            return (CtMotionEvent[]) proxyResult.result;
        }
        // Starts a new gesture: the next seq, a reset subSeq and a cleared moving flag, so the
        // first move is never throttled.
        MotionEventHelper.seq++;
        MotionEventHelper.subSeq = 0;
        MotionEventHelper.isMoving = false;
        return getEvents(event, MotionEvent.ACTION_DOWN);
    }

    /**
     * 移动事件
     * @param event
     * @return
     */
    private static CtMotionEvent[] onActionMove(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 3631,
                new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxyResult.isSupported) {
            return (CtMotionEvent[]) proxyResult.result;
        }
        if (MotionEventHelper.isMoving) {

            long curTs = TsHelper.getCurTs();
            long lastTs = MotionEventHelper.getLastEventTs();
            // After the first move, a move within MOVE_EVENT_TIME_STEP of MotionEventHelper's last
            // event time is dropped as null.
            if (curTs - lastTs < MotionEventHelper.MOVE_EVENT_TIME_STEP) {
                return null;
            }
        } else {
            MotionEventHelper.isMoving = true;
        }

        return getEvents(event, MotionEvent.ACTION_MOVE);
    }

    /**
     * 松开事件，判定为单击时上报最近的按下事件
     * @param event
     * @return
     */
    private static CtMotionEvent[] onActionUp(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 3630,
                new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxyResult.isSupported) {
            return (CtMotionEvent[]) proxyResult.result;
        }
        if (MotionEventHelper.isClickEvent(event)) {
            // For a click, the stored down record itself is changed in place and returned alone
            // with code 4 and the press duration; no up records are made.
            CtMotionEvent ctMotionEvent = MotionEventHelper.lastDownEvent;
            ctMotionEvent.action = -1;
            ctMotionEvent.reportAction = 4;
            ctMotionEvent.interval = event.getEventTime() - event.getDownTime();
            CtMotionEvent[] events = new CtMotionEvent[1];
            events[0] = ctMotionEvent;
            MotionEventHelper.removeLastDownEvent();
            return events;
        }

        return getEvents(event, MotionEvent.ACTION_UP);
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3633,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Leaves out interval and the input source, device and tool fields.
        return "CtMotionEvent{" +
                "pointId=" + pointId +
                ", action=" + action +
                ", reportAction=" + reportAction +
                ", x=" + x +
                ", y=" + y +
                ", tsShort=" + tsShort +
                ", ts=" + ts +
                ", seq=" + seq +
                ", subSeq=" + subSeq +
                ", hw='" + hw + '\'' +
                '}';
    }
}
