package com.base.trackingdata;

public final class R {

    public static final class color {
        public static final int tm = com.obratix.android.proxy.R.color.tm;
    }

    public static final class string {
        public static final int app_name = com.obratix.android.proxy.R.string.app_name;
        public static final int identifier_hiad_str_2 = com.obratix.android.proxy.R.string.identifier_hiad_str_2;
        public static final int identifier_hiad_str_3 = com.obratix.android.proxy.R.string.identifier_hiad_str_3;
    }
}
