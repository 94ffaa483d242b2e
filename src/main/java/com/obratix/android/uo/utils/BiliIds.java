/*
 * Initializes EnvironmentManager with the context first, so that getInstance can then run
 * initBuvid on the singleton.
 */
package com.obratix.android.uo.utils;

import android.content.Context;

import com.obratix.android.uo.utils.file.EnvironmentManager;

public class BiliIds {
    public static void initialize(Context ctx) {
        EnvironmentManager.init(ctx);
        EnvironmentManager.getInstance().initBuvid();
    }
}
