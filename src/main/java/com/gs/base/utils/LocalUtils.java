package com.gs.base.utils;

import android.content.Context;

import java.util.Locale;

public class LocalUtils {

    /**
     * True when the context's first locale is Chinese.
     */
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}
