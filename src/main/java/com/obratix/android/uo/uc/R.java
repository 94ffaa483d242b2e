package com.obratix.android.uo.uc;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int uo_corner = 0x7f030126;
        public static final int uo_pressBgc = 0x7f030127;
        public static final int obratix_dc_themeone_back_button_style = 0x7f030134;
        public static final int obratix_dc_themeone_basic_text_style = 0x7f030135;
        public static final int obratix_dc_themeone_close_button_style = 0x7f030136;
        public static final int obratix_dc_themeone_confirm_button_style = 0x7f030137;
        public static final int obratix_dc_themeone_main_background = 0x7f030138;
        public static final int obratix_dc_themeone_title_logo_style = 0x7f030139;
        public static final int obratix_dc_themeone_title_text_style = 0x7f03013a;
        public static final int obratix_dc_themetwo_back_button_style = 0x7f03013b;
        public static final int obratix_dc_themetwo_close_button_style = 0x7f03013c;
        public static final int obratix_dc_themetwo_confirm_button_style = 0x7f03013d;
        public static final int obratix_dc_themetwo_info_text_style = 0x7f03013e;
        public static final int obratix_dc_themetwo_main_background = 0x7f03013f;
        public static final int obratix_dc_themetwo_title_logo_style = 0x7f030140;
        public static final int obratix_dc_themetwo_title_text_style = 0x7f030141;
        public static final int camera_id = 0x7f030142;
        public static final int dividerWidth = 0x7f030143;
        public static final int show_fps = 0x7f030144;

        private attr() {
        }
    }

    public static final class color {
        public static final int uo_brand_pink = 0x7f0500d7;
        public static final int uo_color_338D97AD = 0x7f0500d8;
        public static final int uo_color_808D97AD = 0x7f0500d9;
        public static final int uo_color_FF20AAE2 = 0x7f0500da;
        public static final int uo_color_FF212121 = 0x7f0500db;
        public static final int uo_color_FF505050 = 0x7f0500dc;
        public static final int uo_color_FF999999 = 0x7f0500dd;
        public static final int uo_color_FFC0C0C0 = 0x7f0500de;
        public static final int uo_color_FFF2F4F6 = 0x7f0500e0;
        public static final int uo_color_FFFFFFFF = 0x7f0500e1;
        public static final int obratix_dc_btn_color = 0x7f0500e2;
        public static final int obratix_dc_main_bg = 0x7f0500e3;
        public static final int obratix_dc_text_anti_color = 0x7f0500e4;
        public static final int obratix_dc_text_color = 0x7f0500e5;
        public static final int obratix_dc_text_info_color = 0x7f0500e6;
        public static final int obratix_dc_text_title_color = 0x7f0500e7;
        public static final int obratix_dc_themeone_text_title_color = 0x7f0500e8;
        public static final int obratix_dc_thin_color = 0x7f0500e9;
        public static final int obratix_dc_transparent = 0x7f0500ea;
        public static final int obratix_push_bg_18191c = 0x7f05002f;
        public static final int obratix_push_bg_4595f1 = 0x7f050030;
        public static final int obratix_push_bg_61666d = 0x7f050031;
        public static final int obratix_push_bg_99000000 = 0x7f050032;
        public static final int obratix_push_bg_f1f2f3 = 0x7f050033;
        public static final int cs_black_18191C = 0x7f05003a;
        public static final int cs_blue_DFF6FD = 0x7f05003b;
        public static final int cs_color_gray_DBD4D8 = 0x7f05003c;
        public static final int cs_color_gray_F3F5F9 = 0x7f05003d;
        public static final int cs_color_theme = 0x7f05003e;
        public static final int cs_color_theme_light = 0x7f05003f;
        public static final int cs_gray = 0x7f0500eb;
        public static final int cs_gray_61666D = 0x7f050041;
        public static final int cs_gray_9499A0 = 0x7f050042;
        public static final int cs_light_gray = 0x7f0500ec;
        public static final int cs_text_primary = 0x7f0500ed;
        public static final int cs_text_secondary = 0x7f0500ee;
        public static final int cs_translucent_gray = 0x7f0500ef;
        public static final int cs_transparent = 0x7f050047;
        public static final int cs_white = 0x7f050048;
        public static final int cs_white_40 = 0x7f050049;
        public static final int cs_white_72 = 0x7f05004a;
        public static final int cs_white_80 = 0x7f05004b;
        public static final int dark_text = 0x7f0500f0;
        public static final int gs_general_color_theme = 0x7f0500f1;
        public static final int gs_general_text_primary = 0x7f0500f2;
        public static final int gs_general_text_secondary = 0x7f0500f3;
        public static final int gs_general_translucent_gray = 0x7f0500f4;
        public static final int level_best_color = 0x7f0500f5;
        public static final int level_frozen_color = 0x7f0500f6;
        public static final int level_high_color = 0x7f0500f7;
        public static final int level_middle_color = 0x7f0500f8;
        public static final int level_normal_color = 0x7f0500f9;
        public static final int tm = 0x7f0500fa;

        private color() {
        }
    }

    public static final class dimen {
        public static final int uo_dimen_4dp = 0x7f0600fd;
        public static final int uo_dimen_6dp = 0x7f0600fe;
        public static final int uo_dimen_8dp = 0x7f0600ff;
        public static final int uo_dimen_12dp = 0x7f0600f3;
        public static final int uo_dimen_20dp = 0x7f0600f7;
        public static final int uo_dimen_24dp = 0x7f0600f8;
        public static final int uo_dimen_40dp = 0x7f0600fb;
        public static final int uo_dimen_300dp = 0x7f0600f9;
        public static final int uo_dimen_320dp = 0x7f0600fa;
        public static final int uo_dimen_480dp = 0x7f0600fc;
        public static final int uo_dimen_10dp = 0x7f0600f2;
        public static final int uo_dimen_12sp = 0x7f0600f4;
        public static final int uo_dimen_14sp = 0x7f0600f6;
        public static final int uo_dimen_dp_10 = 0x7f060100;
        public static final int uo_dimen_dp_12 = 0x7f060101;
        public static final int uo_dimen_dp_14 = 0x7f060102;
        public static final int uo_dimen_dp_18 = 0x7f060103;
        public static final int uo_dimen_dp_20 = 0x7f060104;
        public static final int uo_dimen_dp_24 = 0x7f060105;
        public static final int uo_dimen_dp_26 = 0x7f060106;
        public static final int uo_dimen_dp_28 = 0x7f060107;
        public static final int uo_dimen_dp_30 = 0x7f060108;
        public static final int uo_dimen_dp_320 = 0x7f060109;
        public static final int uo_dimen_dp_34 = 0x7f06010a;
        public static final int uo_dimen_dp_4 = 0x7f06010b;
        public static final int uo_dimen_dp_44 = 0x7f06010c;
        public static final int uo_dimen_dp_45 = 0x7f06010d;
        public static final int uo_dimen_dp_48 = 0x7f06010e;
        public static final int uo_dimen_dp_5 = 0x7f06010f;
        public static final int uo_dimen_dp_60 = 0x7f060110;
        public static final int uo_dimen_dp_64 = 0x7f060111;
        public static final int uo_dimen_dp_8 = 0x7f060112;
        public static final int uo_dimen_dp_80 = 0x7f060113;
        public static final int uo_dimen_dp_88 = 0x7f060114;
        public static final int uo_dimen_sp_11 = 0x7f060115;
        public static final int uo_dimen_sp_12 = 0x7f060116;
        public static final int uo_dimen_sp_14 = 0x7f060117;
        public static final int uo_dimen_sp_16 = 0x7f060118;
        public static final int uo_dimen_sp_18 = 0x7f060119;
        public static final int uo_dimen_sp_24 = 0x7f06011a;
        public static final int uo_dimen_sp_30 = 0x7f06011b;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int base_common_error = 0x7f070054;
        public static final int base_db_corner12_full = 0x7f070055;
        public static final int bsgame_account_unregister_desc_corner = 0x7f070056;
        public static final int bsgame_account_unregister_listview_scrollbar = 0x7f070057;
        public static final int bsgame_anim_loading = 0x7f070058;
        public static final int bsgame_db_corner12_full = 0x7f07005b;
        public static final int bsgame_db_corner8_full_shadow = 0x7f07005c;
        public static final int bsgame_qrcode_checkmark = 0x7f07015f;
        public static final int bsgame_qrcode_close = 0x7f070160;
        public static final int bsgame_qrcode_full_corner13_f6f7f8 = 0x7f070161;
        public static final int bsgame_qrcode_full_corner16_ffffff = 0x7f070162;
        public static final int bsgame_qrcode_full_corner35_ff5588 = 0x7f070163;
        public static final int bsgame_qrcode_full_corner35_fffffff_stroke_ff5588 = 0x7f070164;
        public static final int bsgame_qrcode_full_corner8_b3000000 = 0x7f070165;
        public static final int bsgame_qrcode_rectangle_lb = 0x7f070166;
        public static final int bsgame_qrcode_rectangle_lt = 0x7f070167;
        public static final int bsgame_qrcode_rectangle_rb = 0x7f070168;
        public static final int bsgame_qrcode_rectangle_rt = 0x7f070169;
        public static final int bsgame_qrcode_refresh = 0x7f07016a;
        public static final int bsgame_qrcode_retry = 0x7f07016b;
        public static final int bsgame_qrcode_verify = 0x7f07016c;
        public static final int bsgame_uo_portocol_bg = 0x7f07005d;
        public static final int bsgame_uo_scrollbar_bg = 0x7f07005e;
        public static final int bsgame_uo_scrollbar_thumb_bg = 0x7f07005f;
        public static final int bsgame_uo_text_bg = 0x7f070060;
        public static final int bsgame_uo_tip_shape = 0x7f070061;
        public static final int obratix_arrow_left = 0x7f070062;
        public static final int obratix_close = 0x7f070063;
        public static final int obratix_dc_logo = 0x7f07016d;
        public static final int obratix_dc_themeone_btn_login = 0x7f07016e;
        public static final int obratix_dc_themeone_btn_login_nor = 0x7f07016f;
        public static final int obratix_dc_themeone_btn_login_press = 0x7f070170;
        public static final int obratix_dc_themeone_icon_back = 0x7f070171;
        public static final int obratix_dc_themeone_icon_back_nor = 0x7f070172;
        public static final int obratix_dc_themeone_icon_back_press = 0x7f070173;
        public static final int obratix_dc_themeone_icon_close = 0x7f070174;
        public static final int obratix_dc_themeone_icon_close_nor = 0x7f070175;
        public static final int obratix_dc_themeone_icon_close_press = 0x7f070176;
        public static final int obratix_dc_themetwo_bg = 0x7f070177;
        public static final int obratix_dc_themetwo_btn_back = 0x7f070178;
        public static final int obratix_dc_themetwo_btn_confirm = 0x7f070179;
        public static final int obratix_dc_themetwo_btn_confirm_highlight = 0x7f07017a;
        public static final int obratix_dc_themetwo_btn_confirm_selector = 0x7f07017b;
        public static final int obratix_dc_themetwo_icon_close = 0x7f07017c;
        public static final int obratix_dc_themetwo_icon_close_nor = 0x7f07017d;
        public static final int obratix_dc_themetwo_icon_close_press = 0x7f07017e;
        public static final int obratix_dialog_loading = 0x7f070076;
        public static final int obratix_push_bottom_corner16_ffffff = 0x7f070078;
        public static final int obratix_push_full_corner54_4595f1 = 0x7f070079;
        public static final int obratix_push_img_close = 0x7f07007a;
        public static final int obratix_push_img_notifacation = 0x7f07007b;
        public static final int obratix_push_img_tv = 0x7f07007c;
        public static final int bsgamesdk_push_top_corner16_f1f2f3 = 0x7f07007d;
        public static final int obratix_uo_btn_confirm = 0x7f07007e;
        public static final int obratix_uo_btn_confirm_highlight = 0x7f07007f;
        public static final int obratix_uo_btn_confirm_selector = 0x7f070080;
        public static final int obratix_uo_icon_close = 0x7f070081;
        public static final int obratix_uo_icon_load_error = 0x7f070082;
        public static final int obratix_uo_icon_loading = 0x7f070083;
        public static final int cs_anim_loading = 0x7f07017f;
        public static final int cs_anim_loading2 = 0x7f070086;
        public static final int cs_bg_btn = 0x7f070180;
        public static final int cs_bg_btn_round_corners_theme = 0x7f070088;
        public static final int cs_bg_btn_round_corners_white = 0x7f070181;
        public static final int cs_bg_btn_round_corners_white40 = 0x7f07008a;
        public static final int cs_bg_btn_round_corners_white80 = 0x7f07008b;
        public static final int cs_bg_rect_corners9_blue = 0x7f07008c;
        public static final int cs_bg_rect_corners9_white = 0x7f07008d;
        public static final int cs_bg_round_corners_gray_f3f5f9 = 0x7f07008e;
        public static final int cs_bg_round_corners_stroke_light_gray = 0x7f070182;
        public static final int cs_bg_round_corners_stroke_light_gray_dbd4d8 = 0x7f070090;
        public static final int cs_bg_round_corners_white = 0x7f070183;
        public static final int cs_ic_cloud = 0x7f070092;
        public static final int cs_ic_download = 0x7f070184;
        public static final int cs_ic_download0 = 0x7f070185;
        public static final int cs_ic_download1 = 0x7f070186;
        public static final int cs_ic_download2 = 0x7f070187;
        public static final int cs_ic_download3 = 0x7f070188;
        public static final int cs_ic_download4 = 0x7f070189;
        public static final int cs_ic_download5 = 0x7f07018a;
        public static final int cs_ic_download6 = 0x7f07018b;
        public static final int cs_ic_download7 = 0x7f07018c;
        public static final int cs_ic_download8 = 0x7f07018d;
        public static final int cs_ic_download9 = 0x7f07018e;
        public static final int cs_ic_downloading = 0x7f07018f;
        public static final int cs_ic_file = 0x7f070190;
        public static final int cs_ic_folder = 0x7f0700a0;
        public static final int cs_ic_folder_white = 0x7f0700a1;
        public static final int cs_ic_loading = 0x7f070191;
        public static final int cs_ic_loading2 = 0x7f0700a3;
        public static final int cs_ic_select = 0x7f0700a4;
        public static final int cs_ic_selected = 0x7f0700a5;
        public static final int cs_ic_trash_delete = 0x7f0700a6;
        public static final int cs_ic_upload = 0x7f070192;
        public static final int cs_ic_upload0 = 0x7f070193;
        public static final int cs_ic_upload1 = 0x7f070194;
        public static final int cs_ic_upload2 = 0x7f070195;
        public static final int cs_ic_upload3 = 0x7f070196;
        public static final int cs_ic_upload4 = 0x7f070197;
        public static final int cs_ic_upload5 = 0x7f070198;
        public static final int cs_ic_upload6 = 0x7f070199;
        public static final int cs_ic_upload7 = 0x7f07019a;
        public static final int cs_ic_upload8 = 0x7f07019b;
        public static final int cs_ic_upload9 = 0x7f07019c;
        public static final int cs_ic_uploading = 0x7f07019d;
        public static final int dc_sharejoy_logo = 0x7f07019e;
        public static final int gs_base_anim_loading = 0x7f0701a1;
        public static final int gs_base_db_corner8_full_shadow = 0x7f0701a2;
        public static final int gs_base_dialog_loading = 0x7f0701a3;
        public static final int gs_bg_close = 0x7f0701a4;
        public static final int gs_bg_round_corners_gray = 0x7f0701a5;
        public static final int gs_bg_round_corners_white = 0x7f0701a6;
        public static final int gs_general_bg_btn_round_corners_theme = 0x7f0701a7;
        public static final int gs_general_bg_btn_round_corners_white = 0x7f0701a8;
        public static final int gs_general_bg_round_corners_white = 0x7f0701a9;
        public static final int gs_ic_close = 0x7f0701aa;
        public static final int gsc_anim_loading_web_container = 0x7f0701ab;
        public static final int gsc_arrow_left_copy = 0x7f0700dd;
        public static final int gsc_bg_corner24_full = 0x7f0700df;
        public static final int gsc_close_copy = 0x7f0700ee;
        public static final int gsc_db_corner12_full_copy = 0x7f0700f3;
        public static final int gsc_web_container_corner12_full = 0x7f0701ac;
        public static final int gsc_web_container_error_web = 0x7f0701ad;
        public static final int gsc_web_container_loading = 0x7f0701ae;
        public static final int gsc_web_container_view_back = 0x7f0701af;
        public static final int gsc_web_container_view_close = 0x7f0701b0;
        public static final int gsc_web_container_view_forward = 0x7f0701b1;
        public static final int gsc_web_container_view_refresh = 0x7f0701b2;
        public static final int qr_arrow_left = 0x7f0701b5;
        public static final int qr_corner20_1affffff = 0x7f0701b6;
        public static final int qr_image_line = 0x7f0701b7;

        private drawable() {
        }
    }

    public static final class id {
        public static final int any = 0x7f080272;
        public static final int back = 0x7f080273;
        public static final int bagamesdk_dc_themeone_anti_submit = 0x7f080274;
        public static final int bagamesdk_dc_themetwo_anti_submit = 0x7f080275;
        public static final int obratix_dc_themeone = 0x7f080276;
        public static final int obratix_dc_themeone_anti_firsttext = 0x7f080277;
        public static final int obratix_dc_themeone_anti_secondtext = 0x7f080278;
        public static final int obratix_dc_themeone_title_back = 0x7f080279;
        public static final int obratix_dc_themeone_title_close = 0x7f08027a;
        public static final int obratix_dc_themeone_title_content = 0x7f08027b;
        public static final int obratix_dc_themeone_title_logo = 0x7f08027c;
        public static final int obratix_dc_themetwo = 0x7f08027d;
        public static final int obratix_dc_themetwo_anti_firsttext = 0x7f08027e;
        public static final int obratix_dc_themetwo_anti_secondtext = 0x7f08027f;
        public static final int obratix_dc_themetwo_title_back = 0x7f080280;
        public static final int obratix_dc_themetwo_title_close = 0x7f080281;
        public static final int obratix_dc_themetwo_title_content = 0x7f080282;
        public static final int obratix_dc_themetwo_title_logo = 0x7f080283;
        public static final int bsgame_account_unregister_desc = 0x7f080024;
        public static final int bsgame_account_unregister_desc_content = 0x7f080025;
        public static final int bsgame_account_unregister_desc_loading = 0x7f080026;
        public static final int bsgame_account_unregister_desc_title = 0x7f080027;
        public static final int bsgame_account_unregister_ending_continue = 0x7f080028;
        public static final int bsgame_account_unregister_ending_warning = 0x7f080029;
        public static final int bsgame_account_unregister_game_role = 0x7f08002a;
        public static final int bsgame_account_unregister_game_role_desc = 0x7f08002b;
        public static final int bsgame_account_unregister_game_role_level = 0x7f08002c;
        public static final int bsgame_account_unregister_game_role_level_point = 0x7f08002d;
        public static final int bsgame_account_unregister_game_role_name = 0x7f08002e;
        public static final int bsgame_account_unregister_game_role_name_point = 0x7f08002f;
        public static final int bsgame_account_unregister_game_role_server = 0x7f080030;
        public static final int bsgame_account_unregister_game_role_server_point = 0x7f080031;
        public static final int bsgame_account_unregister_game_role_time = 0x7f080032;
        public static final int bsgame_account_unregister_user_name = 0x7f080033;
        public static final int bsgame_account_unregister_waiting_content = 0x7f080034;
        public static final int bsgame_account_unregister_waiting_continue = 0x7f080035;
        public static final int bsgame_account_unregister_waiting_logout = 0x7f080036;
        public static final int bsgame_btn_dialog_conform = 0x7f080037;
        public static final int bsgame_icon_close = 0x7f08003a;
        public static final int bsgame_privacy_loading = 0x7f08003b;
        public static final int bsgame_privacy_protocol = 0x7f08003c;
        public static final int bsgame_privacy_protocol_error = 0x7f08003d;
        public static final int bsgame_privacy_protocol_loading_container = 0x7f08003e;
        public static final int bsgame_privacy_protocol_title = 0x7f08003f;
        public static final int bsgame_privacy_web = 0x7f080040;
        public static final int bsgame_protocol_root = 0x7f080041;
        public static final int bsgame_string_account_unregister_confirm_text = 0x7f080042;
        public static final int bsgame_tv_dialog_content = 0x7f080043;
        public static final int btn_qrcode_agree = 0x7f08005a;
        public static final int btn_qrcode_refuse = 0x7f08005b;
        public static final int btn_qrcode_retry = 0x7f08028e;
        public static final int chart = 0x7f080067;
        public static final int close = 0x7f08006d;
        public static final int cloudArchiveItem0 = 0x7f08006e;
        public static final int cloudArchiveItem1 = 0x7f08006f;
        public static final int container = 0x7f080071;
        public static final int error_view = 0x7f08007b;
        public static final int extra_info = 0x7f08009e;
        public static final int fps_view = 0x7f0802a5;
        public static final int front = 0x7f0802a6;
        public static final int gc_network_probe_tv_content = 0x7f0800a5;
        public static final int gsc_activity_web_container_layout = 0x7f0800a7;
        public static final int gsc_activity_web_container_parent = 0x7f0800a8;
        public static final int gsc_announcement_web = 0x7f0800ab;
        public static final int gsc_network_probe_btn_action = 0x7f0800c0;
        public static final int gsc_network_probe_btn_back = 0x7f0800c1;
        public static final int gsc_network_probe_btn_close = 0x7f0800c2;
        public static final int gsc_network_probe_btn_copy = 0x7f0800c3;
        public static final int gsc_network_probe_scroll_view = 0x7f0800c4;
        public static final int gsc_network_probe_tips = 0x7f0800c5;
        public static final int gsc_network_probe_tv_title = 0x7f0800c6;
        public static final int img_close = 0x7f0800d1;
        public static final int img_notifacation = 0x7f0800d6;
        public static final int img_qrcode_game = 0x7f0800d8;
        public static final int info = 0x7f0800dd;
        public static final int iv_bsgame_account_unregister_user_icon = 0x7f0800e1;
        public static final int iv_bsgame_title_back = 0x7f0800e2;
        public static final int iv_bsgame_title_close = 0x7f0800e3;
        public static final int iv_close = 0x7f0800e4;
        public static final int iv_delete = 0x7f0800e5;
        public static final int iv_gsc_back = 0x7f0800f1;
        public static final int iv_gsc_close = 0x7f0800f2;
        public static final int iv_gsc_forward = 0x7f0800f5;
        public static final int iv_gsc_refresh = 0x7f0800fa;
        public static final int iv_icon = 0x7f0800fe;
        public static final int iv_qr_title_back = 0x7f0802a9;
        public static final int iv_title = 0x7f0800ff;
        public static final int iv_web_container_loading = 0x7f080100;
        public static final int lay_bsgame_account_unregister_ending_title = 0x7f080101;
        public static final int lay_bsgame_account_unregister_record_title = 0x7f080102;
        public static final int layout_archive0 = 0x7f080108;
        public static final int layout_archive1 = 0x7f080109;
        public static final int layout_body = 0x7f08010a;
        public static final int layout_menu = 0x7f08010f;
        public static final int layout_one = 0x7f080110;
        public static final int layout_qr_gallery_land = 0x7f0802aa;
        public static final int layout_qr_gallery_vert = 0x7f0802ab;
        public static final int layout_qr_titlebar = 0x7f0802ac;
        public static final int layout_two = 0x7f080113;
        public static final int level_frozen = 0x7f080115;
        public static final int level_high = 0x7f080116;
        public static final int level_middle = 0x7f080117;
        public static final int level_normal = 0x7f080118;
        public static final int ll_gsc_web_load_error = 0x7f08012c;
        public static final int lv_bsgame_account_unregister_game_record = 0x7f080130;
        public static final int pb_bsgame_loading = 0x7f08013e;
        public static final int pb_gsc_loading = 0x7f080140;
        public static final int qi_wang_tv = 0x7f080144;
        public static final int rl_content = 0x7f080149;
        public static final int rl_gsc_web_container = 0x7f080155;
        public static final int rl_gsc_web_container_top = 0x7f080156;
        public static final int rl_local = 0x7f080158;
        public static final int rl_remote = 0x7f080159;
        public static final int rl_title = 0x7f08015b;
        public static final int scene_view = 0x7f08015d;
        public static final int sum_level_frozen = 0x7f080179;
        public static final int sum_level_high = 0x7f08017a;
        public static final int sum_level_middle = 0x7f08017b;
        public static final int sum_level_normal = 0x7f08017c;
        public static final int sum_qi_wang_tv = 0x7f08017d;
        public static final int tc_bsgame_account_unregister_apply = 0x7f080183;
        public static final int tv_action = 0x7f080194;
        public static final int tv_bsgame_account_unregister_record_abandon = 0x7f080195;
        public static final int tv_btn = 0x7f080196;
        public static final int tv_common_refresh = 0x7f080197;
        public static final int tv_download = 0x7f080198;
        public static final int tv_gsc_refresh = 0x7f0802b9;
        public static final int tv_manager = 0x7f08024b;
        public static final int tv_msg = 0x7f08024d;
        public static final int tv_msg1 = 0x7f08024e;
        public static final int tv_msg2 = 0x7f08024f;
        public static final int tv_name = 0x7f080250;
        public static final int tv_negative = 0x7f080251;
        public static final int tv_positive = 0x7f080253;
        public static final int tv_qrcode_game_info = 0x7f080254;
        public static final int tv_size = 0x7f080256;
        public static final int tv_submit = 0x7f080257;
        public static final int tv_time = 0x7f080258;
        public static final int tv_time_content = 0x7f080259;
        public static final int tv_title = 0x7f08025a;
        public static final int viewfinderView = 0x7f0802bd;
        public static final int web_gsc_web_view = 0x7f080269;
        public static final int wv_gsc_risk = 0x7f0802be;

        private id() {
        }
    }

    public static final class layout {
        public static final int base_common_error = 0x7f0a001d;
        public static final int base_fragment_common_error = 0x7f0a001e;
        public static final int bsgame_activity_account_unregister_game_role = 0x7f0a001f;
        public static final int bsgame_layout_loadprogress = 0x7f0a0021;
        public static final int bsgame_uo_account_unregister_confirm = 0x7f0a0022;
        public static final int bsgame_uo_account_unregister_desc = 0x7f0a0023;
        public static final int bsgame_uo_account_unregister_ending = 0x7f0a0024;
        public static final int bsgame_uo_account_unregister_game_record = 0x7f0a0025;
        public static final int bsgame_uo_account_unregister_title = 0x7f0a0026;
        public static final int bsgame_uo_account_unregister_waiting = 0x7f0a0027;
        public static final int bsgame_uo_anti_layout = 0x7f0a0028;
        public static final int bsgame_uo_protocol_h5_layout = 0x7f0a0029;
        public static final int bsgame_uo_protocol_layout = 0x7f0a002a;
        public static final int obratix_activity_dc_antindulgence = 0x7f0a00cc;
        public static final int obratix_dc_themeone_antindulgence = 0x7f0a00cd;
        public static final int obratix_dc_themeone_title = 0x7f0a00ce;
        public static final int obratix_dc_themetwo_antindulgence = 0x7f0a00cf;
        public static final int obratix_dc_themetwo_title = 0x7f0a00d0;
        public static final int obratix_push_layout_authorization = 0x7f0a0031;
        public static final int cs_item_archive = 0x7f0a00d1;
        public static final int cs_item_archive_cloud = 0x7f0a0033;
        public static final int cs_item_archive_cloud_select = 0x7f0a0034;
        public static final int cs_layout_archive_cloud = 0x7f0a0035;
        public static final int cs_layout_archive_manager = 0x7f0a00d2;
        public static final int cs_layout_archive_manager_activity = 0x7f0a00d3;
        public static final int cs_layout_loading_dialog = 0x7f0a00d4;
        public static final int cs_layout_notify_dialog = 0x7f0a00d5;
        public static final int cs_layout_prompt_dialog = 0x7f0a00d6;
        public static final int cs_layout_select_archive_dialog = 0x7f0a003b;
        public static final int float_frame_view = 0x7f0a00d7;
        public static final int gs_base_layout_loadprogress = 0x7f0a00d8;
        public static final int gs_general_layout_notify_dialog = 0x7f0a00d9;
        public static final int gs_general_layout_prompt_dialog = 0x7f0a00da;
        public static final int gsc_activity_network_probe_result = 0x7f0a00db;
        public static final int gsc_activity_risk = 0x7f0a00dc;
        public static final int gsc_activity_web_container = 0x7f0a00dd;
        public static final int gsc_common_web_view = 0x7f0a00de;
        public static final int qr_capture = 0x7f0a00e1;
        public static final int bsgame_auth_qrlogin_layout_h = 0x7f0a00c8;
        public static final int bsgame_auth_qrlogin_layout_v = 0x7f0a00c9;
        public static final int bsgame_retry_qrlogin_layout_h = 0x7f0a00ca;
        public static final int bsgame_retry_qrlogin_layout_v = 0x7f0a00cb;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0c002c;
        public static final int appid = 0x7f0c002d;
        public static final int appkey = 0x7f0c002e;
        public static final int biligame_channel_appid = 0x7f0c002f;
        public static final int biligame_channel_appkey = 0x7f0c0030;
        public static final int biligame_channel_appsecret = 0x7f0c0031;
        public static final int biligame_channel_cpid = 0x7f0c0032;
        public static final int bsgame_close_account_title = 0x7f0c0034;
        public static final int bsgame_protocol_network_error = 0x7f0c0035;
        public static final int bsgame_protocol_network_loading = 0x7f0c0036;
        public static final int bsgame_protocol_title = 0x7f0c0037;
        public static final int bsgame_string_account_unregister = 0x7f0c0038;
        public static final int bsgame_string_account_unregister_confirm = 0x7f0c0039;
        public static final int bsgame_string_account_unregister_confirm_button = 0x7f0c003a;
        public static final int bsgame_string_account_unregister_confirm_text = 0x7f0c003b;
        public static final int bsgame_string_account_unregister_desc_text_default = 0x7f0c003c;
        public static final int bsgame_string_account_unregister_detail = 0x7f0c003d;
        public static final int bsgame_string_account_unregister_ending = 0x7f0c003e;
        public static final int bsgame_string_account_unregister_ending_content = 0x7f0c003f;
        public static final int bsgame_string_account_unregister_ending_continue = 0x7f0c0040;
        public static final int bsgame_string_account_unregister_game_abandon = 0x7f0c0041;
        public static final int bsgame_string_account_unregister_game_role = 0x7f0c0042;
        public static final int bsgame_string_account_unregister_honey = 0x7f0c0043;
        public static final int bsgame_string_account_unregister_how = 0x7f0c0044;
        public static final int bsgame_string_account_unregister_thanks = 0x7f0c0045;
        public static final int bsgame_string_account_unregister_waiting_content = 0x7f0c0046;
        public static final int bsgame_string_account_unregister_waiting_logout = 0x7f0c0047;
        public static final int bsgame_string_account_unregister_waiting_title = 0x7f0c0048;
        public static final int bsgame_string_account_unregister_waiting_welcome = 0x7f0c0049;
        public static final int bsgame_string_account_unregister_way_end = 0x7f0c004a;
        public static final int bsgame_string_account_unregister_way_front = 0x7f0c004b;
        public static final int obratix_push_string_auth_content = 0x7f0c0051;
        public static final int obratix_push_string_auth_submit = 0x7f0c0052;
        public static final int obratix_push_string_auth_title = 0x7f0c0053;
        public static final int channelid = 0x7f0c0055;
        public static final int cpid = 0x7f0c0056;
        public static final int cs_archive_failed_to_delete = 0x7f0c0065;
        public static final int cs_archive_failed_to_download = 0x7f0c0066;
        public static final int cs_archive_failed_to_fetch_info = 0x7f0c0067;
        public static final int cs_archive_failed_to_initialize = 0x7f0c0068;
        public static final int cs_archive_failed_to_upload = 0x7f0c0069;
        public static final int cs_archive_invalid_parameters = 0x7f0c006c;
        public static final int cs_archive_unknown_error = 0x7f0c0076;
        public static final int cs_replacement_archive = 0x7f0c0080;
        public static final int gs_confirm_2 = 0x7f0c0090;
        public static final int gs_go_to_setting = 0x7f0c0092;
        public static final int gsc_copy_probe_result = 0x7f0c0095;
        public static final int gsc_network_probe_network_unavailable = 0x7f0c0097;
        public static final int gsc_network_probe_tips = 0x7f0c0098;
        public static final int gsc_network_probe_title = 0x7f0c0099;
        public static final int gsc_on_network_probe = 0x7f0c009a;
        public static final int gsc_start_network_probe = 0x7f0c00a4;
        public static final int gsc_start_network_probe_again = 0x7f0c00a5;
        public static final int serverid = 0x7f0c01a0;
        public static final int uo_mini_program_config_request_path = 0x7f0c01a2;
        public static final int uo_mini_program_config_request_url = 0x7f0c01a3;
        public static final int identifier_hiad_str_2 = 0x7f0c01d1;
        public static final int identifier_hiad_str_3 = 0x7f0c01d2;
        public static final int obratix_dc_anti_bottom = 0x7f0c01a4;
        public static final int obratix_dc_anti_title = 0x7f0c01a5;
        public static final int uosdk_and_channelsdk_version = 0x7f0c01d3;
        public static final int channel_sdk_version = 0x7f0c01a6;
        public static final int version_control = 0x7f0c01d4;
        public static final int cs_archive_manage = 0x7f0c01b8;
        public static final int cs_archive_title = 0x7f0c01bf;
        public static final int cs_archive_local_archive = 0x7f0c01b6;
        public static final int cs_archive_local_saved_time = 0x7f0c01b7;
        public static final int cs_archive_remote_archive = 0x7f0c01b9;
        public static final int cs_archive_remote_saved_time = 0x7f0c01ba;
        public static final int cs_archive_saved_time = 0x7f0c01bc;
        public static final int cs_archive_size = 0x7f0c01bd;
        public static final int cs_archive_downloading = 0x7f0c01b1;
        public static final int cs_archive_download_finished = 0x7f0c01ad;
        public static final int cs_archive_download_finished_msg = 0x7f0c01ae;
        public static final int cs_archive_download_confirm = 0x7f0c01a9;
        public static final int cs_archive_download_notify = 0x7f0c01af;
        public static final int cs_archive_download_warning = 0x7f0c01b0;
        public static final int cs_archive_download_failed = 0x7f0c01aa;
        public static final int cs_archive_download_failed_no_enough_space = 0x7f0c01ab;
        public static final int cs_archive_download_failed_retry = 0x7f0c01ac;
        public static final int cs_archive_uploading = 0x7f0c01c8;
        public static final int cs_archive_upload_finished = 0x7f0c01c4;
        public static final int cs_archive_upload_finished_msg = 0x7f0c01c5;
        public static final int cs_archive_upload_confirm = 0x7f0c01c0;
        public static final int cs_archive_upload_notify = 0x7f0c01c6;
        public static final int cs_archive_upload_warning = 0x7f0c01c7;
        public static final int cs_archive_upload_failed = 0x7f0c01c1;
        public static final int cs_archive_upload_failed_no_enough_space = 0x7f0c01c2;
        public static final int cs_archive_upload_failed_retry = 0x7f0c01c3;
        public static final int cs_archive_delete_archive = 0x7f0c01a7;
        public static final int cs_archive_delete_notify = 0x7f0c01a8;
        public static final int cs_archive_fetch_failed = 0x7f0c01b4;
        public static final int cs_archive_fetch_failed_retry = 0x7f0c01b5;
        public static final int cs_archive_retry_notify = 0x7f0c01bb;
        public static final int cs_archive_empty_local_archive = 0x7f0c01b2;
        public static final int cs_archive_empty_remote_archive = 0x7f0c01b3;
        public static final int cs_archive_storage_permission_request = 0x7f0c01be;
        public static final int gs_download = 0x7f0c01cb;
        public static final int gs_upload = 0x7f0c01d0;
        public static final int gs_retry = 0x7f0c01cf;
        public static final int gs_confirm = 0x7f0c01ca;
        public static final int gs_cancel = 0x7f0c01c9;
        public static final int gs_general_go_to_setting = 0x7f0c01ce;
        public static final int gs_general_confirm = 0x7f0c01cd;
        public static final int gs_general_cancel = 0x7f0c01cc;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0d018e;
        public static final int AppTheme = 0x7f0d0005;
        public static final int base_common_style_DialogFullScreen = 0x7f0d015e;
        public static final int obratix_uo_btn_confirm = 0x7f0d016c;
        public static final int obratix_uo_custom_dialog = 0x7f0d016d;
        public static final int obratix_uo_tips_Dialog = 0x7f0d016e;
        public static final int cs_btn_round_corners_theme = 0x7f0d016f;
        public static final int gsc_notAnimation_copy = 0x7f0d017e;
        public static final int gsc_style_customDialog_copy = 0x7f0d0183;
        public static final int gsc_style_screen_320_copy = 0x7f0d0187;
        public static final int qrcode_notAnimation = 0x7f0d01aa;
        public static final int qrcode_style_customDialog = 0x7f0d01ab;
        public static final int risk_notAnimation = 0x7f0d01ac;
        public static final int risk_style_customDialog = 0x7f0d01ad;
        public static final int obratix_dc_customDialog = 0x7f0d018f;
        public static final int obratix_dc_themeone_btn_back = 0x7f0d0190;
        public static final int obratix_dc_themeone_btn_close = 0x7f0d0191;
        public static final int obratix_dc_themeone_btn_confirm = 0x7f0d0192;
        public static final int obratix_dc_themeone_imageView_title = 0x7f0d0193;
        public static final int obratix_dc_themeone_textView_basic = 0x7f0d0194;
        public static final int obratix_dc_themeone_textView_title = 0x7f0d0195;
        public static final int obratix_dc_themetwo_btn_back = 0x7f0d0196;
        public static final int obratix_dc_themetwo_btn_close = 0x7f0d0197;
        public static final int obratix_dc_themetwo_btn_confirm = 0x7f0d0198;
        public static final int obratix_dc_themetwo_imageView_title = 0x7f0d0199;
        public static final int obratix_dc_themetwo_textView_info = 0x7f0d019a;
        public static final int obratix_dc_themetwo_textView_title = 0x7f0d019b;
        public static final int cs_btn_round_corners_white = 0x7f0d019c;
        public static final int gs_Dialog = 0x7f0d019e;
        public static final int gs_base_dialog = 0x7f0d019f;
        public static final int gs_dialog_common = 0x7f0d01a0;
        public static final int gs_general_btn_round_corners_theme = 0x7f0d01a1;
        public static final int gs_general_btn_round_corners_white = 0x7f0d01a2;
        public static final int gs_general_dialog_common = 0x7f0d01a3;
        public static final int gs_style_screen_210 = 0x7f0d01a4;
        public static final int gs_style_screen_320 = 0x7f0d01a5;
        public static final int gs_style_screen_360 = 0x7f0d01a6;
        public static final int gsc_style_DialogFullScreen = 0x7f0d01a7;
        public static final int gsc_style_screen_320 = 0x7f0d01a8;
        public static final int qr_style_DialogFullScreen = 0x7f0d01a9;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CameraBridgeViewBase = {0x7f030142, 0x7f030144};
        public static final int CameraBridgeViewBase_camera_id = 0;
        public static final int CameraBridgeViewBase_show_fps = 1;
        public static final int[] HorizontalListView = {0x010100e0, 0x01010129, 0x010103a5, 0x7f030143};
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int[] UOTextView = {0x7f030126, 0x7f030127};
        public static final int UOTextView_uo_corner = 0;
        public static final int UOTextView_uo_pressBgc = 1;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int uo_network_security_config = 0x7f0f0001;

        private xml() {
        }
    }
}
