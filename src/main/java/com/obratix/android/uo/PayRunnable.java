/*
 * Runs one payment built from flat order fields through proxy.gameSdk, wrapping the caller's
 * listener so that each outcome is also tracked. run records payStart, then calls the flat pay
 * overload with the wrapping listener. On success it tracks paySuccess, forwards the data and
 * sends a BSCollectApi record with status 0. On failure it may show a dialog, forwards an error,
 * tracks payFail and sends status 1. The proxy's isForeground flag is shared state: it is cleared
 * while a failure dialog is open and restored when the user confirms.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class PayRunnable implements Runnable {
    final Activity activity;
    final String tradeNo;
    final int moneyAmount;
    final String productName;
    final int productCount;
    final String subject;
    final CallbackListener listener;
    /**
     * Supplies gameSdk, whose curPlayer and mUser are read in both callbacks, and the isForeground
     * flag.
     */
    final GameSdkProxyCommonImp proxy;
    final String extInfo;
    public PayRunnable(GameSdkProxyCommonImp proxy, String tradeNo,
                       CallbackListener listener, Activity activity, int moneyAmount,
                       int productCount, String subject, String productName, String extInfo)
    {
        this.proxy = proxy;
        this.tradeNo = tradeNo;
        this.listener = listener;
        this.activity = activity;
        this.moneyAmount = moneyAmount;
        this.productCount = productCount;
        this.subject = subject;
        this.productName = productName;
        this.extInfo = extInfo;
    }

    @Override
    public void run() {
        // The wrapper is built on each run, so its callbacks capture this runnable's own fields.
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                LogUtils.e("pay.onSuccess(Bundle)");
                Map<String, String> map = new HashMap<String, String>();
                map.put("tradeNo", tradeNo);
                UOTrackUtil.trackPayEvent("paySuccess",map);

                // The caller receives the result before the collection record is sent.
                listener.onSuccess(data);

                // Status 0 marks success; the last argument is 0 here, where onFailed passes the
                // error instead.
                new BSCollectApi(activity, proxy.gameSdk.curPlayer.serverInfo.id, proxy.gameSdk.mUser.userID).
                        pay(0, moneyAmount + "", proxy.gameSdk.mUser.userID,
                                proxy.gameSdk.curPlayer.roleInfo.name,
                                productCount + "", tradeNo, subject, 0);
            }

            @Override
            public void onFailed(ObraTixError error) {
                LogUtils.e("pay.onFailed(ObraTixError) code = "+error.getErrorCode());
                // A dialog is possible only while isForeground is true; otherwise every failure is
                // forwarded unchanged.
                if(proxy.isForeground){

                    // For codes 500015 and 510002, the caller never receives this error. It
                    // receives payCancelled instead, and only after the user confirms the dialog.
                    if (error.getErrorCode() == 500015 || error.getErrorCode() == 510002) {
                        // Cleared so that a second failure arriving while the dialog is open takes
                        // the else branch and is forwarded directly, instead of opening another
                        // dialog.
                        proxy.isForeground = false;
                        new CustomDialog(activity).setContent(error.getErrorMessage()).setConfirmButton("我知道了", new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void doConfirm() {
                                listener.onFailed(ObraTixErrorCode.payCancelled());
                                proxy.isForeground = true;
                            }
                        }).show();
                    }else{
                        listener.onFailed(error);
                    }

                }else{
                    listener.onFailed(error);
                }

                // Tracking and the collection record run for every failure, right away, without
                // waiting for the dialog to be confirmed.
                Map<String, String> trackParam = new HashMap<>();
                trackParam.put("tradeNo", tradeNo);
                trackParam.put("code", error.getErrorCode()+"");
                trackParam.put("msg", error.getErrorMessage());
                UOTrackUtil.trackPayEvent("payFail",trackParam);
                new BSCollectApi(activity, proxy.gameSdk.curPlayer.serverInfo.id, proxy.gameSdk.mUser.userID).
                        pay(1, moneyAmount + "", proxy.gameSdk.mUser.userID,
                                proxy.gameSdk.curPlayer.roleInfo.name,
                                productCount + "", tradeNo, subject, error);
            }
        };
        Map<String, String> trackParam = new HashMap<>();
        trackParam.put("tradeNo", tradeNo);

        // payStart is tracked before pay is invoked, so it precedes either outcome event.
        UOTrackUtil.trackPayEvent("payStart",trackParam);
        //callbackListener is not null.
        proxy.gameSdk.pay(activity, moneyAmount, productName, productCount, tradeNo,subject,extInfo, callbackListener);

    }
}
