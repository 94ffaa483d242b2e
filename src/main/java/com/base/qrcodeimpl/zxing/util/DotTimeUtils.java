/*
 * Records timing and status values in an insertion-ordered map keyed by Event names. The dot
 * methods store either the current time in milliseconds or supplied text under an event, and a
 * later call for the same event overwrites the earlier value. dotClickGallery also keeps a running
 * click count. dotConsume needs both timestamps of a start/end pair to be recorded first; it
 * subtracts them into a consume entry and, for result events, stores a success flag. getDotMap
 * hands the accumulated map to callers.
 */
package com.base.qrcodeimpl.zxing.util;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class DotTimeUtils {
    /**
     * LinkedHashMap keeps entries in the order each key was first inserted; overwriting a key does
     * not move it.
     */
    private Map<String, String> dotMap = new LinkedHashMap<>();
    /**
     * Counts gallery clicks for this instance only and is never reset.
     */
    private int click_gallery_times;

    public void dot(Event key) {
        // When the patch proxy reports the call as supported, it returns without recording
        // anything.
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2053, new Class[]{Event.class}, Void.TYPE).isSupported) {
            return;
        }
        dotMap.put(key.name(), String.valueOf(System.currentTimeMillis()));
    }

    public void dotClickGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dotMap.put(Event.click_gallery.name(), String.valueOf(System.currentTimeMillis()));
        // The counter is stored as text next to the latest click timestamp, so three clicks leave
        // click_gallery_times as "3".
        click_gallery_times++;
        dotMap.put(Event.click_gallery_times.name(), String.valueOf(click_gallery_times));
    }

    public void dotConsume(Event key, String result) {
        if (PatchProxy.proxy(new Object[]{key, result}, this, changeQuickRedirect, false, 2056, new Class[]{Event.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSuccess = false;
        // A null or empty result counts as failure and is stored as "0"; any other text is stored
        // as "1".
        if (TextUtils.isEmpty(result)) {
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        String resultStr = isSuccess ? "1" : "0";
        try {
            if (key == Event.decode_plus_result) {
                // If either timestamp is missing, Long.parseLong receives null and throws, which
                // the catch below records. For example, start "1000" and end "1250" store
                // decode_plus_consume "250" and, for a non-empty result, decode_plus_result "1".
                long start = Long.parseLong(dotMap.get(Event.decode_plus_start.name()));
                long end = Long.parseLong(dotMap.get(Event.decode_plus_end.name()));
                long consume = end - start;
                dotMap.put(Event.decode_plus_consume.name(), String.valueOf(consume));
                dotMap.put(key.name(), resultStr);
            } else if (key == Event.decode_zxing_result) {
                long start = Long.parseLong(dotMap.get(Event.decode_zxing_start.name()));
                long end = Long.parseLong(dotMap.get(Event.decode_zxing_end.name()));
                long consume = end - start;
                dotMap.put(Event.decode_zxing_consume.name(), String.valueOf(consume));
                dotMap.put(key.name(), resultStr);
            } else if (key == Event.scaner_result) {
                long start = Long.parseLong(dotMap.get(Event.scaner_start.name()));
                long end = Long.parseLong(dotMap.get(Event.scaner_end.name()));
                long consume = end - start;
                dotMap.put(Event.scaner_consume.name(), String.valueOf(consume));
                dotMap.put(key.name(), resultStr);
            } else if (key == Event.view_consume){
                // Unlike the other branches, this stores view_destroy minus view_create under
                // view_consume itself and writes no success flag. Keys not matched by any branch
                // record nothing, and their result is ignored.
                long start = Long.parseLong(dotMap.get(Event.view_create.name()));
                long end = Long.parseLong(dotMap.get(Event.view_destroy.name()));
                long consume = end - start;
                dotMap.put(key.name(), String.valueOf(consume));
            }
        } catch (Exception e) {
            // The error text replaces the key's value, so for result events no consume entry is
            // written.
            dotMap.put(key.name(), "dotConsume error");
        }
    }

    /**
     * Returns the live map, so later dot calls are visible to whoever holds it.
     */
    public Map<String, String> getDotMap() {
        return dotMap;
    }

    /**
     * Stores the caller's text as is, replacing any timestamp recorded earlier under the same key.
     */
    public void dot(Event key, String text) {
        if (PatchProxy.proxy(new Object[]{key, text}, this, changeQuickRedirect, false, 2054, new Class[]{Event.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dotMap.put(key.name(), text);
    }

    public enum Event {
        enable_decode_plus,
        view_create,
        view_destroy,
        view_consume,
        on_resume,
        on_pause,
        on_destroy,
        request_camera_start,
        request_camera_end,
        request_storage_start,
        request_storage_end,
        click_gallery,
        click_gallery_times,
        click_back,
        scaner_start,
        scaner_end,
        scaner_consume,
        scaner_result,
        decode_plus_start,
        decode_plus_end,
        decode_plus_consume,
        decode_plus_result,
        decode_zxing_start,
        decode_zxing_end,
        decode_zxing_consume,
        decode_zxing_result;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
