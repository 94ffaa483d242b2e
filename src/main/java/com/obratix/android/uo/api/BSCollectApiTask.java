/*
 * Runs the one-time activation report on a new thread. Unless the activation marker file already
 * has content, it requests the device OAID and stores a non-empty result in BSGameInfo. It then
 * logs activation through ObraTixProxyApi and sends the activate event through a BSCollectApi
 * built with empty server and uid values, which generateUrl leaves out.
 */
package com.obratix.android.uo.api;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.FileUtils;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;

public class BSCollectApiTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2958, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2959, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                //是否已经激活过
                if (!TextUtils.isEmpty(FileUtils.readFileData(context, "collectApi_activate"))) {
                    return;
                }
                DeviceUtil.getInstance(context).getOaid(new DeviceUtil.OAidCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(final String oaid, final long time) {
                        if (PatchProxy.proxy(new Object[]{oaid, new Long(time)}, this, changeQuickRedirect, false, 2960, new Class[]{String.class, long.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        LogUtils.e("====>" + oaid);
                        if (!TextUtils.isEmpty(oaid)) {
                            // An empty OAID leaves the previously stored BSGameInfo value
                            // unchanged.
                            BSGameInfo.getInstance().setOaid(oaid);
                        }
                        // A failure here is only printed; the activate report below is still sent.
                        try {
                            ObraTixProxyApi.doLogActivate(context);
                        } catch (ObraTixProxyApiException e) {
                            e.printStackTrace();
                        }
                        new BSCollectApi(context, "", "").activate();
                    }
                });
            }
        }.start();
    }
}
