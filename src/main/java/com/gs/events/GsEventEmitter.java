/*
 * Process-wide event bus keyed by event name, reached through a lazily created singleton. Both
 * registration through on and dispatch through emit are moved onto the Android main thread, so
 * adding and calling listeners happen there. Calls from other threads are posted and return before
 * they take effect. off and removeAllListeners act directly on the calling thread.
 */
package com.gs.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsEventEmitter {
    private static final int DEFAULT_MAX_LISTENERS = 10;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile GsEventEmitter instance;
    private int maxListeners = DEFAULT_MAX_LISTENERS;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GsEventEmitter () {
    }

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>(); // 使用ConcurrentHashMap

    private void emitOnMainThread(String eventName, Object... args) {
        List<EventListener> eventListeners = listeners.get(eventName);
        // An event with no registered listeners is dropped, not queued for later listeners.
        if (eventListeners != null) {
            // 复制一份，避免回调中增删监听器影响遍历
            List<EventListener> listenersCopy = new ArrayList<>(eventListeners);
            for (EventListener listener : listenersCopy) {
                listener.onEvent(args);
            }
        }
    }

    public static GsEventEmitter getInstance () {
        if (instance == null) {
            synchronized (GsEventEmitter.class) {
                if (instance == null) {
                    instance = new GsEventEmitter();
                }
            }
        }
        return instance;
    }


    public void emit (String eventName, Object... args) {
        // Off the main thread the dispatch is posted, so emit returns before any listener runs,
        // and posted events run in the order they were posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> emitOnMainThread(eventName, args));
        } else {
            emitOnMainThread(eventName, args);
        }
    }

    public List<String> eventNames() {
        return new ArrayList<>(listeners.keySet());
    }

    public int getMaxListeners() {
        return this.maxListeners;
    }

    public int listenerCount(String eventName) {
        List<EventListener> eventListeners = listeners.get(eventName);
        return eventListeners != null ? eventListeners.size() : 0;
    }

    public GsEventEmitter off(String eventName, EventListener listener) {
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners != null) {
            // List.remove drops only the first equal entry, so a listener added twice is still
            // registered once after one off.
            eventListeners.remove(listener);
            if (eventListeners.isEmpty()) { // 清理空列表
                listeners.remove(eventName);
            }
        }
        return this;
    }

    public GsEventEmitter on(String eventName, EventListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) { // 判断是否在主线程
            // Returning before the posted add runs means listenerCount may not yet count this
            // listener.
            mainHandler.post(() -> onMainThread(eventName, listener));
            return this;
        } else {
            return onMainThread(eventName, listener);
        }
    }

    public GsEventEmitter onMainThread(String eventName, EventListener listener) {
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners == null) {
            eventListeners = new ArrayList<>();
            listeners.put(eventName, eventListeners);
        }

        // The limit is soft: with the default of 10, adding an eleventh listener prints the
        // warning but the listener is still added.
        if (eventListeners.size() >= maxListeners) {
            System.out.println("警告: 事件 '" + eventName + "' 的监听器数量超过最大限制");
        }
        eventListeners.add(listener);
        return this;
    }

    public GsEventEmitter once(String eventName, EventListener listener) {
        return on(eventName, new EventListener() {
            @Override
            public void onEvent(Object... args) {
                // The wrapper removes itself before calling the given listener, so calling off
                // with the original listener does not cancel a once registration.
                off(eventName, this);
                listener.onEvent(args);
            }
        });
    }

    public GsEventEmitter removeAllListeners(String eventName) {
        // A null name clears the listeners of every event, not just one.
        if (eventName != null) {
            listeners.remove(eventName);
        }else {
            listeners.clear();
        }
        return this;
    }

    public void setMaxListeners(int maxListeners) {
        this.maxListeners = maxListeners;
    }
}
