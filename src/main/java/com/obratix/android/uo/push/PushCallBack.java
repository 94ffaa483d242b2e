/*
 * Declares the one hook that receives the data Bundle when a notification is clicked.
 */
package com.obratix.android.uo.push;

import android.os.Bundle;

public interface PushCallBack {
    /**
     * 通知消息被客户端点击的回调，应用可根据bundle中的参数执行相应操作.
     *
     * @param bundle 推送数据交互bundle
     */
    void onNotificationMessageClicked(Bundle bundle);
}
