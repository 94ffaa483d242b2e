/*
 * Callback that receives whatever arguments an emitter passes for one event.
 */
package com.gs.events;

public interface EventListener {
    void onEvent(Object... args);
}
