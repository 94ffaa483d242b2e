/*
 * Adapter over NavigationCallback with empty found, lost and interrupt handlers, so a subclass has
 * to supply only onArrival.
 */
package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/**
 * NavigationCallback where only onArrival must be written.
 */
public abstract class NavCallback implements NavigationCallback {

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public abstract void onArrival(Postcard postcard);

    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
