/*
 * Defines what the archive screen renders for the presenter: the local entry, the remote list,
 * download, delete, upload, retry and notice dialogs, a single-row refresh and an enable switch
 * for the whole manager. updateRemoteArchiveItem takes the index the presenter gave each item when
 * it built the list, so that index must match the list passed to showRemoteArchiveInfo. The retry
 * dialogs receive the same local entry and item the failed call used. As an IView, it also
 * supplies the context and activity the presenter reads strings from.
 */
package com.gs.cloudstorage.archive;

import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

import java.util.List;

public interface IArchiveManagerView extends IView {
    /**
     * 展示本地存档信息
     */
    void showLocalArchiveInfo(ArchiveInfo localInfo);

    /**
     * 隐藏本地存档信息列表
     */
    void hideLocalArchiveInfo();

    /**
     * 展示远程存档信息
     */
    void showRemoteArchiveInfo(List<CloudArchiveItemBean> archiveInfo);

    /**
     * 显示下载对话框
     */
    void showDownloadDialog(CloudArchiveItemBean itemBean);

    /**
     * 显示删除对话框
     */
    void showDeleteDialog(CloudArchiveItemBean itemBean);

    /**
     * 显示上传对话框
     */
    void showUploadDialog(ArchiveInfo localInfo, CloudArchiveItemBean itemBean);

    /**
     * 显示选择对象的对话框
     */
    void showSelectArchiveDialog(List<CloudArchiveItemBean> archiveInfo);

    /**
     * 重新上传Archive的对话框
     */
    void showRetryUploadDialog(ArchiveInfo localInfo, CloudArchiveItemBean itemBean);

    /**
     * 重新下载Archive的对话框
     */
    void showRetryDownloadDialog(ArchiveInfo localInfo, CloudArchiveItemBean itemBean);

    /**
     * 重新拉取Archive信息的对话框
     */
    void showRetryFetchDialog();

    /**
     * 展示通用提示窗
     */
    void showNotifyDialog(String title, String content, String okButton, DialogUtils.NotifyDialogClickListener listener);

    /**
     * 更新单个列表项
     */
    void updateRemoteArchiveItem(int position);

    /**
     * 更新ArchiveManager的可用性
     */
    void updateManagerEnable(boolean enable);
}
