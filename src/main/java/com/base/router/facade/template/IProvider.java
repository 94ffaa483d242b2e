package com.base.router.facade.template;

import android.content.Context;

/**
 * A service that the router creates once and hands out by its interface.
 */
public interface IProvider {
    /**
     * Called once, with the application context, before the provider is handed out.
     */
    void init(Context context);
}
