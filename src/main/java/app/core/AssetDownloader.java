/*
 * Serves image requests whose URI points into the app's packaged assets. canHandleRequest accepts
 * file URIs whose first path segment is android_asset. load strips a fixed prefix, opens that
 * asset through the Context's AssetManager, and wraps the stream as an Okio Source reported as
 * loaded from disk. The AssetManager is fetched on the first load and reused afterwards. Every
 * method first lets PatchProxy return a result in its place.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class AssetDownloader extends RequestHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Length of the asset URI prefix stripped to get the asset path
    public static final int PREFIX_LENGTH = 22;

    public final Object lock = new Object();

    public final Context context;

    public AssetManager assetManager;

    public AssetDownloader(Context context) {
        this.context = context;
    }

    public static String getAssetPath(Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 2090, new Class[]{Request.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return request.uri.toString().substring(PREFIX_LENGTH);
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, new Integer(networkPolicy)}, this, changeQuickRedirect, false, 2092, new Class[]{Request.class, Integer.TYPE}, RequestHandler.Result.class);
        if (proxy.isSupported) {
            return (RequestHandler.Result) proxy.result;
        }
        AssetManager manager = assetManager;
        // Lazy initialization: the second null check under the lock means concurrent first loads
        // fetch the manager only once, and the local copy is what gets used.
        if (manager == null) {
            synchronized (lock) {
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
                manager = assetManager;
            }
        }
        // The opened stream is handed to the Result and is not closed here.
        Source is = Okio.source(manager.open(getAssetPath(request)));
        return new RequestHandler.Result(is, ImageLoader.LoadedFrom.DISK);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 2091, new Class[]{Request.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Uri uri = data.uri;
        // The isEmpty check must come before get(0), which would throw for a URI with no path
        // segments.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }
}
