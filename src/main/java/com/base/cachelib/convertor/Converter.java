/*
 * Defines how each cache entry type is read from and written to a stream, and supplies the header
 * that the subclasses put in front of their payload. The header is the lifetime as a long, the
 * unit code as an int and the timestamp as a long. These are written and read through ExtraIOUtil
 * in exactly this order, so readHeader and writeHeader must change together.
 */
package com.base.cachelib.convertor;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.base.cachelib.utils.ExtraIOUtil;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 通用转换器 定义了读取和存入缓存数据的api
 *
 * 两个抽象函数 函数1 读取数据 函数2 存入数据
 */
public abstract class Converter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract CacheData<T>  read(InputStream is);
    public abstract boolean write(CacheData<T> writeData,OutputStream os);

    /**
     * 读取头部: 到期时间, 时间单位, 时间戳; 多个子类共用
     */
    public  void readHeader(InputStream inputStream,CacheData<T> cacheData){
        if (PatchProxy.proxy(new Object[]{inputStream, cacheData}, this, changeQuickRedirect, false, 458,
                new Class[]{InputStream.class, CacheData.class}, void.class).isSupported) {
            return;
        }
        // An IOException is only printed. Fields read before it keep their new values and the rest
        // keep whatever the entry already held, so callers continue with a partly filled header.
        try {
            cacheData.setExpireTime(ExtraIOUtil.readLong(inputStream));
            cacheData.setLocalTimeUnit(ExtraIOUtil.readInt(inputStream));
            cacheData.setTimeStamp(ExtraIOUtil.readLong(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void writeHeader(OutputStream os,CacheData<T> cacheData){
        if (PatchProxy.proxy(new Object[]{os, cacheData}, this, changeQuickRedirect, false, 459,
                new Class[]{OutputStream.class, CacheData.class}, void.class).isSupported) {
            return;
        }
        try {
            ExtraIOUtil.writeLong(os,cacheData.getExpireTime());
            ExtraIOUtil.writeInt(os,cacheData.getLocalTimeUnit());
            ExtraIOUtil.writeLong(os,cacheData.getTimeStamp());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
