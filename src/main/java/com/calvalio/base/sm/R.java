package com.calvalio.base.sm;

final public class R {

    static public final class string {
        static public final int app_name = com.obratix.android.proxy.R.string.app_name;
        static public final int identifier_hiad_str_2 = com.obratix.android.proxy.R.string.identifier_hiad_str_2;
        static public final int identifier_hiad_str_3 = com.obratix.android.proxy.R.string.identifier_hiad_str_3;
    }

    static public final class color {
        static public final int tm = com.obratix.android.proxy.R.color.tm;
    }
}
