package com.bilibili.star.bili;

public final class R {

    // This class should not be instantiated.
    private R() {
    }

    public static final class id {

        public static int unitySurfaceView = 0x7f08025c;

        private id() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 0x7f0b0000;
        public static int app_icon_round = 0x7f0b0001;
        public static int ic_launcher_background = 0x7f0b0002;
        public static int ic_launcher_foreground = 0x7f0b0003;

        private mipmap() {
        }
    }

    public static final class style {

        public static int BaseUnityTheme = 0x7f0d00a1;

        public static int UnityThemeSelector = 0x7f0d0111;

        public static int UnityThemeSelector_Translucent = 0x7f0d0112;

        private style() {
        }
    }

    public static final class string {

        public static int app_name = 0x7f0c002c;
        public static int appid = 0x7f0c002d;
        public static int appkey = 0x7f0c002e;
        public static int biligame_channel_appid = 0x7f0c002f;
        public static int biligame_channel_appkey = 0x7f0c0030;
        public static int biligame_channel_appsecret = 0x7f0c0031;
        public static int biligame_channel_cpid = 0x7f0c0032;
        public static int biligame_channel_serverid = 0x7f0c0033;
        public static int channel_name = 0x7f0c0054;
        public static int channelid = 0x7f0c0055;
        public static int cpid = 0x7f0c0056;
        public static int cpname = 0x7f0c0057;
        public static int game_view_content_description = 0x7f0c008d;
        public static int sdk_app_id = 0x7f0c0199;
        public static int sdk_app_key = 0x7f0c019a;
        public static int sdk_bugly_app_id = 0x7f0c019b;
        public static int sdk_merchant_id = 0x7f0c019c;
        public static int sdk_server_id = 0x7f0c019d;
        public static int sdk_server_name = 0x7f0c019e;
        public static int serverid = 0x7f0c01a0;

        private string() {
        }
    }

    public static final class drawable {
        public static int unity_static_splash = 0x7f07015d;

        private drawable() {
        }
    }
}
