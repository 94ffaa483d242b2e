/*
 * Lists the actions the archive screen can request: refreshing local and remote archive info, and
 * deleting, downloading or uploading one archive. Download and upload take the local entry
 * together with the chosen remote item.
 */
package com.gs.cloudstorage.archive;

import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

public interface IArchiveManagerPresenter {

    /**
     * 更新本地Archive信息
     */
    void updateLocalArchiveInfo();

    /**
     * 更新远程Archive信息
     */
    void updateRemoteArchiveInfo();

    /**
     * 删除某项远程Archive
     */
    void deleteRemoteArchive(CloudArchiveItemBean deleteItemBean);

    /**
     * 下载新的Archive
     */
    void downloadRemoteArchive(ArchiveInfo localInfo, CloudArchiveItemBean downloadItem);

    /**
     * 上传Archive
     */
    void uploadLocalArchive(ArchiveInfo localInfo, CloudArchiveItemBean uploadItem);
}
