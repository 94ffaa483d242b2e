/*
 * Callback pair that receives either the loaded Bitmap or the Exception that ended loading.
 */
package app.core;

import android.graphics.Bitmap;

public interface BitmapCallback2 {
    public void onError(Exception e);

    public void onBitmapLoaded(Bitmap bitmap);
}
