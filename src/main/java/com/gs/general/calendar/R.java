package com.gs.general.calendar;

public final class R {
    public static final class styleable {
        public static final int[] HorizontalListView = com.obratix.android.proxy.R.styleable.HorizontalListView;

        public static final int HorizontalListView_android_divider = com.obratix.android.proxy.R.styleable.HorizontalListView_android_divider;

        public static final int HorizontalListView_android_fadingEdgeLength = com.obratix.android.proxy.R.styleable.HorizontalListView_android_fadingEdgeLength;

        public static final int HorizontalListView_android_requiresFadingEdge = com.obratix.android.proxy.R.styleable.HorizontalListView_android_requiresFadingEdge;

        public static final int HorizontalListView_dividerWidth = com.obratix.android.proxy.R.styleable.HorizontalListView_dividerWidth;
    }

    public static final class style {
        public static final int gs_base_dialog = com.obratix.android.proxy.R.style.gs_base_dialog;
        public static final int gs_general_btn_round_corners_theme = com.obratix.android.proxy.R.style.gs_general_btn_round_corners_theme;
        public static final int gs_general_btn_round_corners_white = com.obratix.android.proxy.R.style.gs_general_btn_round_corners_white;
        public static final int gs_general_dialog_common = com.obratix.android.proxy.R.style.gs_general_dialog_common;
    }


    public static final class attr {
        public static final int dividerWidth = com.obratix.android.proxy.R.attr.dividerWidth;
    }

    public static final class color {
        public static final int gs_general_color_theme = com.obratix.android.proxy.R.color.gs_general_color_theme;
        public static final int gs_general_text_primary = com.obratix.android.proxy.R.color.gs_general_text_primary;
        public static final int gs_general_text_secondary = com.obratix.android.proxy.R.color.gs_general_text_secondary;
        public static final int gs_general_translucent_gray = com.obratix.android.proxy.R.color.gs_general_translucent_gray;
        public static final int tm = com.obratix.android.proxy.R.color.tm;
    }


    public static final class drawable {
        public static final int gs_base_anim_loading = com.obratix.android.proxy.R.drawable.gs_base_anim_loading;
        public static final int gs_base_db_corner8_full_shadow = com.obratix.android.proxy.R.drawable.gs_base_db_corner8_full_shadow;
        public static final int gs_base_dialog_loading = com.obratix.android.proxy.R.drawable.gs_base_dialog_loading;
        public static final int gs_general_bg_btn_round_corners_theme = com.obratix.android.proxy.R.drawable.gs_general_bg_btn_round_corners_theme;
        public static final int gs_general_bg_btn_round_corners_white = com.obratix.android.proxy.R.drawable.gs_general_bg_btn_round_corners_white;
        public static final int gs_general_bg_round_corners_white = com.obratix.android.proxy.R.drawable.gs_general_bg_round_corners_white;
    }


    public static final class id {
        public static final int pb_gsc_loading = com.obratix.android.proxy.R.id.pb_gsc_loading;
        public static final int tv_btn = com.obratix.android.proxy.R.id.tv_btn;
        public static final int tv_msg = com.obratix.android.proxy.R.id.tv_msg;
        public static final int tv_msg1 = com.obratix.android.proxy.R.id.tv_msg1;
        public static final int tv_msg2 = com.obratix.android.proxy.R.id.tv_msg2;
        public static final int tv_negative = com.obratix.android.proxy.R.id.tv_negative;
        public static final int tv_positive = com.obratix.android.proxy.R.id.tv_positive;
        public static final int tv_title = com.obratix.android.proxy.R.id.tv_title;
    }

    public static final class layout {
        public static final int gs_base_layout_loadprogress = com.obratix.android.proxy.R.layout.gs_base_layout_loadprogress;
        public static final int gs_general_layout_notify_dialog = com.obratix.android.proxy.R.layout.gs_general_layout_notify_dialog;
        public static final int gs_general_layout_prompt_dialog = com.obratix.android.proxy.R.layout.gs_general_layout_prompt_dialog;
    }

    public static final class string {
        public static final int app_name = com.obratix.android.proxy.R.string.app_name;
        public static final int gs_general_cancel = com.obratix.android.proxy.R.string.gs_general_cancel;
        public static final int gs_general_confirm = com.obratix.android.proxy.R.string.gs_general_confirm;
        public static final int gs_general_go_to_setting = com.obratix.android.proxy.R.string.gs_general_go_to_setting;
        public static final int identifier_hiad_str_2 = com.obratix.android.proxy.R.string.identifier_hiad_str_2;
        public static final int identifier_hiad_str_3 = com.obratix.android.proxy.R.string.identifier_hiad_str_3;
    }


}
