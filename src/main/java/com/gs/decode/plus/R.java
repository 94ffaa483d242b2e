package com.gs.decode.plus;

public final class R {
    public static final class attr {
        public static final int camera_id = com.base.qrcodeimpl.R.attr.camera_id;
        public static final int show_fps = com.base.qrcodeimpl.R.attr.show_fps;
    }

    public static final class id {
        public static final int any = com.base.qrcodeimpl.R.id.any;
        public static final int back = com.base.qrcodeimpl.R.id.back;
        public static final int front = com.base.qrcodeimpl.R.id.front;
    }

    public static final class styleable {
        public static final int[] CameraBridgeViewBase = com.base.qrcodeimpl.R.styleable.CameraBridgeViewBase;
        public static final int CameraBridgeViewBase_camera_id = com.base.qrcodeimpl.R.styleable.CameraBridgeViewBase_camera_id;
        public static final int CameraBridgeViewBase_show_fps = com.base.qrcodeimpl.R.styleable.CameraBridgeViewBase_show_fps;
    }
}
