/*
 * Singleton unbounded FIFO queue of EventMessage objects that feeds the looper thread: put appends
 * a message and signals EventMessageLooper, and take removes the oldest message.
 */
package com.base.trackingdata.mq;

import java.util.concurrent.LinkedBlockingDeque;

public class EventMessageQueue {

    private final LinkedBlockingDeque<EventMessage> deque = new LinkedBlockingDeque<>();

    private static EventMessageQueue mInstance;

    private EventMessageQueue() {}

    public static synchronized EventMessageQueue getInstance() {
        if (mInstance == null) {
            mInstance = new EventMessageQueue();
        }
        return mInstance;
    }

    public void put(EventMessage eventMessage) {
        try {
            // Putting a null message throws NullPointerException, which is caught and printed, so
            // nothing is queued and no signal is sent.
            deque.put(eventMessage);
            EventMessageLooper.getInstance().sendMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public EventMessage take() {
        try {
            // An empty queue returns null instead of blocking in take, so the looper thread never
            // waits here. EventMessageHandler ignores a null message.
            if (deque.isEmpty()) {
                return null;
            }
            return deque.take();
        } catch (Exception e) {

        }
        return null;
    }

}
