/*
 * Uploads device information in the background without reporting any result back.
 */
package com.obratix.android.uo.api;

import android.content.Context;
import android.os.AsyncTask;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BSUploadDeviceInfoTask extends AsyncTask<String, Integer, Void> {
    public static int BD_INFO_CALL_TIME;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public BSUploadDeviceInfoTask(Context act) {
        this.mContext = act;
    }

    @Override
    public Void doInBackground(String... params) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3081,
                new Class[]{String[].class}, Void.class);
        if (redirect.isSupported) {
            return (Void) redirect.result;
        }
        // Any exception from the upload is printed and dropped, so a failure is invisible to
        // whoever started the task.
        try {
            ObraTixProxyApi.updateDeviceInfo(this.mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing runs on the main thread afterwards.
     */
    @Override
    public void onPostExecute(Void result) {
    }
}
