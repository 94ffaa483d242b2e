package com.base.qrcodeimpl.zxing.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code from a picked image. The image is read through the application's content
 * resolver and scaled down to about req_width x req_height first, which follow the screen's
 * orientation.
 */
public class CodeUriUtils {

    /**
     * Portrait by default; setOrientation only swaps the pair and never changes the two values.
     */
    public static int req_width = 720;
    public static int req_height = 1280;
    private static Application application;

    private CodeUriUtils() {
    }

    /**
     * 2 is landscape, any other value portrait.
     */
    public static void setOrientation(int orientation) {
        // Taking min and max first makes repeated calls stable: 720x1280 becomes 1280x720 for 2,
        // and another call with 2 keeps 1280x720.
        int small = Math.min(req_width, req_height);
        int large = Math.max(req_width, req_height);
        req_width = orientation == 2 ? large : small;
        req_height = orientation == 2 ? small : large;
    }

    /**
     * Must be set before parseCode or compressBitmap, since decode reads every image through this
     * application's content resolver.
     */
    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * The decoded text, or null when the image holds no code or can't be read.
     */
    public static String parseCode(Uri uri) {
        Bitmap bitmap = compressBitmap(uri, req_width, req_height);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills row by row with a stride of width, the layout RGBLuminanceSource takes.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            // Only ReaderException is turned into null; other exceptions reach the caller.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * The image at uri, subsampled by a power of two while it stays at least reqWidth x
     * reqHeight; null when it can't be read.
     */
    public static Bitmap compressBitmap(Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        // A failed bounds pass leaves a non-positive width or height, which stands for an image
        // that can't be read.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while the next halving still covers both sides. For 3000x4000 against 720x1280
        // it stops at 2, giving 1500x2000, because 4 would give 1000 rows, under 1280.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(uri, options);
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options) {
        // Each pass opens its own stream, because the bounds pass has already consumed the first
        // one.
        try (InputStream in = application.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
