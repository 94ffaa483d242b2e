/*
 * Empty marker interface for presenters; it declares no methods.
 */
package com.gs.general.base.mvp;

public interface IPresenter {

}
