/*
 * Implements the push library's callback. Clicks go to an optional host listener, and track and
 * log requests go to UOTrackUtil after extra entries are added to the map.
 */
package com.obratix.android.uo.push;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.gs.push.core.GSPushCallBack;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class UOPushCallBackImpl implements GSPushCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCpPushListener is called; clicks that arrive before then are dropped.
     */
    PushCallBack cpPushListener;

    public UOPushCallBackImpl() {
    }

    @Override
    public void onNotificationMessageClicked(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3278, new Class[]{Bundle.class},
				void.class).isSupported) {
			return;
		}
        if (cpPushListener != null) {
            cpPushListener.onNotificationMessageClicked(bundle);
        }
    }

	@Override
	public void trackData(boolean force, String eventName, Map<String, String> map) {
		if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), eventName, map}, this, changeQuickRedirect, false,
				3279, new Class[]{boolean.class, String.class, Map.class}, void.class).isSupported) {
			return;
		}
		// Any Throwable, including one from a put on an unmodifiable map, is swallowed, and the
		// event then goes untracked.
		try {
			// Only a non-empty map gets the force entry, e.g. force=true adds "force" mapped to
			// "true"; null or empty maps pass through unchanged. The map belongs to the caller and
			// is modified in place.
			if (map != null && !map.isEmpty()) {
				map.put("force", String.valueOf(force));
			}
			UOTrackUtil.trackPushEvent(eventName, map);
		} catch (Throwable throwable) {
		}
	}

	@Override
	public void logData(boolean force, int eventCategory, String eventName, Map<String, String> map) {
		if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Integer(eventCategory), eventName, map}, this,
				changeQuickRedirect, false, 3280, new Class[]{boolean.class, int.class, String.class, Map.class},
				void.class).isSupported) {
			return;
		}
		// Catches Exception only, so unlike trackData, Errors propagate; eventCategory is added as
		// its decimal string next to force.
		try {
			if (map != null && !map.isEmpty()) {
				map.put("force", String.valueOf(force));
                map.put("eventCategory", String.valueOf(eventCategory));
			}
            UOTrackUtil.trackPushEvent(eventName, map);
		} catch (Exception e) {
		}
	}

    public void setCpPushListener(PushCallBack listener) {
        cpPushListener = listener;
    }
}
