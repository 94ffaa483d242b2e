package com.base.trackingdata.dispather;

import android.content.Context;

import com.base.trackingdata.storage.database.BaseBean;

/**
 * Stores events and reads the stored ones back for upload.
 */
public interface TrackControlCenter {

    void readTrackInfo(Context context);

    void writeTrackInfo(BaseBean bean, Context context);
}
