package jp.co.velnovio.band.lib;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 0x7f050037;
        public static int colorPrimary = 0x7f050038;
        public static int colorPrimaryDark = 0x7f050039;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f0c002c;
        public static int provider_path_bundlename = 0x7f0c018c;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 0x7f0d0005;
    }

    public static final class xml {
        private xml() {
        }

        public static int provider_paths = 0x7f0f0000;
    }
}
