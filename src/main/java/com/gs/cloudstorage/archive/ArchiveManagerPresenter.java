/*
 * Drives the cloud archive screen. It builds a local save entry from the constructor values,
 * fetches the remote archive list, and starts delete, download and upload requests through the
 * shared ArchiveManager. Each CSCallback stage becomes a view update. attachView loads both local
 * and remote info. Delete and upload end by refetching the remote list, while download ends by
 * refreshing the local info. Every callback checks getView() for null, so a result that arrives
 * with no view attached changes no UI.
 */
package com.gs.cloudstorage.archive;

import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;
import com.gs.base.mvp.BasePresenter;
import com.gs.base.utils.FileUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.model.CloudArchiveTracker;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArchiveManagerPresenter extends BasePresenter<IArchiveManagerView> implements IArchiveManagerPresenter {
    /**
     * Reset to false whenever a remote fetch succeeds and the list is rebuilt.
     */
    public boolean isDeleteState = false;

    /**
     * Built by updateLocalArchiveInfo from the constructor values, or replaced by setLocalInfo
     * after a download; while it stays null, the local entry is hidden.
     */
    private ArchiveInfo localInfo;
    private final String localFilePath;
    private final String localArchiveDesc;
    private final long localArchiveTime;
    /**
     * Items from the last successful fetch, each carrying its own list position as index; null
     * until a fetch succeeds or setRemoteInfo is called.
     */
    private List<CloudArchiveItemBean> remoteInfo;

    private ArchiveManager manager;

    public ArchiveManagerPresenter(String filePath, String archiveDesc, long archiveTime) {
        localFilePath = filePath;
        localArchiveDesc = archiveDesc;
        localArchiveTime = archiveTime;
        manager = ArchiveManager.getInstance();
        // The path is kept on the shared manager; downloadArchive and uploadArchive later read it
        // back with getLocalFilePath rather than using the localFilePath field.
        manager.setLocalFilePath(localFilePath);
    }

    @Override
    public void attachView(IArchiveManagerView view) {
        super.attachView(view);
        // Both refreshes run on every attach, so reattaching reloads the local size and refetches
        // the remote list.
        updateLocalArchiveInfo();
        updateRemoteArchiveInfo();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Logs only non-HTTP failures, with the localized unknown-error text; an HttpException is not
     * logged here, and nothing is shown to the user.
     */
    private void handleError(Throwable e) {
        if (!(e instanceof HttpException) && getView() != null) {
            Logger.e(e, getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), "cs_archive_unknown_error")));
        }
    }

    private void handleErrorMessage(String error, String code) {
        if (getView() != null) {
            // The code goes after a full-width colon when present: error "Network error" with code
            // "500" gives "Network error：500", and a null or empty code gives the error alone.
            getView().showToastMessage(error + (TextUtils.isEmpty(code)? "" : "：" + code));
        }
    }

    /**
     * Marks the item as loading (load is true for download and false for upload) and redraws only
     * that row, using the index set during the fetch as the list position.
     */
    private void showLoadingInfo(CloudArchiveItemBean remoteInfo, boolean load) {
        remoteInfo.setLoad(load);
        remoteInfo.setLoadingSate();
        if (getView() != null) {
            getView().updateRemoteArchiveItem(remoteInfo.getIndex());
        }
    }

    /**
     * Undoes showLoadingInfo through fallbackLoadingState and redraws the same row; the download
     * and upload callbacks call it from onFinish.
     */
    private void hideLoadingInfo(CloudArchiveItemBean remoteInfo) {
        remoteInfo.fallbackLoadingState();
        if (getView() != null) {
            getView().updateRemoteArchiveItem(remoteInfo.getIndex());
        }
    }

    @Override
    public void updateLocalArchiveInfo() {
        // The local entry is built at most once, and only when a description and a positive time
        // were passed in and the path is a file or a non-empty directory.
        if (localInfo == null && !TextUtils.isEmpty(localArchiveDesc) && localArchiveTime > 0) {
            File archiveDir = new File(localFilePath);
            if ((archiveDir.isDirectory() && !FileUtils.isDirEmpty(localFilePath)) || (archiveDir.isFile())) {
                localInfo = new ArchiveInfo();
                localInfo.setArchiveDesc(localArchiveDesc);
                localInfo.setArchiveTime(localArchiveTime);
            }
        }

        // A localInfo stored by setLocalInfo after a download takes this branch even if the file
        // check above never passed.
        if (localInfo != null && !TextUtils.isEmpty(localInfo.getArchiveDesc()) && localInfo.getArchiveTime() > 0) {
            manager.getLocalArchiveSize(new CSCallback<Long>() {
                @Override
                public void onStart() { }

                @Override
                public void onSuccess(Long data) {
                    // The size is stored only while a view is attached; the failure callbacks
                    // leave the local entry as it was.
                    if (getView() != null) {
                        localInfo.setArchiveSize(data);
                        getView().showLocalArchiveInfo(localInfo);
                    }
                }

                @Override
                public void onFailure(String error, String code) { }

                @Override
                public void onError(Throwable e) { }

                @Override
                public void onFinish() { }
            });
        } else {
            // 没有本地存档
            if (getView() != null) {
                getView().hideLocalArchiveInfo();
            }
        }
        // One tracking event is sent per call, whatever the size query returns.
        logEvent("ArchiveManagerPresenter", "updateLocal");
    }

    @Override
    public void updateRemoteArchiveInfo() {
        manager.fetchRemoteArchiveInfo(new CSCallback<List<ArchiveInfo>>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<ArchiveInfo> remoteArchiveInfos) {
                // A null list changes nothing: the previous remoteInfo and the view stay as they
                // were.
                if (remoteArchiveInfos != null) {
                    List<CloudArchiveItemBean> itemBeanList = new ArrayList<CloudArchiveItemBean>();
                    for (int i = 0; i < remoteArchiveInfos.size(); i++) {
                        ArchiveInfo info = remoteArchiveInfos.get(i);
                        CloudArchiveItemBean item = new CloudArchiveItemBean();
                        item.initByArchiveInfo(info);
                        // This index is the position later passed to updateRemoteArchiveItem; for
                        // example, the third archive gets index 2.
                        item.setIndex(i);
                        itemBeanList.add(item);
                    }
                    isDeleteState = false;
                    remoteInfo = itemBeanList;
                    if (getView() != null) {
                        getView().showRemoteArchiveInfo(itemBeanList);
                    }
                }
            }

            @Override
            public void onFailure(String error, String code) {
                if (getView() != null) {
                    // Both failure paths offer a retry of the fetch instead of showing a toast.
                    getView().showRetryFetchDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().showRetryFetchDialog();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }
        });
        logEvent("ArchiveManagerPresenter", "updateRemote");
    }

    @Override
    public void deleteRemoteArchive(CloudArchiveItemBean deleteArchive) {
        manager.deleteArchive(deleteArchive.getArchiveId(), new CSCallback<Void>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Void data) { }

            @Override
            public void onFailure(String error, String code) {
                handleErrorMessage(error, code);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike onFailure, this reads the view's context, so it only shows a message while
                // the view is still attached.
                if (getView() != null) {
                    handleErrorMessage(getView().getContext().getString(
                            ResourceUtil.getStringId(getView().getContext(), "cs_archive_failed_to_delete")), null);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                // The list is refetched whenever onFinish runs, whether the delete succeeded or
                // not.
                updateRemoteArchiveInfo();
            }
        });
        logEvent("ArchiveManagerPresenter", "delete");
    }

    @Override
    public void downloadRemoteArchive(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        if (getView() != null) {
            // The manager is disabled before the space check. The early return below skips
            // onFinish, so the manager is re-enabled on that path directly.
            getView().updateManagerEnable(false);
        }
        // Stays -1 if availableSpace throws, and the check below treats that as not enough space.
        long localFileAvailableSize = -1L;
        try {
            localFileAvailableSize = FileUtils.availableSpace(localFilePath);
        } catch (Exception e) { }

        // 下载前检测本地是否有足够容量
        if (localFileAvailableSize < 0 || remoteInfo.getArchiveSize() * 3 > localFileAvailableSize) {
            // Needs free space of at least three times the archive size: a 100 MB archive needs at
            // least 300 MB free. Otherwise the no-space dialog is shown and no download starts.
            if (getView() != null) {
                getView().showNotifyDialog(
                        getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_failed")),
                        getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_failed_no_enough_space")),
                        null, null
                );
                getView().updateManagerEnable(true);
            }
            return;
        }
        // Downloads into the path held by the manager, not into the localFilePath field.
        manager.downloadArchive(remoteInfo.getArchiveId(), manager.getLocalFilePath(), new CSCallback<Void>() {
            @Override
            public void onStart() {
                showLoadingInfo(remoteInfo, true);
            }

            @Override
            public void onSuccess(Void data) {
                // This local variable shadows both the parameter and the field. The new entry
                // copies size, time and description from the downloaded item, and setLocalInfo
                // stores it in the field.
                ArchiveInfo localInfo = new ArchiveInfo();
                localInfo.setArchiveSize(remoteInfo.getArchiveSize());
                localInfo.setArchiveTime(remoteInfo.getArchiveTime());
                localInfo.setArchiveDesc(remoteInfo.getArchiveDesc());
                setLocalInfo(localInfo);
                if (getView() != null) {
                    getView().showNotifyDialog(
                            getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_finished")),
                            getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_finished_msg")),
                            null, null
                    );
                }
            }

            @Override
            public void onFailure(String error, String code) {
                handleErrorMessage(error, code);
                if (getView() != null) {
                    // Receives the same localInfo and remoteInfo that were passed into this
                    // download.
                    getView().showRetryDownloadDialog(localInfo, remoteInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only non-HTTP errors are logged, but the retry dialog appears for both kinds.
                handleError(e);
                if (getView() != null) {
                    getView().showRetryDownloadDialog(localInfo, remoteInfo);
                }
            }

            @Override
            public void onFinish() {
                hideLoadingInfo(remoteInfo);
                // Refreshing here picks up the entry stored in onSuccess and queries its size
                // again through the manager.
                updateLocalArchiveInfo();
                if (getView() != null) {
                    getView().updateManagerEnable(true);
                }
            }
        });
        logEvent("ArchiveManagerPresenter", "download");
    }

    @Override
    public void uploadLocalArchive(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        // Uploads from the manager's path into the slot of the chosen remote item, using the local
        // entry's description and time.
        manager.uploadArchive(manager.getLocalFilePath(), localInfo.getArchiveDesc(), localInfo.getArchiveTime(), remoteInfo.getArchiveSlot(), new CSCallback<Void>() {
            @Override
            public void onStart() {
                showLoadingInfo(remoteInfo, false);
            }

            @Override
            public void onSuccess(Void data) {
                if (getView() != null) {
                    getView().showNotifyDialog(
                            getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_finished")),
                            getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_finished_msg")),
                            null, null
                    );
                    CloudArchiveTracker.traceUploadSucceedShow();
                }
            }

            @Override
            public void onFailure(String error, String code) {
                if (getView() != null) {
                    // Code 4201 gets the no-space upload dialog with no retry; any other code
                    // shows the toast and a retry dialog.
                    if ("4201".equals(code)) {
                        getView().showNotifyDialog(
                                getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_failed")),
                                getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_failed_no_enough_space")),
                                null, null
                        );
                    } else {
                        handleErrorMessage(error, code);
                        getView().showRetryUploadDialog(localInfo, remoteInfo);
                    }
                    // Tracked inside the view check, whereas onError below tracks the failure
                    // whether or not a view is attached.
                    CloudArchiveTracker.traceUploadFailShow();
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                if (getView() != null) {
                    getView().showRetryUploadDialog(localInfo, remoteInfo);
                }
                CloudArchiveTracker.traceUploadFailShow();
            }

            @Override
            public void onFinish() {
                hideLoadingInfo(remoteInfo);
                // The remote list is refetched whenever onFinish runs, so the slot shows the
                // server's state after success or failure.
                updateRemoteArchiveInfo();
            }
        });
        logEvent("ArchiveManagerPresenter", "upload");
    }

    public List<CloudArchiveItemBean> getRemoteInfo() {
        return remoteInfo;
    }

    public void setRemoteInfo(List<CloudArchiveItemBean> remoteInfo) {
        this.remoteInfo = remoteInfo;
    }

    public ArchiveInfo getLocalInfo() {
        return localInfo;
    }

    /**
     * Called after a download so that the next updateLocalArchiveInfo shows the downloaded
     * archive.
     */
    public void setLocalInfo(ArchiveInfo localInfo) {
        this.localInfo = localInfo;
    }

    public boolean hasAnyRemoteArchive() {
        // Requires remoteInfo to be set by a successful fetch or by setRemoteInfo. Returns true at
        // the first item that is not isEmptyID, and false for an empty list.
        for (CloudArchiveItemBean item : getRemoteInfo()) {
            if (!item.isEmptyID()) {
                return true;
            }
        }
        return false;
    }

    private void logEvent(String tag, String event) {
        logEvent(tag, event, null);
    }

    private void logEvent(String tag, String event, Map<String, String> params) {
        // Passes true, an empty string and "1" as fixed arguments alongside the event and tag;
        // params is null for every call in this class.
        Track.getInstance().reportCustomEvent(true, "", event, tag, "1", params);
    }
}
