/*
 * Stores a Bitmap cache entry as the shared header followed by the image as PNG, and reads it back
 * in that same order.
 */
package com.base.cachelib.convertor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能描述  bitmap转换器
 */
public class BitmapConverter extends Converter<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CacheData<Bitmap> read(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 455,
                new Class[]{InputStream.class}, CacheData.class);
        if (result.isSupported) {
            return (CacheData) result.result;
        }
        CacheData<Bitmap> cacheData = new CacheData<>();
        // The header has to be consumed first, so that the stream is positioned at the PNG bytes
        // for decodeStream.
        readHeader(is,cacheData);
        cacheData.setData(BitmapFactory.decodeStream(is));
        return cacheData;
    }

    @Override
    public boolean write(CacheData<Bitmap> writeData, OutputStream os) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writeData, os}, this, changeQuickRedirect, false, 454,
                new Class[]{CacheData.class, OutputStream.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        writeHeader(os,writeData);

        // PNG is lossless, so the quality value has no effect. The boolean from compress is not
        // checked, and true is returned once the call finishes.
        writeData.getData().compress(Bitmap.CompressFormat.PNG,100,os);
        return true;
    }
}
