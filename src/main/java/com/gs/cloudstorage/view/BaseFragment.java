/*
 * Base for fragments that report page-view, click and exposure events to Track under the
 * subclass's pageName(), show toasts and own a loading dialog. The dialog is created in
 * onViewCreated and hidden in onDestroyView, so show and hide calls made before the view exists do
 * nothing. The deprecated IView methods showDialog and hideDialog forward to the same show and
 * hide pair.
 */
package com.gs.cloudstorage.view;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.base.trackingdata.Track;
import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;

public abstract class BaseFragment extends Fragment implements IView {
    private Dialog loadingDialog;
    public abstract String pageName();


    /**
     * Runtime permissions are checked only on API 23 and above. The request is made only when the
     * permission is not yet granted, and the result arrives in the fragment's
     * onRequestPermissionsResult with requestCode. An attached activity is required.
     */
    public void checkPermission(String permission, int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page view is reported each time the fragment becomes visible to the user, and nothing
        // is reported when it is hidden.
        if (isVisibleToUser) {
            Track.getInstance().reportPageViewEvent(true, pageName(), "", "", "1", null);
        }
    }

    /**
     * 上报用户点击事件
     *
     * @param elm_id
     * @param elm_name
     */
    public void logClick(String elm_id, String elm_name) {
        Track.getInstance().reportClickEvent(true, pageName(), elm_name, elm_id, "1", null);
    }

    /**
     * 上报用户曝光事件
     *
     * @param elm_id
     * @param elm_name
     */
    public void logView(String elm_id, String elm_name) {
        // Reports the exposure with zero success and fail counts.
        logView(elm_id, elm_name, 0, 0);
    }

    /**
     * 上报用户曝光事件
     *
     * @param elm_id
     * @param elm_name
     * @param success_num
     * @param fail_num
     */
    public void logView(String elm_id, String elm_name, long success_num, long fail_num) {
        Track.getInstance().reportExposureEvent(true, pageName(), elm_name, elm_id, "1", null, success_num, fail_num);
    }

    /**
     * 展示Toast信息
     *
     * @param message
     */
    public void showToastMessage(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * 展示加载对话框
     */
    public void showLoadingDialog(){
        // The null check covers calls made before onViewCreated, and the isShowing check avoids
        // showing the dialog twice.
        if (null!=loadingDialog&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void hideLoadingDialog(){
        if (null!=loadingDialog&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * 展示加载对话框
     */
    @Override
    @Deprecated
    public void showDialog() {
        showLoadingDialog();
    }

    /**
     * 关闭加载对话框
     */
    @Override
    @Deprecated
    public void hideDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super so it is not left showing once the view is gone.
        hideLoadingDialog();
        super.onDestroyView();
    }
}
