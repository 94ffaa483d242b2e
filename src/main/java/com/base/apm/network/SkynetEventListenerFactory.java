/*
 * OkHttp EventListener.Factory. Each call gets its own listener with a fresh RequestRecordBean,
 * which is filled at call start and again when the response headers arrive. The record is timed
 * and passed to ReportHelper from callEnd or callFailed.
 */
package com.base.apm.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Gives each call of a client a listener that times the call and hands the finished request to
 * ReportHelper.
 */
public class SkynetEventListenerFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        // A new listener per call keeps record and startTime private to that call, so concurrent
        // calls do not mix.
        return new EventListener() {
            private final RequestRecordBean record = new RequestRecordBean();
            private long startTime;

            @Override
            public void callStart(Call call) {
                startTime = System.currentTimeMillis();
                record.url = call.request().url().toString();
                record.method = call.request().method();
            }

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                record.code = response.code();
                record.isSuccess = response.isSuccessful();
            }

            @Override
            public void callEnd(Call call) {
                finish();
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                // This overwrites what responseHeadersEnd set. For example, a 200 response whose
                // body read then fails is recorded with code 200 and isSuccess false.
                record.isSuccess = false;
                record.errorMessage = ioe.toString();
                finish();
            }

            private void finish() {
                // Wall-clock milliseconds from callStart to the end or failure of the call.
                record.costTime = System.currentTimeMillis() - startTime;
                ReportHelper.report(record);
            }
        };
    }
}
