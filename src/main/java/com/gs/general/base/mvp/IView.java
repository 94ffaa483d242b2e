package com.gs.general.base.mvp;

import android.content.Context;

/**
 * 顶级View接口，定义通用的View
 * <p/>
 *
 */
public interface IView {

    /** 基本的showDialog方法 */
    void showDialog();

    /** 基本的hideDialog方法 */
    void hideDialog();

    /** 获得Context理应只暴露App{@link android.content.Context} */
    Context getContext();

}
