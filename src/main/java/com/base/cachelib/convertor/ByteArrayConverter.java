/*
 * Stores a byte array cache entry as the shared header followed by the raw bytes. It reads the
 * entry back by taking the header and then everything left in the stream as the data.
 */
package com.base.cachelib.convertor;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能描述  字节转换器
 */
public class ByteArrayConverter extends Converter<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CacheData<byte[]> read(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 457,
                new Class[]{InputStream.class}, CacheData.class);
        if (result.isSupported) {
            return (CacheData) result.result;
        }
        CacheData<byte[]> cacheData = new CacheData<>();
        ByteArrayOutputStream baos = null;
        try {
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();
            // readHeader catches its own IOException, so a failure in the header leaves default
            // fields rather than reaching the catch below.
            readHeader(is,cacheData);
            int len = -1;
            // Copies in 1024-byte chunks until end of stream; an empty remainder yields a
            // zero-length array, not null.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer,0,len);
            }
            baos.flush();
            cacheData.setData(baos.toByteArray());
            return cacheData;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(null != baos){
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when reading the body threw, so callers get null instead of a partial
        // entry.
        return null;
    }

    @Override
    public boolean write(CacheData<byte[]> writeData, OutputStream os) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writeData, os}, this, changeQuickRedirect, false, 456,
                new Class[]{CacheData.class, OutputStream.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            writeHeader(os,writeData);
            // Writes the data without a length prefix, so read relies on end of stream to know
            // where the data stops.
            os.write(writeData.getData());
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
