package com.base.commonRisk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int gsc_activity_risk = 0x7f0a00dc;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int base_db_corner12_full = 0x7f070055;

        private drawable() {
        }
    }

    public static final class style {
        public static final int risk_notAnimation = 0x7f0d01ac;
        public static final int risk_style_customDialog = 0x7f0d01ad;

        private style() {
        }
    }

    public static final class id {
        public static final int wv_gsc_risk = 0x7f0802be;

        private id() {
        }
    }
}
