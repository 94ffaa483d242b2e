/*
 * Retries a failing request against alternate hosts. The candidate list is chosen by path (config,
 * data-report or general), and the first attempt uses the request's own URL as position 0. After a
 * non-200 response or an IOException, Sniffer probes from the next position for a host that
 * answers, and execute rewrites the request to point at it. On a 200, the serving host is moved to
 * the front of its stored list, except for config requests.
 */
package com.android.data.sdk.net;

import android.net.Uri;
import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.model.SchemaHostList;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MultiDomainInterceptor implements Interceptor {
    private PreDefined context;

    public MultiDomainInterceptor(PreDefined context) {
        this.context = context;
    }

    private Response proceed(Chain chain) throws IOException {
        Request request = chain.request();
        ArrayList<String> hosts;
        SchemaHostList list = BaseContext.getInstance().getSchemaHostList();
        Sniffer sniffer = new Sniffer(context);

        try {
            if (request.url().toString().contains("/app/time/conf"))
                hosts = list.getConfigSchemaHostList();
            else if (request.url().toString().contains("/api/realtime_log/data_report_upload"))
                hosts = list.getSchemaFreeHostList();
            else
                hosts = list.getSchemaHostList();
        } catch (Throwable e) {
            // With an empty list, hosts.size() - 1 is -1, so the single attempt's response is
            // returned or its exception rethrown, with no failover.
            hosts = new ArrayList<>();
        }
        int index = 0;
        do {
            try {
                Response response = chain.proceed(request);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    HttpUrl url = request.url();
                    if (!request.url().toString().contains("/app/time/conf")) {
                        if (request.url().toString().contains("/api/realtime_log/data_report_upload"))
                            list.sortSchemaFreeHosts(url.scheme(), url.host());
                        else
                            list.sortSchemaHosts(url.scheme(), url.host());
                    }
                    return response;
                }
                // Out of candidates: returns the last non-200 response as it is instead of closing
                // it.
                if (index >= hosts.size() - 1)
                    return response;
                // Closed before retrying so the failed response's connection is released.
                response.close();
                index++;
                index = sniffer.sniff(index, hosts);
                request = execute(hosts.get(index), request);
            } catch (IOException e) {
                if (index >= hosts.size() - 1)
                    throw e;
                index++;
                index = sniffer.sniff(index, hosts);
                request = execute(hosts.get(index), request);
            }
        } while (index < hosts.size());
        return null;
    }


    private Request execute(String url, Request request) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // Only scheme and host change; path, query, headers and body carry over to the
                // retry.
                HttpUrl httpUrl = request.url().newBuilder().scheme(uri.getScheme()).host(uri.getHost()).build();
                request = request.newBuilder().url(httpUrl).build();
            }
        }
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return proceed(chain);
    }
}
