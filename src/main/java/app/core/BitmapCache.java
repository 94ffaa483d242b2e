/*
 * Declares a string-keyed bitmap cache with lookup, insertion, current size and maximum size.
 */
package app.core;

import android.graphics.Bitmap;

public interface BitmapCache {

    Bitmap get(String str);


    void put(String str, Bitmap bitmap);


    int size();


    int maxSize();
}
