package com.base.router.facade;

import android.content.Context;
import android.os.Bundle;

import com.base.router.facade.callback.NavigationCallback;
import com.base.router.launcher.Router;

/**
 * A navigation being built: the path and the extras that the started page gets.
 */
public class Postcard {
    private final String path;
    /**
     * These extras are put on the Intent that starts the page.
     */
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard with(Bundle bundle) {
        // Keys already set are overwritten by the same keys in bundle.
        extras.putAll(bundle);
        return this;
    }

    /**
     * Starts the route's page; with a null context the application's is used.
     */
    public Object navigation(Context context, NavigationCallback callback) {
        // Returns what Router.navigation returns, which is null for every route.
        return Router.getInstance().navigation(context, this, callback);
    }
}
