package com.obratix.android.uo.utils;

import com.base.commonlib.device.TraceId;
import com.obratix.android.uo.api.net.HttpRequestBase;

/**
 * Headers every request to the SDK servers carries.
 */
public class UONetUtil {
    public static void addCommonHeaders(HttpRequestBase request) {
        // The trace id comes from TraceId's shared instance, not from the request.
        request.addHeader("X-Game-Trace-Id", TraceId.getInstance().getTraceId());
    }
}
