package com.base.commonwidget;

public final class R {

    public static final class drawable {
        /**
         *  默认错误布局 背景
         *  <p>Format: reference</p>
         */
        public static final int base_common_error = com.obratix.android.proxy.R.drawable.base_common_error;
        public static final int base_db_corner12_full =
                com.obratix.android.proxy.R.drawable.base_db_corner12_full;
    }

    public static final class id {
        public static final int error_view =
                com.obratix.android.proxy.R.id.error_view;
        public static final int tv_common_refresh =
                com.obratix.android.proxy.R.id.tv_common_refresh;
    }

    public static final class layout {
        public static final int base_common_error =
                com.obratix.android.proxy.R.layout.base_common_error;
        public static final int base_fragment_common_error =
                com.obratix.android.proxy.R.layout.base_fragment_common_error;
    }

    public static final class style {
        public static final int base_common_style_DialogFullScreen =
                com.obratix.android.proxy.R.style.base_common_style_DialogFullScreen;
    }
}
