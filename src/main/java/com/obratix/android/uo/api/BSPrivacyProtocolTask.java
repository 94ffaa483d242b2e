/*
 * Fetches the user privacy protocol off the main thread and delivers the outcome to a
 * ProtocolCallback. doInBackground reports failures by setting an error code and message on the
 * ProtocolResponse rather than throwing. onPostExecute hands that response to the callback, and
 * AsyncTask runs it on the main thread.
 */
package com.obratix.android.uo.api;

import android.content.Context;
import android.os.AsyncTask;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.callback.ProtocolCallback;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.model.ProtocolResponse;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BSPrivacyProtocolTask extends AsyncTask<String, Integer, ProtocolResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProtocolCallback callback;
    private Context mContext;

    public BSPrivacyProtocolTask(Context act, ProtocolCallback callback) {
        this.mContext = act;
        this.callback = callback;
    }

    @Override
    public ProtocolResponse doInBackground(String... params) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3077,
                new Class[]{String[].class}, ProtocolResponse.class);
        if (redirect.isSupported) {
            return (ProtocolResponse) redirect.result;
        }
        ProtocolResponse response = new ProtocolResponse();
        try {
            ProtocolModel model = ObraTixProxyApi.getUserPrivacyProtocol(this.mContext);
            response.setProtocolModel(model);
            // A model with an empty privacy URL counts as bad server data. The code is set on both
            // the response and the model, and the model stays attached.
            if (model.getPrivacyUrl().isEmpty()) {
                response.setCode(ObraTixProxyApiException.CODE_SERVER_RESP_DATA_ERROR);
                model.setCode(ObraTixProxyApiException.CODE_SERVER_RESP_DATA_ERROR);
            }
        } catch (ObraTixProxyApiException e) {
            e.printStackTrace();
            response.setCode(e.mCode);
            response.setMessage(e.getMessage());
        }
        return response;
    }

    @Override
    public void onPostExecute(ProtocolResponse protocolResponse) {
        if (!PatchProxy.proxy(new Object[]{protocolResponse}, this, changeQuickRedirect, false, 3078,
                new Class[]{ProtocolResponse.class}, void.class).isSupported) {
            // The callback is called even when the response carries an error code, so it has to
            // check the code itself.
            this.callback.onGetPrivacyProtocolText(protocolResponse);
        }
    }
}
