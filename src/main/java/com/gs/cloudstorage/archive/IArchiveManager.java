/*
 * Declares the cloud archive operations, each reporting its progress and result through a
 * CSCallback. The presenter uses the upload, fetch, delete and download methods, passing the
 * manager's local path for upload and download.
 */
package com.gs.cloudstorage.archive;

import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;

import java.util.List;

public interface IArchiveManager {

    /**
     * 注册
     */
    void register(CSCallback<Void> callback);

    /**
     * 初始化服务
     */
    void init(CSCallback<Void> callback);

    /**
     * 上传存档
     */
    void uploadArchive(String filePath, String archiveDesc, long archiveTime, String archiveSlot, CSCallback<Void> callback);

    /**
     * 拉取云存档列表
     */
    void fetchRemoteArchiveInfo(CSCallback<List<ArchiveInfo>> callback);

    /**
     * 删除存档
     */
    void deleteArchive(String archiveId, CSCallback<Void> callback);

    /**
     * 下载存档
     */
    void downloadArchive(String archiveId, String decryptFileDir, CSCallback<Void> callback);
}
