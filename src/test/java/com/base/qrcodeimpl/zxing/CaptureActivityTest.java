/*
 * Tests the QR scan screen under Robolectric. A scan is started through the wrapper from a plain
 * activity, and the started intent is used to build the capture activity whose fragment, tagged
 * qrcode, is then driven by hand. The success case grants the camera permission, fires the surface
 * callbacks, reaches the camera through private fields and feeds NV21 preview frames into it. The
 * denial case answers the fragment's permission request with a refusal. Both cases record outcomes
 * in a Results recorder and require the activity to be finishing.
 */
package com.base.qrcodeimpl.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Collects every success text and failure the scan reports so tests can assert on both lists;
     * each test instance gets a fresh one.
     */
    static class Results implements IResultCallback<String> {
        final List<String> texts = new ArrayList<>();
        final List<QrException> failures = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            texts.add(result);
        }

        @Override
        public void onFailed(QrException e) {
            failures.add(e);
        }
    }

    private final Results results = new Results();

    /** Starts the scan the way the SDK does, from a game activity, and opens the screen it asks for. */
    private ActivityController<CaptureActivity> scan() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        QrWrapper.scanQRCode(game, null, null, results, null);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, started).setup();
        // Lets the fragment transaction posted during setup commit, so that fragment() can find it
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static CaptureFragment fragment(CaptureActivity activity) {
        return (CaptureFragment) activity.getFragmentManager().findFragmentByTag("qrcode");
    }

    /** An NV21 frame whose luminance holds the QR code of text (blank when text is null). */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // An NV21 buffer holds width × height luma bytes followed by half as many interleaved
        // chroma bytes: 640 × 480 gives 307200 + 153600 = 460800.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        // Luma is filled with white, and the chroma plane is set to its middle value so that the
        // frame carries no colour.
        Arrays.fill(data, width * height, data.length, (byte) 0x80);
        if (text != null) {
            // The code is half the shorter side and is offset by a quarter of each dimension. At
            // 640 × 480 it is 240 pixels square and covers x 160–399 and y 120–359, inside the
            // frame.
            int size = Math.min(width, height) / 2;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules become zero luma; only the luma plane is written.
                        data[(y + height / 4) * width + x + width / 4] = 0;
                    }
                }
            }
        }
        return data;
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void cameraFrameWithCodeReturnsItsText_blankFrameReturnsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the scan starts so the fragment goes on to the camera
        // rather than asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = scan().get();
        CaptureFragment fragment = fragment(activity);
        SurfaceView surface = (SurfaceView) ((ViewGroup) fragment.getView()).getChildAt(0);
        // Calls surfaceCreated on each callback registered with Robolectric's fake holder,
        // iterating over a copy so a callback that changes the list does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        CaptureHelper helper = (CaptureHelper) field(fragment, "mCaptureHelper");
        Camera camera = (Camera) field(helper.getCameraManager(), "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());
        int[] size = helper.getCameraManager().getPreviewSize();

        // The blank frame goes first; the later check that exactly one text arrived shows it
        // decoded to nothing.
        shadowCamera.invokePreviewCallback(frame(null, size[0], size[1]));
        shadowCamera.invokePreviewCallback(frame("https://example.test/qr?login=1", size[0], size[1]));
        // Waits up to 500 × 10 ms, idling the main looper so that results posted after decoding
        // reach the recorder.
        for (int i = 0; i < 500 && results.texts.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("https://example.test/qr?login=1"), results.texts);
        assertTrue(results.failures.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedCameraPermissionIsReported() {
        // No camera permission is granted here, so the fragment is left waiting for the permission
        // answer given below.
        CaptureActivity activity = scan().get();
        CaptureFragment fragment = fragment(activity);

        fragment.onRequestPermissionsResult(CaptureFragment.REQUEST_CODE_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(results.texts.isEmpty());
        assertEquals(1, results.failures.size());
        assertEquals(QrException.QR_PERMISSION_DENIED, results.failures.get(0).code);
        assertTrue(activity.isFinishing());
    }
}
