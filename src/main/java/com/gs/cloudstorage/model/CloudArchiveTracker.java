/*
 * Reports cloud-archive UI and error events through Track.reportProductEvent, always under the
 * "cloud_archive" category, with an event id and an optional string map. Every method is static
 * and keeps no state. Events without extra data pass null as the map, while the others build a
 * fresh HashMap and format times and sizes with the project's TextUtils (not Android's). In the
 * maps, the "covered" prefix marks the archive being overwritten and "cover" marks the one
 * replacing it.
 */
package com.gs.cloudstorage.model;

import com.base.trackingdata.Track;
import com.gs.cloudstorage.utils.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudArchiveTracker {
    public static void traceCloseClick() {
        // Click events with no parameters pass null rather than an empty map.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.close.click", null);
    }

    /**
     * Describes the cloud slot picked for download with three values: the slot label, the
     * formatted time and the formatted size. A null item throws NullPointerException before
     * anything is reported.
     */
    public static void traceCloudDownloadClick(CloudArchiveItemBean cloudArchiveItemBean) {
        Map<String, String> map = new HashMap<>();
        map.put("select_gear", cloudArchiveItemBean.getArchiveSlot());
        map.put("gear_info_time", TextUtils.dateToText(cloudArchiveItemBean.getArchiveTime()));
        map.put("gear_info_volume", TextUtils.bytesSizeToText(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.download.click", map);
    }

    /**
     * The local archive overwrites the cloud item. The covered_* fields come from the cloud item
     * only when its id is not empty (null, empty or "-1"), so overwriting an empty slot sends only
     * the cover_* pair. localArchive must be non-null here.
     */
    public static void traceCoverArchiveRemindShow(CloudArchiveItemBean cloudArchiveItemBean, ArchiveInfo localArchive) {
        Map<String, String> map = new HashMap<>();
        if (!cloudArchiveItemBean.isEmptyID()) {
            map.put("covered_info_time", TextUtils.dateToText(cloudArchiveItemBean.getArchiveTime()));
            map.put("covered_info_volume", TextUtils.bytesSizeToText(cloudArchiveItemBean.getArchiveSize()));
        }
        map.put("cover_info_time", TextUtils.dateToText(localArchive.getArchiveTime()));
        map.put("cover_info_volume", TextUtils.bytesSizeToText(localArchive.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.cover_gear_remind.show", map);
    }

    public static void traceCoverCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.cover_cancel.click", null);
    }

    /**
     * The opposite direction: the cloud item replaces the local archive, so the local archive
     * supplies covered_*, and when it is absent only the cover_* pair is sent.
     */
    public static void traceCoverLocalArchiveShow(CloudArchiveItemBean cloudArchiveItemBean, ArchiveInfo localArchive) {
        Map<String, String> map = new HashMap<>();
        // 此处 localArchive 可能为空
        if (localArchive != null) {
            map.put("covered_info_time", TextUtils.dateToText(localArchive.getArchiveTime()));
            map.put("covered_info_volume", TextUtils.bytesSizeToText(localArchive.getArchiveSize()));
        }
        map.put("cover_info_time", TextUtils.dateToText(cloudArchiveItemBean.getArchiveTime()));
        map.put("cover_info_volume", TextUtils.bytesSizeToText(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.local_gear_cover.show", map);
    }

    public static void traceDeleteCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_cancel.click", null);
    }

    public static void traceDeleteClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete.click", null);
    }

    /**
     * Same three keys as the download click, but sent as the delete_select event for the slot
     * chosen for deletion.
     */
    public static void traceDeleteCloudClick(CloudArchiveItemBean item) {
        Map<String, String> map = new HashMap<>();
        map.put("select_gear", item.getArchiveSlot());
        map.put("gear_info_time", TextUtils.dateToText(item.getArchiveTime()));
        map.put("gear_info_volume", TextUtils.bytesSizeToText(item.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_select.click", map);
    }

    public static void traceDeleteConfirmClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_confirm.click", null);
    }

    public static void traceDeleteConfirmShow() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_confirm.show", null);
    }

    public static void traceDeleteExitClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_exit.click", null);
    }

    public static void traceDownloadCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.download_cancel.click", null);
    }

    public static void traceDownloadConfirmClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.download_confirm.click", null);
    }

    /**
     * Sends a free-text message under the key msg. CloudArchiveItemBean.fallbackLoadingState calls
     * it when an id cannot be parsed.
     */
    public static void traceErrorInfo(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("msg", msg);
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.error.info", map);
    }

    /**
     * localArchive must be non-null, since its time and size are read without a check.
     */
    public static void traceLocalUploadClick(ArchiveInfo localArchive) {
        Map<String, String> map = new HashMap<>();
        map.put("local_gear_info_time", TextUtils.dateToText(localArchive.getArchiveTime()));
        map.put("local_gear_info_volume", TextUtils.bytesSizeToText(localArchive.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.local_upload.click", map);
    }

    /**
     * Snapshot of the management screen: a status flag for each of the first two cloud slots, with
     * time and volume added only when that slot holds an archive, then the same for the local
     * archive. A null list reports both slots as false. A non-null list needs at least two
     * elements, because get(0) and get(1) are read directly, and null elements count as empty
     * slots.
     */
    public static void traceManagementShow(List<CloudArchiveItemBean> list, ArchiveInfo localArchive) {
        Map<String, String> map = new HashMap<>();
        if (list == null) {
            map.put("cloud_gear1_status", String.valueOf(false));
            map.put("cloud_gear2_status", String.valueOf(false));
        } else {
            CloudArchiveItemBean item1 = list.get(0);
            CloudArchiveItemBean item2 = list.get(1);
            // Example: for an item with id "-1", cloudArchive1 is false, so only
            // cloud_gear1_status="false" is put for that slot.
            boolean cloudArchive1 = item1 != null && !item1.isEmptyID();
            map.put("cloud_gear1_status", String.valueOf(cloudArchive1));
            if (cloudArchive1) {
                map.put("cloud_gear1_time", TextUtils.dateToText(item1.getArchiveTime()));
                map.put("cloud_gear1_volume", TextUtils.bytesSizeToText(item1.getArchiveSize()));
            }
            boolean cloudArchive2 = item2 != null && !item2.isEmptyID();
            map.put("cloud_gear2_status", String.valueOf(cloudArchive2));
            if (cloudArchive2) {
                map.put("cloud_gear2_time", TextUtils.dateToText(item2.getArchiveTime()));
                map.put("cloud_gear2_volume", TextUtils.bytesSizeToText(item2.getArchiveSize()));
            }
        }

        // local_gear_status is always present, so every view event carries at least three keys.
        if (localArchive != null) {
            map.put("local_gear_status", String.valueOf(true));
            map.put("local_gear_time", TextUtils.dateToText(localArchive.getArchiveTime()));
            map.put("local_gear_volume", TextUtils.bytesSizeToText(localArchive.getArchiveSize()));
        } else {
            map.put("local_gear_status", String.valueOf(false));
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.0.view", map);
    }

    public static void traceRetryClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.retry.click", null);
    }

    /**
     * Both the cover and covered pairs are sent without a check, so even an empty target slot
     * reports its stored time and size. traceCoverArchiveRemindShow leaves those fields out. item
     * and localArchive must be non-null.
     */
    public static void traceSelectCoverArchiveClick(CloudArchiveItemBean item, ArchiveInfo localArchive) {
        Map<String, String> map = new HashMap<>();
        map.put("select_gear", item.getArchiveSlot());
        map.put("cover_info_time", TextUtils.dateToText(localArchive.getArchiveTime()));
        map.put("cover_info_volume", TextUtils.bytesSizeToText(localArchive.getArchiveSize()));
        map.put("covered_info_time", TextUtils.dateToText(item.getArchiveTime()));
        map.put("covered_info_volume", TextUtils.bytesSizeToText(item.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.cover_gear.click", map);
    }

    public static void traceUploadCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload_cancel.click", null);
    }

    public static void traceUploadClick() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload.click", null);
    }

    /**
     * Upload results carry no data, and only the event id tells failure from success.
     */
    public static void traceUploadFailShow() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload_fail.show", null);
    }

    public static void traceUploadSucceedShow() {
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload_succeed.show", null);
    }
}
