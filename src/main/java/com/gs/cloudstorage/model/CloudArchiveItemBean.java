/*
 * Represents one cloud archive slot for display. It holds archive fields copied from an
 * ArchiveInfo, plus a list index, a load flag and a state code. initByArchiveInfo picks empty or
 * success from the id, and setLoadingSate marks the slot as loading. fallbackLoadingState derives
 * empty or success again by parsing the id. tryOpenDelete and tryCloseDelete switch only between
 * success and delete.
 */
package com.gs.cloudstorage.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CloudArchiveItemBean implements Serializable {

    /**
     * The state codes are distinct ints compared with ==, and within this class only their
     * distinctness matters.
     */
    public static final int STATE_DELETE = 2003;
    public static final int STATE_EMPTY = 2001;
    public static final int STATE_LOADING = 2002;
    public static final int STATE_SUCCESS = 2000;

    private String archiveId;
    private String archiveSlot;
    private long archiveSize;
    private long archiveTime;
    private String archiveDesc;
    private String archiveTitle;
    private int index;
    private int state;
    /**
     * Independent of state: nothing in this class reads or changes it except setLoad and isLoad.
     */
    private boolean load = false;

    /**
     * Parses the id as an int, so "-1" or any negative gives empty and zero or a positive gives
     * success. A null, empty or non-numeric id throws inside the try, which leaves state unchanged
     * (for example, still loading) and reports an error event instead. "-2" counts as empty here,
     * but isEmptyID treats it as a real id.
     */
    public void fallbackLoadingState() {
        try { // cloud 端返回 -1 标识无存档
            if (Integer.parseInt(archiveId) < 0) {
                state = STATE_EMPTY;
            } else {
                state = STATE_SUCCESS;
            }
        } catch (Exception e) {
            CloudArchiveTracker.traceErrorInfo("archiveId: format error");
        }
    }

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public String getArchiveSlot() {
        return archiveSlot;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public String getArchiveTitle() {
        return archiveTitle;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    /**
     * Copies every field except game version and archive name, and leaves index and load
     * untouched. For example, id "-1" gives STATE_EMPTY and id "42" gives STATE_SUCCESS.
     */
    public void initByArchiveInfo(ArchiveInfo archiveInfo) {
        archiveId = archiveInfo.getId();
        archiveDesc = archiveInfo.getArchiveDesc();
        archiveSize = archiveInfo.getArchiveSize();
        archiveTime = archiveInfo.getArchiveTime();
        archiveSlot = archiveInfo.getArchiveSlot();
        archiveTitle = archiveInfo.getArchiveTitle();
        state = isEmptyID() ? STATE_EMPTY : STATE_SUCCESS;
    }

    /**
     * Returns true for null, empty or exactly "-1". Other negatives such as "-2", or " -1" with a
     * space, count as real ids.
     */
    public boolean isEmptyID() {
        return TextUtils.isEmpty(archiveId)
                || TextUtils.equals("-1", archiveId);
    }

    public boolean isLoad() {
        return load;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public void setArchiveSlot(String archiveSlot) {
        this.archiveSlot = archiveSlot;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setArchiveTitle(String archiveTitle) {
        this.archiveTitle = archiveTitle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    /**
     * Sets loading unconditionally, even over a delete state. fallbackLoadingState is the call
     * that derives empty or success again.
     */
    public void setLoadingSate() {
        state = STATE_LOADING;
    }

    /**
     * Leaves every other state as it is, so calling it on an empty or loading item does nothing.
     */
    public void tryCloseDelete() {
        if (state == STATE_DELETE)
            state = STATE_SUCCESS;

    }

    /**
     * Only a success item can enter delete, so an empty or loading slot can never be marked for
     * deletion.
     */
    public void tryOpenDelete() {
        if (state == STATE_SUCCESS)
            state = STATE_DELETE;
    }
}
