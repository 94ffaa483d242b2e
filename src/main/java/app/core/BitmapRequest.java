package app.core;

import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;

public class BitmapRequest extends BaseImageRequest<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapRequest(ImageLoader loader, ImageRequestOptions options, int targetWidth, int targetHeight,
                         Object tag, String resourceKey) {
        super(loader, null, options, targetWidth, targetHeight, 0, null, resourceKey, tag, false);
    }

    @Override
    public void onLoadFailed(Exception e) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {

    }
}
