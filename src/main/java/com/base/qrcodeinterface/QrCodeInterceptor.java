/*
 * Lets the host app step in around camera permission handling and turn decode enhancement on. Its
 * callbacks get a PermissionHandler so the app can ask again, open system settings or quit.
 */
package com.base.qrcodeinterface;

import com.base.autopathbase.ChangeQuickRedirect;

public interface QrCodeInterceptor {

    /**
     * 切面权限时机
     */
    boolean askPermissionBefore(PermissionHandler permissionHandler);
    /**
     * 是否开启识别增强
     */
    boolean enableDecodePlus();
    /**
     * 是否拦截，被拒绝后的权限问题处理
     */
    boolean whenPermissionDenied(PermissionDeniedReason deniedReason, PermissionHandler permissionHandler);

    enum  PermissionDeniedReason {
        USER_DENIED,//用户拒绝
        NEVER_SHOW; //不再提示

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Actions the host can trigger from the interceptor callbacks to decide what happens next in
     * the permission flow.
     */
    interface  PermissionHandler {
        void  askPermission();
        void  toPermissionSystemSetting();
        void  quit();
    }
}
