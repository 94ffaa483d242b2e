/*
 * onCreate builds the managers and limits the reader to QR codes. onResume starts a decode
 * HandlerThread and opens the camera once the surface exists. onPause quits that thread and closes
 * the camera. A frame travels from previewCallback to decodeHandler, then to decode, then to
 * mainHandler, which calls the callback or asks for the next frame. hasSurface and decodeHandler
 * are shared state that decide whether the camera opens and whether frames are accepted.
 */
package com.base.qrcodeimpl.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.base.qrcodeimpl.zxing.camera.CameraManager;
import com.base.qrcodeimpl.zxing.camera.open.CameraFacing;
import com.base.qrcodeimpl.zxing.util.Constants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Live scan of the capture screen: shows the back camera's preview on the SurfaceView, decodes its
 * frames with ZXing on a worker thread, one at a time, and hands each decoded text to the
 * OnCaptureCallback on the UI thread. A frame without a code asks for the next one.
 */
@SuppressWarnings("deprecation")
public class CaptureHelper implements CaptureLifecycle, CaptureTouchEvent, CaptureManager, SurfaceHolder.Callback {

    private static final String TAG = "CaptureHelper";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View ivTorch;
    private SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume opens the camera directly
     * when it is true, and otherwise waits for surfaceCreated.
     */
    private boolean hasSurface;

    private CameraManager cameraManager;
    private AmbientLightManager ambientLightManager;
    private InactivityTimer inactivityTimer;
    private OnCaptureCallback onCaptureCallback;

    /**
     * One reader serves every frame. It is used on the decode thread, after onCreate has set its
     * hints.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.DECODE_SUCCESS:
                    // A result restarts the five-minute countdown.
                    inactivityTimer.onActivity();
                    // No callback counts as false, and the scan goes on. A true stops here: no
                    // next frame is requested until something restarts the preview, for example a
                    // later onResume that reopens the camera.
                    if (onCaptureCallback == null || !onCaptureCallback.onResultCallback((String) msg.obj)) {
                        restartPreviewAndDecode();
                    }
                    break;
                case Constants.DECODE_FAILED:
                case Constants.RESTART_PREVIEW:
                    restartPreviewAndDecode();
                    break;
                default:
                    break;
            }
        }
    };

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are dropped after onPause, when decodeHandler is null, or once the camera is
            // closed. The preview width and height travel in arg1 and arg2, and the buffer travels
            // in obj.
            if (decodeHandler != null && data != null && cameraManager.isOpen()) {
                int[] size = cameraManager.getPreviewSize();
                decodeHandler.obtainMessage(Constants.DECODE, size[0], size[1], data).sendToTarget();
            }
        }
    };

    /**
     * ivTorch, when given, switches the torch on a click.
     */
    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        // The fragment must be attached here, because only its Activity is kept and given to the
        // managers in onCreate.
        this.activity = fragment.getActivity();
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.ivTorch = ivTorch;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        this.onCaptureCallback = onCaptureCallback;
    }

    @Override
    public void onCreate() {
        surfaceHolder = surfaceView.getHolder();
        cameraManager = new CameraManager(CameraFacing.BACK);
        ambientLightManager = new AmbientLightManager(activity);
        inactivityTimer = new InactivityTimer(activity);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricts decoding to QR codes and reads their bytes as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        if (ivTorch != null) {
            ivTorch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state follows each click. AmbientLightManager can also
                    // switch the torch, and this state does not track that.
                    v.setSelected(!v.isSelected());
                    cameraManager.setTorch(v.isSelected());
                }
            });
        }
    }

    @Override
    public void onResume() {
        // A new thread is started on each resume, since onPause ends the previous one with QUIT.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Constants.DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == Constants.QUIT) {
                    // Because messages run in order, a decode already under way finishes before
                    // the looper quits.
                    Looper.myLooper().quit();
                }
            }
        };
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        // When the surface already exists, as on a resume after a pause, the camera opens at once;
        // otherwise surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // Drops pending results and restart requests before the camera is closed below.
        mainHandler.removeCallbacksAndMessages(null);
        if (decodeHandler != null) {
            // Queued frames are discarded before QUIT is posted, so the thread ends after at most
            // the frame it is decoding now.
            decodeHandler.removeCallbacksAndMessages(null);
            decodeHandler.sendEmptyMessage(Constants.QUIT);
            // With the handler null, previewCallback drops any later frame.
            decodeHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        cameraManager.closeDriver();
        // While the surface exists, the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
    }

    private void initCamera(SurfaceHolder holder) {
        // Stops a second open when both onResume and surfaceCreated reach here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            // Asks for the first frame. Every later frame is requested only after a result or a
            // failure comes back, so at most one frame is being decoded.
            restartPreviewAndDecode();
        } catch (Exception e) {
            // An open failure is only logged; no frame is requested.
            Log.w(TAG, "camera not opened", e);
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(previewCallback);
        if (viewfinderView != null) {
            viewfinderView.invalidate();
        }
    }

    /**
     * Runs on the decode thread; the frame is NV21, its first width * height bytes the luminance.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The crop is the whole frame, offsets 0,0 with the full width and height, and false
            // means no horizontal flip. A 1920x1080 preview gives a source over its first
            // 2,073,600 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Runs after every frame, decoded or not, so the reader starts fresh on the next one.
            reader.reset();
        }
        if (result != null) {
            mainHandler.obtainMessage(Constants.DECODE_SUCCESS, result.getText()).sendToTarget();
        } else {
            // A miss also goes back to the UI thread, which requests the next frame.
            mainHandler.sendEmptyMessage(Constants.DECODE_FAILED);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag limits initCamera to one call for each created surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }

    /**
     * A tap focuses the camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only lifting a finger triggers focus, and only while the camera is open. Other events
        // return false and are left to the caller.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && cameraManager.isOpen()) {
            cameraManager.autoFocus();
            return true;
        }
        return false;
    }

    @Override
    public AmbientLightManager getAmbientLightManager() {
        return ambientLightManager;
    }

    @Override
    public InactivityTimer getInactivityTimer() {
        return inactivityTimer;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
