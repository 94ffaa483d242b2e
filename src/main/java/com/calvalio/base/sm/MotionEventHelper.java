/*
 * Keeps a short, time-pruned history of touch events on the shared event thread. addEvent copies
 * each MotionEvent and posts it to a handler on the looper given to init. That handler converts
 * the event to CtMotionEvent records, remembers the latest ACTION_DOWN and whether several
 * pointers appeared since it, appends the records to the history and forwards them to every
 * capture task. A runnable that reposts itself prunes old records, while the query methods read or
 * trim the history and the tasks' buffers.
 */
package com.calvalio.base.sm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MotionEventHelper {
    static final String TAG = "MotionEventManager";

    /**
     * Serves as both the age cutoff and the pruning period, so a record can last almost twice this
     * long. For example, a record stamped 100 just after a prune at 0 survives the prune at 1500
     * (cutoff 0) and goes at 3000 (cutoff 1500).
     */
    private static int EVENT_RETENTION_TIME = 1500;

    static int MOVE_EVENT_TIME_STEP = 400;

    static int subSeq;

    static int seq;

    static CtMotionEvent lastDownEvent;

    static boolean hasMorePointer = false;

    static boolean isMoving;

    /**
     * Kept in arrival order. Pruning stops at the first record newer than the cutoff, so it relies
     * on ts increasing along the deque.
     */
    private static Deque<CtMotionEvent> eventList = new LinkedList<>();

    private static Handler mHandler;


    /**
     * Needs a running looper. The first pruning run is posted here and then keeps reposting
     * itself.
     */
    public static void init(Looper looper) {
        mHandler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                // The copy made in addEvent belongs to this handler and is recycled as soon as it
                // has been converted.
                MotionEvent event = (MotionEvent) msg.obj;

                CtMotionEvent[] ctMotionEvent = CtMotionEvent.from(event, msg.what);

                event.recycle();

                if (ctMotionEvent == null || ctMotionEvent.length == 0) {
                    return ;
                }

                CtMotionEvent motionEvent = ctMotionEvent[0];

                // Only the first record's action is checked. A new down clears the multi-pointer
                // flag, and any later event that yields more than one record sets it until the
                // next down.
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    lastDownEvent = motionEvent;
                    hasMorePointer = false;
                } else if (ctMotionEvent.length > 1) {
                    hasMorePointer = true;
                }

                for (CtMotionEvent event1 : ctMotionEvent) {
                    eventList.add(event1);
                }

                GscDeviceEventManager.addMotionEvent(ctMotionEvent);
            }
        };

        mHandler.postDelayed(removeExpireEvent, EVENT_RETENTION_TIME);
    }

    /**
     * Copies the event because the framework may recycle the caller's MotionEvent after dispatch.
     * Events that arrive before init are ignored.
     */
    public static void addEvent(MotionEvent event) {

        if (mHandler == null || event == null) {
            return ;
        }

        MotionEvent newEvent = MotionEvent.obtain(event);
        if (newEvent == null) {
            return;
        }

        Message msg = Message.obtain(mHandler);
        msg.obj = newEvent;
        msg.what = newEvent.getAction();

        mHandler.sendMessage(msg);
    }


    /**
     * The bound is inclusive. Returns a new list in history order, which is empty when nothing
     * matches.
     */
    public static List<CtMotionEvent> getEventsAfterTime(long time) {
        List<CtMotionEvent> result = new ArrayList<>();
        for (CtMotionEvent event : eventList) {
            if (event != null && event.ts >= time) {
                result.add(event);
            }
        }
        return result;
    }

    /**
     * Returns 0 when the history is empty.
     */
    public static long getLastEventTs() {
        if (eventList.size() == 0) {
            Log.e(TAG, "event list is empty, may error, please check!");
            return 0;
        }
        return eventList.getLast().ts;
    }

    /**
     * Checks in order. If several pointers appeared since the last down, the result is false. If
     * the history ends on a down, or the last down is at most 150 units old by TsHelper, the
     * result is true. Otherwise it is true only within a distance of 4.5 of the down's position.
     * For example, a down at (100,100) and this event at (103,103) are about 4.24 apart, so that
     * counts as a click.
     */
    public static boolean isClickEvent(MotionEvent event) {

        if (hasMorePointer) {
            //多指情况下不是点击
            return false;
        }
        if (lastIsActionDown(eventList)) {
            return true;
        }

        if (lastDownEvent!= null && (TsHelper.getCurTs() - lastDownEvent.ts) <= 150) {
            return true;
        }

        return lastDownEvent != null && getDistance(lastDownEvent, event.getX(), event.getY()) < 4.5;
    }

    public static float getDistance(CtMotionEvent event, float xT, float yT) {
        return (float)Math.sqrt(Math.pow(event.x - xT, 2) + Math.pow(event.y - yT, 2));
    }

    public static boolean lastIsActionDown(Deque<CtMotionEvent> events) {

        if (events.size() == 0) {
            return false;
        }

        CtMotionEvent event = events.getLast();

        if (event.action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        return false;
    }

    /**
     * Trims the trailing records of the last down from both the history and every task's buffer.
     */
    public static void removeLastDownEvent() {
        removeLastDownEvent(eventList);
        for (CaptureEventTask task : GscDeviceEventManager.getCaptureEventTasks().values()) {
            removeLastDownEvent(task.getMotionEvents());
        }
    }

    /**
     * Pops records from the tail while their seq equals the last down's seq and stops at the first
     * that differs. lastDownEvent must already be set.
     */
    public static void removeLastDownEvent(Deque<CtMotionEvent> events) {
        while (true) {
            CtMotionEvent event = events.peekLast();
            if (event != null && event.seq == lastDownEvent.seq) {
                events.pollLast();
            } else {
                break;
            }
        }
    }

    /**
     * Null records are skipped rather than removed. The runnable reposts itself after each run, so
     * pruning continues for the life of the looper.
     */
    private static Runnable removeExpireEvent = new Runnable() {
        @Override
        public void run() {
            if (eventList.size() > 0) {
                Iterator<CtMotionEvent> iterator = eventList.iterator();
                long time = TsHelper.getCurTs() - EVENT_RETENTION_TIME;
                while (iterator.hasNext()) {
                    CtMotionEvent motionEvent = iterator.next();

                    if (motionEvent == null) {
                        continue;
                    }

                    if (motionEvent.ts <= time) {
                        iterator.remove();
                    } else {
                        break;
                    }
                }
            }

            mHandler.postDelayed(removeExpireEvent, EVENT_RETENTION_TIME);
        }
    };


}
