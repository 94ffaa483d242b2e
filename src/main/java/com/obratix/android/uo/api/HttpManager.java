/*
 * Every SDK request goes through one static EasyHttpClient, built once with the SDK's user agent;
 * executeForString forwards to it and ignores the context argument.
 */
package com.obratix.android.uo.api;

import android.content.Context;

import com.obratix.android.uo.Constants;
import com.obratix.android.uo.api.net.HttpRequestBase;

import java.io.IOException;

/**
 * Runs the SDK's server requests through one EasyHttpClient.
 */
public class HttpManager {
    private static final EasyHttpClient client = new EasyHttpClient(15000, 15000, Constants.BILIBILI_HTTP_UA_GAMESDK);

    public static String executeForString(Context context, HttpRequestBase request) throws IOException, HttpException {
        return client.executeForString(request);
    }
}
