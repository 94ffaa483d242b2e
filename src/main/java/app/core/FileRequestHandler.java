/*
 * Loads images whose URI uses the "file" scheme. canHandle accepts a request only when its URI
 * scheme equals "file". load opens the request through the inherited openInputStream, wraps the
 * stream as an Okio Source, and reports it as loaded from disk along with the EXIF orientation
 * read from the URI's path. Each method first asks the redirect proxy and returns the proxy's
 * result when it reports the call as supported.
 */
package app.core;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class FileRequestHandler extends RequestHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileRequestHandler(Context context) {
        super(context);
    }

    @Override
    public boolean canHandle(ImageRequestOptions data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2160,
                new Class[]{ImageRequestOptions.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Putting the constant first means a URI with no scheme yields false instead of throwing.
        return "file".equals(data.uri.getScheme());
    }

    @Override
    public ImageResult.ResultData load(ImageRequestOptions data, int defaultId) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(defaultId)}, this,
                changeQuickRedirect, false, 2161, new Class[]{ImageRequestOptions.class, int.class},
                ImageResult.ResultData.class);
        if (result.isSupported) {
            return (ImageResult.ResultData) result.result;
        }
        Source source = Okio.source(openInputStream(data));
        return new ImageResult.ResultData(null, source, ImageLoader.LoadedFrom.DISK, getExifOrientation(data.uri));
    }
    public static int getExifOrientation(Uri uri) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2159,
                new Class[]{Uri.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ExifInterface exifInterface = new ExifInterface(uri.getPath());
        // Falls back to 1, ExifInterface's normal orientation, when the file carries no
        // orientation tag.
        return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
    }


}
