/*
 * Receives scan tracking events, each sent as a type plus a map of string key-value content;
 * EventId lists the event kinds.
 */
package com.base.qrcodeinterface;

import com.base.autopathbase.ChangeQuickRedirect;

import java.util.Map;

public interface ITrackData {

    void scanTrackData(String type, Map<String, String> content);

    enum EventId {
        gallery,//从相册选取图片的操作
        page,//页面事件
        finish,//退出扫描界面
        decode;//解码成功

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
