/*
 * Fragment screen that shows one local archive and two cloud archive slots, and turns the user's
 * upload, download and delete choices into calls on an ArchiveManagerPresenter. newInstance packs
 * the local file path, description and time into the arguments. onViewCreated looks up the views,
 * installs the click listeners, builds the presenter from those arguments, attaches this fragment
 * to it and asks it to update the local archive info. The presenter reaches the screen through the
 * overridden IArchiveManagerView methods, which redraw the slots and open confirm or retry dialogs
 * whose buttons call back into the presenter. The presenter's isDeleteState flag is read and
 * written here to switch the remote section in and out of delete mode.
 */
package com.gs.cloudstorage.archive;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.base.utils.DialogUtils;
import com.gs.base.utils.LocalUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.model.CloudArchiveTracker;
import com.gs.cloudstorage.utils.TextUtils;
import com.gs.cloudstorage.view.BaseFragment;
import com.gs.cloudstorage.view.GSCloudArchiveItemView;

import java.util.List;

public class ArchiveManagerFragment extends BaseFragment implements IArchiveManagerView {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; both sides must use the
     * same key for each value or onViewCreated reads null or 0.
     */
    private static final String ARGS_LOCAL_FILE_PATH = "localFilePath";
    private static final String ARGS_LOCAL_ARCHIVE_TIME = "localArchiveTime";
    private static final String ARGS_LOCAL_ARCHIVE_DESC = "localArchiveDesc";

    private static final int REQUEST_CODE_STORAGE = 1001;

    /**
     * Each field holds the latest dialog of its kind, so a new request first dismisses a
     * still-showing previous one and at most one dialog of each kind is on screen.
     */
    private Dialog deleteDialog;
    private Dialog downloadDialog;
    private Dialog uploadDialog;
    private Dialog notifyDialog;
    private Dialog selectArchiveDialog;
    private Dialog retryDownloadDialog;
    private Dialog retryFetchDialog;
    private Dialog retryUploadDialog;

    /**
     * Assigned only at the end of onViewCreated, and only when arguments exist; the click
     * listeners read it when clicked, not when they are installed.
     */
    private ArchiveManagerPresenter presenter;

    private TextView tvLocalTitle;
    private TextView tvLocalSize;
    private TextView tvLocalTime;
    private TextView tvLocalAction;
    private TextView tvRemoteManager;
    private ImageView ivLocalIcon;
    private View rlLocalContent;

    /**
     * The two fixed remote slot views, bound to entries 0 and 1 of the presenter's remote list.
     */
    private GSCloudArchiveItemView remoteArchiveItem0;
    private GSCloudArchiveItemView remoteArchiveItem1;

