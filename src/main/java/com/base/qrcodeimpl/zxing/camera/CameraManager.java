/*
 * Wraps one android.hardware.Camera behind synchronized methods, so open, preview, frame, focus
 * and torch calls from different threads all see the same camera and previewing flag. The expected
 * order is openDriver, then startPreview, then requestPreviewFrame or autoFocus as often as
 * needed, and closeDriver at the end. Frame requests and focus do nothing unless the preview is
 * running. closeDriver stops the preview before it releases the camera, so a later openDriver can
 * open it again.
 */
package com.base.qrcodeimpl.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.base.qrcodeimpl.zxing.camera.open.CameraFacing;

import java.io.IOException;

/**
 * Opens the camera of the given facing, shows its preview on a surface and hands single preview
 * frames to the decoder.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final CameraFacing facing;
    /**
     * Null until openDriver opens a camera, and null again after closeDriver; every method except
     * getPreviewSize checks for null first.
     */
    private Camera camera;
    /**
     * True from startPreview until stopPreview, so repeated start or stop calls reach the camera
     * only once.
     */
    private boolean previewing;

    public CameraManager(CameraFacing facing) {
        this.facing = facing;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second openDriver reuses the camera that is already open and only binds it to the new
        // surface.
        if (camera == null) {
            camera = Camera.open(findCameraId());
        }
        camera.setPreviewDisplay(holder);
    }

    private int findCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the first camera whose facing matches; when none does, for example FRONT on a
        // device with only a back camera, id 0 is used.
        int wanted = facing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopping first clears the one-shot callback, so no frame is delivered after the
            // release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a pending frame request from firing once the
            // preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the callback, once.
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * Size of the frames that requestPreviewFrame delivers, width then height.
     */
    public synchronized int[] getPreviewSize() {
        // The camera must be open here, because it is read without a null check.
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new int[]{size.width, size.height};
    }

    public synchronized void autoFocus() {
        if (camera != null && previewing) {
            // With a null callback, focusing starts but its result is never reported.
            camera.autoFocus(null);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // The mode is set only when the device lists it, so on a camera without flash the
        // parameters stay unchanged.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
