/*
 * Sends tracking HTTP requests. getConfig fetches configuration by passing the identifiers as
 * request parameters. The report methods send the content as a JSON body with app id, topic id and
 * sign headers. When the target equals Track.slsReportUrl, the content moves into a data query
 * parameter and no body is set. The retrying variant builds the same request and passes it to a
 * private helper, which re-executes that one Request object on errors. Each public method returns
 * without touching the callback when its URL is empty.
 */
package com.base.trackingdata.api;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.http.HttpClientUtils;
import com.base.trackingdata.http.Request;
import com.base.trackingdata.http.StringCallback;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * track 接口列表
 **/
public class TrackApi {
    private static int reportCount = 0;

    public static void getConfig(String sdkTypeId, String sdkVer, String gameId,
                                 String gameVer, String userId, String udid,
                                 String buvid, String ts, StringCallback callback) {
        // Returns silently, so the callback receives neither success nor error when no config URL
        // is set.
        if (TextUtils.isEmpty(Track.trackConfigUrl)) {
            return;
        }
        HttpClientUtils.doRequest(Track.trackConfigUrl)
                .setParams("sdk_type_id", sdkTypeId)
                .setParams("sdk_ver", sdkVer)
                .setParams("game_id", gameId)
                .setParams("game_ver", gameVer)
                .setParams("user_id", userId)
                .setParams("udid", udid)
                .setParams("buvid", buvid)
                .setParams("ts", ts)
                .execute(callback);
    }

    public static void reportInfo(String reportUrl, String appId, String topicId, String sign,
                                  String content, StringCallback callback) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        Request request;
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content);
        // equals is called on Track.slsReportUrl itself, so that field must be non-null whenever a
        // non-empty report URL reaches this point.
        if (Track.slsReportUrl.equals(reportUrl)) {
            try {
                // URL-encodes the JSON so it can travel as a query value; if encoding throws, the
                // raw content is appended unchanged instead.
                reportUrl = reportUrl + "/?data=" + URLEncoder.encode(content, "UTF-8");
            } catch (Throwable e) {
                reportUrl = reportUrl + "/?data=" + content;
            }
            // Drops the JSON body so the content is carried only in the URL for this endpoint.
            requestBody = null;
        }
        request = HttpClientUtils.doRequest(reportUrl)
                .setHeaders("L-App-Id", appId)
                .setHeaders("L-Topic-Id", topicId)
                .setHeaders("L-Sign", sign)
                .setHeaders("Content-Type", "application/json")
                .setHeaders("Accept", "application/json")
                .setRequestBody(requestBody);
        request.execute(callback);
    }

    public static void reportInfo(String reportUrl, String appId, String topicId, String sign,
                                  String content, int retryNum, StringCallback callback) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        Request request;
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), content);
        if (Track.slsReportUrl.equals(reportUrl)) {
            try {
                reportUrl = reportUrl + "/?data=" + URLEncoder.encode(content, "UTF-8");
            } catch (Throwable e) {
                reportUrl = reportUrl + "/?data=" + content;
            }
            requestBody = null;
        }
        request = HttpClientUtils.doRequest(reportUrl)
                .setHeaders("L-App-Id", appId)
                .setHeaders("L-Topic-Id", topicId)
                .setHeaders("L-Sign", sign)
                .setHeaders("Content-Type", "application/json")
                .setHeaders("Accept", "application/json")
                .setRequestBody(requestBody);
        // Unlike the overload above, which executes once, the callback here is wrapped by the
        // retry helper.
        reportInfo(request, retryNum, callback);
    }

    /**
     * On each error, if retryNum > 0, the same request is executed again with one fewer retry. For
     * example, retryNum 2 allows up to three attempts. Success on any attempt goes straight to the
     * callback, and only the final error is reported. A null callback is tolerated in both
     * branches.
     */
    private static void reportInfo(final Request request, final int retryNum, final StringCallback callback) {
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (retryNum > 0) {
                    reportInfo(request, retryNum - 1, callback);
                } else {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }
}
