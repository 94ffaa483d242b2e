/*
 * Common base for the archive requests. Its constructors only forward URLs or a connect mode to
 * PostRequest, and it adds generateLang, which every subclass sends as the lang part.
 */
package com.gs.cloudstorage.model.request;

import android.os.Build;

import com.http.lib.HttpClientUtils;
import com.http.lib.request.PostRequest;

import java.util.List;

/**
 * BaseArchivePostRequest
 *
 */
public class BaseArchivePostRequest extends PostRequest {
    public BaseArchivePostRequest(int connectMode, List<String> urls) {
        super(connectMode, urls);
    }

    public BaseArchivePostRequest(String url) {
        super(url);
    }

    public BaseArchivePostRequest(String... url) {
        super(url);
    }

    public BaseArchivePostRequest(int connectMode, String... url) {
        super(connectMode, url);
    }

    public BaseArchivePostRequest(List<String> urls) {
        super(urls);
    }

    /**
     * Reads the first locale of the Context from HttpClientUtils, using the locale list on API 24
     * and later and the single locale field before that.
     */
    public String generateLang() {
        String language;
        String country;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = HttpClientUtils.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
            country = HttpClientUtils.getContext().getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            language = HttpClientUtils.getContext().getResources().getConfiguration().locale.getLanguage();
            country = HttpClientUtils.getContext().getResources().getConfiguration().locale.getCountry();
        }

        // Only Chinese is rewritten: zh with TW, HK or MO stays "zh", and any other zh (for
        // example zh-CN, or no country) becomes "cn"; en-US gives "en".
        if ("zh".equals(language)) {
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                language = "zh";
            } else {
                language = "cn";
            }
        }
        return language;
    }
}