    /**
     * Shows the manage button only when the presenter reports at least one remote archive, and
     * picks its label from isDeleteState: the cancel text while in delete mode, the delete-archive
     * text otherwise, so one button acts as the toggle.
     */
    private void checkShowRemoteManage() {
        boolean any = presenter.hasAnyRemoteArchive();

        if (any) {
            tvRemoteManager.setVisibility(View.VISIBLE);
            if (presenter.isDeleteState) {
                tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(), "gs_cancel"));
            } else {
                tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_delete_archive"));
            }
        } else {
            tvRemoteManager.setVisibility(View.GONE);
        }
    }

    /**
     * The three values go into the arguments Bundle, which the framework keeps when it recreates
     * the fragment, and onViewCreated reads them back from there.
     */
    public static ArchiveManagerFragment newInstance(String localFilePath, String localArchiveDesc, long localArchiveTime) {

        Bundle args = new Bundle();
        args.putString(ARGS_LOCAL_FILE_PATH, localFilePath);
        args.putString(ARGS_LOCAL_ARCHIVE_DESC, localArchiveDesc);
        args.putLong(ARGS_LOCAL_ARCHIVE_TIME, localArchiveTime);

        ArchiveManagerFragment fragment = new ArchiveManagerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Empty local state: hides the action and size views, puts the empty-archive message in the
     * time view and switches the icon and content backgrounds; showLocalArchiveInfo makes the
     * views visible again when info is present.
     */
    @Override
    public void hideLocalArchiveInfo() {
        tvLocalAction.setVisibility(View.GONE);
        tvLocalSize.setVisibility(View.GONE);
        tvLocalTime.setText(ResourceUtil.getStringId(getContext(), "cs_archive_empty_local_archive"));
        ivLocalIcon.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), "cs_bg_rect_corners9_blue")));
        rlLocalContent.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), "cs_bg_round_corners_stroke_light_gray_dbd4d8")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cs_layout_archive_manager"), container, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the base teardown, so it drops this fragment as its view
        // while the view objects still exist.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The local and remote sections reuse child ids such as tv_title, so each lookup is scoped
        // to its own container view.
        View localArchiveItem = view.findViewById(ResourceUtil.getId(getActivity(), "rl_local"));
        View remoteItem = view.findViewById(ResourceUtil.getId(getActivity(), "rl_remote"));

        tvLocalTitle = localArchiveItem.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        rlLocalContent = localArchiveItem.findViewById(ResourceUtil.getId(getActivity(), "rl_content"));
        tvLocalTime = localArchiveItem.findViewById(ResourceUtil.getId(getActivity(), "tv_time"));
        tvLocalSize = localArchiveItem.findViewById(ResourceUtil.getId(getActivity(), "tv_size"));
        tvLocalAction = localArchiveItem.findViewById(ResourceUtil.getId(getActivity(), "tv_action"));
        ivLocalIcon = localArchiveItem.findViewById(ResourceUtil.getId(getActivity(), "iv_icon"));

        tvRemoteManager = remoteItem.findViewById(ResourceUtil.getId(getActivity(), "tv_manager"));
        remoteArchiveItem0 = remoteItem.findViewById(ResourceUtil.getId(getActivity(), "cloudArchiveItem0"));
        remoteArchiveItem1 = remoteItem.findViewById(ResourceUtil.getId(getActivity(), "cloudArchiveItem1"));

        tvLocalTitle.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_local_archive"));
        // The upload icon is only added for the Chinese locale; a missing drawable is caught and
        // ignored, so the upload label below is still set.
        try {
            if (LocalUtils.isChinese(getContext())) {
                tvLocalAction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_ic_upload")), null, null, null);
            }
        } catch (Resources.NotFoundException e) {
        }
        tvLocalAction.setText(ResourceUtil.getStringId(getActivity(), "gs_upload"));

        view.findViewById(ResourceUtil.getId(getActivity(), "close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity first and then records the close click.
                getActivity().finish();
                CloudArchiveTracker.traceCloseClick();
            }
        });
        // Does nothing until the remote list exists. Otherwise it targets the first empty slot, or
        // asks which slot to overwrite when both are full. Example: slot 0 holds an archive and
        // slot 1 has an empty ID, so the upload dialog opens for slot 1. The click is logged and
        // traced on every path past the null check.
        tvLocalAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CloudArchiveItemBean> remoteInfo = presenter.getRemoteInfo();
                if (remoteInfo == null) {
                    return;
                }
                // Reads entries 0 and 1 directly, so the remote list must hold at least two
                // entries.
                CloudArchiveItemBean remote0 = remoteInfo.get(0);
                CloudArchiveItemBean remote1 = remoteInfo.get(1);

                if (remote0.isEmptyID()) {
                    showUploadDialog(presenter.getLocalInfo(), remote0);
                } else if (remote1.isEmptyID()) {
                    showUploadDialog(presenter.getLocalInfo(), remote1);
                } else {
                    showSelectArchiveDialog(remoteInfo);
                }
                logClick("localArchive", "showUpload");
                CloudArchiveTracker.traceLocalUploadClick(presenter.getLocalInfo());
            }
        });
        // Toggles delete mode. It flips presenter.isDeleteState, swaps the button label, tells
        // every item bean to close or open its delete state, then redraws both slots from the same
        // list.
        tvRemoteManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CloudArchiveItemBean> remoteInfo = presenter.getRemoteInfo();
                if (remoteInfo == null) {
                    return;
                }

                if (presenter.isDeleteState) {
                    presenter.isDeleteState = false;
                    tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_delete_archive"));

                    for (CloudArchiveItemBean cloudArchiveItemBean : remoteInfo) {
                        cloudArchiveItemBean.tryCloseDelete();
                    }
                    showRemoteArchiveInfo(remoteInfo);
                    CloudArchiveTracker.traceDeleteExitClick();
                } else {
                    presenter.isDeleteState = true;
                    tvRemoteManager.setText(ResourceUtil.getStringId(getActivity(), "gs_cancel"));

                    for (CloudArchiveItemBean cloudArchiveItemBean : remoteInfo) {
                        cloudArchiveItemBean.tryOpenDelete();
                    }
                    showRemoteArchiveInfo(remoteInfo);
                    CloudArchiveTracker.traceDeleteClick();
                }
            }
        });

        // Runs after the views and listeners are set up and before the presenter exists.
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the screen shows an invalid-parameters toast and finishes, and
        // presenter stays null.
        if (getArguments() != null) {
            String localFilePath = getArguments().getString(ARGS_LOCAL_FILE_PATH);
            long localArchiveTime = getArguments().getLong(ARGS_LOCAL_ARCHIVE_TIME);
            String localArchiveDesc = getArguments().getString(ARGS_LOCAL_ARCHIVE_DESC);

            // The presenter gets the three argument values, is attached to this view, and only
            // then is asked to update the local archive info.
            presenter = new ArchiveManagerPresenter(localFilePath, localArchiveDesc, localArchiveTime);
            presenter.attachView(this);
            presenter.updateLocalArchiveInfo();
        } else {
            showToastMessage(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_invalid_parameters")));
            getActivity().finish();
        }
    }

    @Override
    public String pageName() {
        return "ArchiveManagerFragment";
    }

    /**
     * The message is formatted with the slot label, for example the archive title, a dash and the
     * slot number. Confirm asks the presenter to delete that item. The show is skipped while the
     * activity is finishing, but the dialog-shown trace is still recorded.
     */
    @Override
    public void showDeleteDialog(final CloudArchiveItemBean itemBean) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        String slot = getString(ResourceUtil.getStringId(getContext(), "cs_archive_title")) + "-" + itemBean.getArchiveSlot();
        deleteDialog = DialogUtils.createPromptDialog(
                getActivity(),
                String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_delete_notify")), slot),
                null,
                null,
                getString(ResourceUtil.getStringId(getActivity(), "gs_confirm")),
                getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("remoteArchive", "deleteCancel");
                        CloudArchiveTracker.traceDeleteCancelClick();
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.deleteRemoteArchive(itemBean);
                        dialog.dismiss();
                        logClick("remoteArchive", "deleteConfirm");
                        CloudArchiveTracker.traceDeleteConfirmClick();
                    }
                });
        if (!getActivity().isFinishing()) {
            deleteDialog.show();
        }
        CloudArchiveTracker.traceDeleteConfirmShow();
    }

    @Override
    public void showDownloadDialog(final CloudArchiveItemBean downloadInfo) {
        // The local info is read once and captured for the confirm button. When it is null, the
        // plain notify text is used and the local line is left out. When it is present, the
        // warning text is used and a line with the local date and size is added. The remote date
        // and size line is always shown.
        final ArchiveInfo localInfo = presenter.getLocalInfo();

        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        String slot = getString(ResourceUtil.getStringId(getContext(), "cs_archive_title")) + "-" + downloadInfo.getArchiveSlot();
        downloadDialog = DialogUtils.createPromptDialog(
                getActivity(),
                String.format(getString(ResourceUtil.getStringId(getActivity(), localInfo == null ? "cs_archive_download_notify" : "cs_archive_download_warning")), slot),
                localInfo == null ? null : String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), TextUtils.dateToText(localInfo.getArchiveTime()) + " " + TextUtils.bytesSizeToText(localInfo.getArchiveSize())),
                String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_remote_saved_time")), TextUtils.dateToText(downloadInfo.getArchiveTime()) + " " + TextUtils.bytesSizeToText(downloadInfo.getArchiveSize())),
                getString(ResourceUtil.getStringId(getActivity(), "gs_confirm")),
                getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("remoteArchive", "downloadCancel");
                        CloudArchiveTracker.traceDownloadCancelClick();
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // Passes the localInfo captured when the dialog was built, not a fresh
                        // read from the presenter.
                        presenter.downloadRemoteArchive(localInfo, downloadInfo);
                        dialog.dismiss();
                        logClick("remoteArchive", "downloadConfirm");
                        CloudArchiveTracker.traceDownloadConfirmClick();
                    }
                });
        if (!getActivity().isFinishing()) {
            downloadDialog.show();
        }
        CloudArchiveTracker.traceCoverLocalArchiveShow(downloadInfo, localInfo);
    }

    /**
     * A null info leaves every local view as it was.
     */
    @Override
    public void showLocalArchiveInfo(ArchiveInfo info) {
        if (info != null) {
            tvLocalAction.setVisibility(View.VISIBLE);
            tvLocalSize.setVisibility(View.VISIBLE);
            tvLocalSize.setText(TextUtils.bytesSizeToText(info.getArchiveSize()));
            tvLocalTime.setText(TextUtils.dateToText(info.getArchiveTime()));
            ivLocalIcon.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_bg_rect_corners9_white")));
            rlLocalContent.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_bg_round_corners_gray_f3f5f9")));
        }
    }

    /**
     * A generic one-button dialog; the caller supplies the title, message, button text and click
     * listener.
     */
    @Override
    public void showNotifyDialog(String title, String message, String okBtnTxt, DialogUtils.NotifyDialogClickListener listener) {
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
        }

        notifyDialog = DialogUtils.createNotifyDialog(getActivity(),
                title,
                message,
                okBtnTxt,
                listener
        );
        if (!getActivity().isFinishing()) {
            notifyDialog.show();
        }
    }

    /**
     * Updates the manage button first, then binds both slot views; a null list leaves the slots
     * untouched but is still traced. A non-null list must hold at least two entries.
     */
    @Override
    public void showRemoteArchiveInfo(List<CloudArchiveItemBean> remoteInfoList) {
        checkShowRemoteManage();
        if (remoteInfoList != null) {
            remoteArchiveItem0.initData(remoteInfoList.get(0));
            remoteArchiveItem1.initData(remoteInfoList.get(1));
        }
        CloudArchiveTracker.traceManagementShow(remoteInfoList, presenter.getLocalInfo());
    }

    /**
     * Retry repeats presenter.downloadRemoteArchive with the same local and remote arguments this
     * dialog was opened with; cancel only dismisses it and logs the click.
     */
    @Override
    public void showRetryDownloadDialog(final ArchiveInfo localInfo, final CloudArchiveItemBean downloadInfo) {
        if (retryDownloadDialog != null && retryDownloadDialog.isShowing()) {
            retryDownloadDialog.dismiss();
        }

        retryDownloadDialog = DialogUtils.createPromptDialog(
                getActivity(),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_download_failed_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")),
                null,
                getString(ResourceUtil.getStringId(getActivity(), "gs_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("remoteArchive", "retryDownloadCancel");
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.downloadRemoteArchive(localInfo, downloadInfo);
                        dialog.dismiss();
                        logClick("remoteArchive", "retryDownloadConfirm");
                    }
                }
        );
        if (!getActivity().isFinishing()) {
            retryDownloadDialog.show();
        }
    }

    /**
     * Retry asks the presenter to fetch the remote list again; cancel may also close the screen.
     */
    @Override
    public void showRetryFetchDialog() {
        if (retryFetchDialog != null && retryFetchDialog.isShowing()) {
            retryFetchDialog.dismiss();
        }
        retryFetchDialog = DialogUtils.createPromptDialog(
                getActivity(),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_fetch_failed_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")),
                null,
                getString(ResourceUtil.getStringId(getActivity(), "gs_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        // Nothing fetched yet, so there is nothing to manage
                        if (presenter.getRemoteInfo() == null) {
                            getActivity().finish();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.updateRemoteArchiveInfo();
                        dialog.dismiss();
                    }
                }
        );
        if (!getActivity().isFinishing()) {
            retryFetchDialog.show();
        }
    }

    /**
     * The remote slot arrives in the parameter named downloadInfo, and retry passes it to
     * uploadLocalArchive as the upload target.
     */
    @Override
    public void showRetryUploadDialog(final ArchiveInfo localInfo, final CloudArchiveItemBean downloadInfo) {
        if (retryUploadDialog != null && retryUploadDialog.isShowing()) {
            retryUploadDialog.dismiss();
        }

        retryUploadDialog = DialogUtils.createPromptDialog(
                getActivity(),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_upload_failed_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")),
                null,
                getString(ResourceUtil.getStringId(getActivity(), "gs_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("localArchive", "retryUploadCancel");
                        CloudArchiveTracker.traceUploadCancelClick();
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        presenter.uploadLocalArchive(localInfo, downloadInfo);
                        dialog.dismiss();
                        logClick("localArchive", "retryUploadConfirm");
                        CloudArchiveTracker.traceRetryClick();
                    }
                }
        );
        if (!getActivity().isFinishing()) {
            retryUploadDialog.show();
        }
    }

    /**
     * Used when both slots are full. The dialog shows each slot's label, size and date. A type of
     * 0 picks slot 0 and any other value picks slot 1; the choice is traced and then opens the
     * upload confirmation for that slot.
     */
    @Override
    public void showSelectArchiveDialog(List<CloudArchiveItemBean> remoteInfoList) {
        if (selectArchiveDialog != null && selectArchiveDialog.isShowing()) {
            selectArchiveDialog.dismiss();
        }

        final CloudArchiveItemBean itemBean0 = remoteInfoList.get(0);
        final CloudArchiveItemBean itemBean1 = remoteInfoList.get(1);
        String slot0 = getString(ResourceUtil.getStringId(getContext(), "cs_archive_title")) + "-" + itemBean0.getArchiveSlot();
        String slot1 = getString(ResourceUtil.getStringId(getContext(), "cs_archive_title")) + "-" + itemBean1.getArchiveSlot();

        selectArchiveDialog = DialogUtils.createSelectArchiveDialog(
                getActivity(),
                slot0,
                TextUtils.bytesSizeToText(itemBean0.getArchiveSize()),
                TextUtils.dateToText(itemBean0.getArchiveTime()),
                slot1,
                TextUtils.bytesSizeToText(itemBean1.getArchiveSize()),
                TextUtils.dateToText(itemBean1.getArchiveTime()),
                new DialogUtils.SelectArchiveDialogClickListener() {
                    @Override
                    public void onArchiveClicked(Dialog dialog, int type) {
                        dialog.dismiss();
                        CloudArchiveTracker.traceSelectCoverArchiveClick(type == 0 ? itemBean0 : itemBean1, presenter.getLocalInfo());
                        showUploadDialog(presenter.getLocalInfo(), type == 0 ? itemBean0 : itemBean1);
                    }
                });

        if (!getActivity().isFinishing()) {
            selectArchiveDialog.show();
        }
    }

    @Override
    public void showUploadDialog(final ArchiveInfo localInfo, final CloudArchiveItemBean remoteInfo) {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }

        // The slot label is passed twice to the format call, so the text may use it in two places.
        String remoteSlot = getString(ResourceUtil.getStringId(getContext(), "cs_archive_title")) + "-" + remoteInfo.getArchiveSlot();
        // An empty remote ID picks the plain notify text and leaves out the remote line. An
        // occupied slot picks the warning text and adds the remote date and size. The local line
        // is always shown.
        uploadDialog = DialogUtils.createPromptDialog(
                getActivity(),
                String.format(getString(ResourceUtil.getStringId(getActivity(), remoteInfo.isEmptyID() ? "cs_archive_upload_notify" : "cs_archive_upload_warning")), remoteSlot, remoteSlot),
                String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), TextUtils.dateToText(localInfo.getArchiveTime()) + " " + TextUtils.bytesSizeToText(localInfo.getArchiveSize())),
                remoteInfo.isEmptyID() ? null : String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_remote_saved_time"), TextUtils.dateToText(remoteInfo.getArchiveTime()) + " " + TextUtils.bytesSizeToText(remoteInfo.getArchiveSize()))),
                getString(ResourceUtil.getStringId(getActivity(), "gs_confirm")),
                getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                        logClick("localArchive", "uploadCancel");
                        CloudArchiveTracker.traceCoverCancelClick();
                    }

                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // Confirm passes the same local info and target slot to the presenter's
                        // upload.
                        presenter.uploadLocalArchive(localInfo, remoteInfo);
                        dialog.dismiss();
                        logClick("localArchive", "uploadConfirm");
                        CloudArchiveTracker.traceUploadClick();
                    }
                });
        if (!getActivity().isFinishing()) {
            uploadDialog.show();
        }
        CloudArchiveTracker.traceCoverArchiveRemindShow(remoteInfo, localInfo);
    }

    /**
     * Enables or disables the manage button without changing its visibility or label.
     */
    @Override
    public void updateManagerEnable(boolean enable) {
        tvRemoteManager.setEnabled(enable);
    }

    /**
     * Sets the manage button's visibility from hasAnyRemoteArchive but leaves its label alone,
     * unlike checkShowRemoteManage. Then it rebinds only the slot at index. An index other than 0
     * or 1 only updates visibility. For 0 or 1 the presenter's remote list must exist.
     */
    @Override
    public void updateRemoteArchiveItem(int index) {
        tvRemoteManager.setVisibility(presenter.hasAnyRemoteArchive() ? View.VISIBLE : View.GONE);
        if (index == 0) {
            remoteArchiveItem0.initData(presenter.getRemoteInfo().get(0));
        }
        if (index == 1) {
            remoteArchiveItem1.initData(presenter.getRemoteInfo().get(1));
        }
    }
}
