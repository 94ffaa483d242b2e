package com.base.qrcodeimpl.zxing.camera.open;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Camera orientation relative to the user, with only the two values below.
 */
public enum CameraFacing {

    /**
     * The camera facing away from the user.
     */
    BACK,

    /**
     * The camera facing towards the user.
     */
    FRONT;
    public static ChangeQuickRedirect changeQuickRedirect;
}
