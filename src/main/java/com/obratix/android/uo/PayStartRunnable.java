/*
 * Runs one payment described by an OrderInfo through proxy.gameSdk, wrapping the caller's listener
 * like the flat-field runnable and adding product-event reports. run tracks payStart, calls the
 * OrderInfo pay overload, then reports pay.start.api. Each outcome reports pay.pay_result.api with
 * result 1 or 0, tracks paySuccess or payFail, informs the caller and sends a BSCollectApi record
 * with status 0 or 1. A failure with code 500015 or 510002 while proxy.isForeground is true is
 * replaced by a dialog; confirming it delivers payCancelled and restores the flag.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class PayStartRunnable implements Runnable {
    final Activity activity;
    final OrderInfo orderModel;
    final CallbackListener listener;
    final GameSdkProxyCommonImp proxy;

    public PayStartRunnable(GameSdkProxyCommonImp proxy, OrderInfo orderModel,
                            CallbackListener listener, Activity activity)
    {
        this.proxy = proxy;
        this.orderModel = orderModel;
        this.listener = listener;
        this.activity = activity;
    }

    public void run() {
        final CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                LogUtils.e("pay.onSuccess(Bundle)");
                Map<String, String> trackParam = new HashMap<>();
                // tradeNo is added only when orderModel is non-null; otherwise paySuccess is
                // tracked with an empty map.
                if (orderModel != null) {
                    trackParam.put("tradeNo", orderModel.tradeNo);
                }
                UOTrackUtil.trackPayEvent("paySuccess",trackParam);
                Map<String, String> map = new HashMap<String, String>();
                // out_trade_no is included only when the SDK returned data, while result and
                // message are always set.
                if(data != null){
                    map.put("out_trade_no", orderModel.tradeNo);
                }
                // The same event name carries both outcomes: result is 1 here and 0 in onFailed.
                map.put("result", "1");
                map.put("message", "支付成功");
                UOTrackUtil.reportProductEvent("pay", "pay.pay_result.api", map);
                // The caller is informed before the collection record is built and sent.
                listener.onSuccess(data);
                new BSCollectApi(activity, proxy.gameSdk.curPlayer.serverInfo.id, proxy.gameSdk.mUser.userID).
                        pay(0, orderModel.moneyAmount + "", proxy.gameSdk.mUser.userID,
                                proxy.gameSdk.curPlayer.roleInfo.name,
                                orderModel.productCount + "", orderModel.tradeNo, orderModel.subject, 0);
            }

            @Override
            public void onFailed(ObraTixError error) {
                LogUtils.e("pay.onFailed(ObraTixError) code = "+error.getErrorCode());
                Map<String, String> map = new HashMap<String, String>();
                if (orderModel != null) {
                    map.put("out_trade_no", orderModel.tradeNo);
                    LogUtils.d("3.3.8::上报PAY_RESULT埋点:"+orderModel.tradeNo);
                }

                map.put("result", "0");
                // The failure message comes straight from the SDK error, so the reported text
                // matches what the caller would see without the dialog.
                map.put("message", error.getErrorMessage());

                UOTrackUtil.reportProductEvent("pay", "pay.pay_result.api", map);

                // Both codes also require isForeground. A failure that arrives while a dialog is
                // already showing falls through and forwards the raw error.
                if((error.getErrorCode() == 500015 && proxy.isForeground) || (error.getErrorCode() == 510002 && proxy.isForeground)){
                    // Cleared until doConfirm runs, which blocks any further dialogs in the
                    // meantime.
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

                // These reports run at once for every failure, before any dialog is confirmed.
                Map<String, String> trackParam = new HashMap<>();
                trackParam.put("tradeNo", orderModel.tradeNo);
                trackParam.put("code", error.getErrorCode()+"");
                trackParam.put("msg", error.getErrorMessage());
                UOTrackUtil.trackPayEvent("payFail",trackParam);
                new BSCollectApi(activity, proxy.gameSdk.curPlayer.serverInfo.id, proxy.gameSdk.mUser.userID).
                        pay(1, orderModel.moneyAmount + "", proxy.gameSdk.mUser.userID,
                                proxy.gameSdk.curPlayer.roleInfo.name,
                                orderModel.productCount + "", orderModel.tradeNo, orderModel.subject, error);
            }
        };
        Map<String, String> trackParam = new HashMap<>();
        trackParam.put("tradeNo", orderModel.tradeNo);
        UOTrackUtil.trackPayEvent("payStart",trackParam);
        // pay.start.api is reported only after pay returns. If the SDK calls back synchronously,
        // the result event is therefore reported before the start event.
        proxy.gameSdk.pay(activity,orderModel, callbackListener);
        Map<String, String> map = new HashMap<String, String>();
        if (orderModel != null) {
            map.put("out_trade_no", orderModel.tradeNo);
        }
        UOTrackUtil.reportProductEvent("pay", "pay.start.api", map);
    }
}
