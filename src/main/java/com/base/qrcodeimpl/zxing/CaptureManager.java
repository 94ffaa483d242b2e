/*
 * Exposes the ambient light, inactivity timer and camera managers used during capture.
 */
package com.base.qrcodeimpl.zxing;

import com.base.qrcodeimpl.zxing.camera.CameraManager;

public interface CaptureManager {
    AmbientLightManager getAmbientLightManager();

    InactivityTimer getInactivityTimer();

    CameraManager getCameraManager();
}
