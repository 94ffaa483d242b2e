package com.obratix.android.uo.cobbler;

import android.app.Application;

import com.calvalio.cobbler.callback.CobblerCallback;

/**
 * What the SDK hands the hot-patch framework: the app, and who waits for the high-priority
 * patches (none after consent, CobblerTask before init).
 */
public class CobblerConfig {
    /**
     * The hot-deploy server's patch list; the start and the tests point it at a stand-in.
     */
    public static String patchListUrl = "https://api.sdkhost.example/sdk-hot-deploy/patch/list";

    /**
     * Both fields are final and set only by the constructor.
     */
    public final Application application;
    public final CobblerCallback callback;

    public CobblerConfig(Application application, CobblerCallback callback) {
        this.application = application;
        this.callback = callback;
    }
}
