/*
 * Singleton HandlerThread. Once startLooper has run, its Handler takes one message from
 * EventMessageQueue for each signal and hands that message to EventMessageHandler.
 * EventMessageQueue.put calls sendMessage after each insert, so message handling runs on this
 * background thread in FIFO order.
 */
package com.base.trackingdata.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class EventMessageLooper extends HandlerThread {

    private static final String NAME = "EventMessageLooper";
    private static final int WHAT = 2;

    private static EventMessageLooper mInstance;

    public static synchronized EventMessageLooper getInstance() {
        if (mInstance == null) {
            mInstance = new EventMessageLooper();
        }
        return mInstance;
    }

    private Handler mHandler;

    private EventMessageLooper() {
        super(NAME);
    }

    /**
     * 仅在消息队列有数据时调用
     */
    public void sendMessage() {
        // Before startLooper has created the handler, this call does nothing. Messages queued
        // earlier stay in the queue until later signals take them, at most one per signal.
        if(mHandler!=null) {
            mHandler.sendEmptyMessage(WHAT);
        }
    }

    public void startLooper() {
        try {
            if (mHandler != null) {
                return;//避免多次start
            }
            // The mHandler null check is the only guard against starting the thread twice.
            // getLooper blocks until the started thread has its Looper ready, so the Handler below
            // is bound to this thread.
            mInstance.start();
            mHandler = new Handler(mInstance.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        EventMessageHandler.getInstance().handleMessage(EventMessageQueue.getInstance().take());
                    }
                }
            };

        } catch (Exception e) {

        }

    }

}
