package com.gs.base.utils;

import android.content.Context;

public class LocalUtils {

    /**
     * True when the context's locale is Chinese.
     */
    public static boolean isChinese(Context context) {
        // Language only, so both zh_CN and zh_TW count as Chinese.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
