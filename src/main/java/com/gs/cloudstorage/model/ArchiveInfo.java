/*
 * Holds the metadata of one save archive as a plain serializable bean: id, game version, file
 * name, title, description, slot, size and time. Gson maps each field to the JSON key given in its
 * @SerializedName. CloudArchiveItemBean.initByArchiveInfo copies most of these fields, and
 * CloudArchiveTracker reads the time and size from them.
 */
package com.gs.cloudstorage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArchiveInfo implements Serializable {

    public static final String DEFAULT_ARCHIVE_NAME = "archive.zip";    // 默认本地archive文件名

    /**
     * The Java field is named id but the JSON key is archiveId, so renaming the field keeps the
     * wire format, while editing the annotation changes it.
     */
    @SerializedName("archiveId")
    private String id;
    @SerializedName("gameVersion")
    private String gameVersion;
    @SerializedName("archiveName")
    private String archiveName;
    @SerializedName("archiveTitle")
    private String archiveTitle;
    @SerializedName("archiveDesc")
    private String archiveDesc;
    @SerializedName("archiveSlot")
    private String archiveSlot;
    /**
     * Size and time are primitive longs, so when nothing sets them they read 0, never null. The
     * tracker formats them with bytesSizeToText and dateToText.
     */
    @SerializedName("archiveSize")
    private long archiveSize;
    @SerializedName("archiveTime")
    private long archiveTime;

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public String getArchiveName() {
        return archiveName;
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

    public String getGameVersion() {
        return gameVersion;
    }

    public String getId() {
        return id;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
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

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setId(String id) {
        this.id = id;
    }
}
