/*
 * Stores any serializable object as a cache entry. An ObjectOutputStream is opened on the stream,
 * the shared header is written straight to the raw stream, and the object follows through the
 * object stream. read mirrors that order, and both methods close the wrapping stream, which also
 * closes the caller's stream.
 */
package com.base.cachelib.convertor;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 功能描述  对象转换器
 */
public class ObjectConverter extends Converter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CacheData<Object> read(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 461,
                new Class[]{InputStream.class}, CacheData.class);
        if (result.isSupported) {
            return (CacheData) result.result;
        }
        CacheData<Object> cacheData = new CacheData<>();
        ObjectInputStream ois = null;
        try {
            // Constructing the ObjectInputStream reads the serialization stream header, matching
            // the one that the ObjectOutputStream constructor wrote before the cache header in
            // write.
            ois = new ObjectInputStream(is);
            readHeader(is,cacheData);
            Object object =  ois.readObject();
            cacheData.setData(object);
        } catch (IOException e) {
            // Either failure returns null, so callers cannot tell a missing class from a broken
            // stream.
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }finally {
            if(null != ois){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
       return cacheData;
    }

    @Override
    public boolean write(CacheData<Object> writeData, OutputStream os) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{writeData, os}, this, changeQuickRedirect, false, 460,
                new Class[]{CacheData.class, OutputStream.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(os);
            // The cache header is written to os directly rather than through oos, so it sits
            // between the serialization header and the object data.
            writeHeader(os,writeData);
            oos.writeObject(writeData.getData());
            oos.flush();
        } catch (IOException e) {
            return false;
        }finally {
            if(null != oos){
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

}
