/*
 * One page of order history with hasNext and the next page's token, or an ObraTixError.
 */
package com.obratix.android.uo.callback;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.model.HistoryOrderModel;

import java.util.List;

public interface OrderListCallbackListener {
    void onSuccess(List<HistoryOrderModel> orders, boolean hasNext, String nextPageToken);

    void onFailed(ObraTixError error);
}
