/*
 * Keeps the tracking id for the event pipeline. buildTrackId resets both sequence counters in
 * TrackActions and stores a fresh id from TraceId. getTrackId returns the stored id, or a new
 * random UUID on each call while that id is empty. Both methods return early with PatchProxy's
 * result whenever its isSupported is true.
 */
package com.base.trackingdata.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.TraceId;
import com.base.trackingdata.Track;
import com.base.trackingdata.dispather.TrackActions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class TrackId {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void buildTrackId() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrackActions.SN_FIXED_ITEM = 0;
        TrackActions.SN_REAL_TIME = 0;
        Track.track_id = TraceId.getInstance().getTraceId();
    }

    public static String getTrackId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2573, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Until buildTrackId has stored an id, every call yields a different UUID, so two callers
        // will not share an id.
        return !TextUtils.isEmpty(Track.track_id) ? Track.track_id : UUID.randomUUID().toString();
    }
}
