package com.gs.base.mvp;

import android.app.Activity;

/**
 * View side of the cloud-storage screens: the general IView plus the calls their presenters make.
 */
public interface IView extends com.gs.general.base.mvp.IView {

    Activity getActivity();

    void showToastMessage(String message);

    void showLoadingDialog();

    void hideLoadingDialog();
}
