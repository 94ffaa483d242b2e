package com.gs.base.mvp;

/**
 * Presenter base of the cloud-storage screens: the general one, bound to this package's IView.
 */
public abstract class BasePresenter<V extends IView> extends com.gs.general.base.mvp.BasePresenter<V> {
}
