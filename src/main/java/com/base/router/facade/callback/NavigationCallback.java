package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/**
 * Told how a navigation went: the route was found or lost, the page was started, or an
 * interceptor stopped it.
 */
public interface NavigationCallback {

    void onFound(Postcard postcard);

    /**
     * Called when the path has no route or a route that isn't an activity; onArrival then never
     * follows.
     */
    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
