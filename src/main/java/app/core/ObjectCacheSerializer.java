/*
 * Serializes cached values with Java object streams. write stores the cache header and then the
 * data object, and read performs the same steps in the same order to rebuild a CacheData. Because
 * the two methods mirror each other, a change to one must be matched in the other. Failures come
 * back as false or null rather than as exceptions.
 */
package app.core;

import com.base.cachelib.bean.CacheData;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

 public class ObjectCacheSerializer extends CacheSerializer<Object> {

    @Override
    public boolean write(CacheData<Object> data, OutputStream os) {
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(os);

            // The header goes to the raw stream after the object stream has been created; read
            // creates its object stream before calling readHeader in the same way.
            writeHeader(os, data);


            // 写Object
            objectOutputStream.writeObject(data.getData());
            objectOutputStream.flush();
            return true;
        } catch (IOException e) {
            // Callers only learn of an I/O failure through this false result.
            return false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    // Closing the object stream also closes the caller's underlying stream.
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public CacheData<Object> read(InputStream is) {
        CacheData<Object> cacheData = new CacheData<>();

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(is);

            readHeader(is, cacheData);

            Object object = ois.readObject();
            cacheData.setData(object);
            return cacheData;
        } catch (IOException | ClassNotFoundException e) {
            // A missing class is treated the same as an I/O error, and in both cases the partly
            // filled CacheData is discarded.
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
