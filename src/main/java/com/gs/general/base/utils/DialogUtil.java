/*
 * Singleton factory for LoadProgressDialog instances that can never be cancelled. getProgress
 * returns the dialog for the caller to show, while showProgress shows it at once.
 */
package com.gs.general.base.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil {

    private static DialogUtil instance;

    /**
     * The synchronized method and the inner block both guard creation, so only one instance is
     * made.
     */
    public static synchronized DialogUtil getInstance() {

        if (instance == null) {

            synchronized (DialogUtil.class) {

                if (instance == null) {

                    instance = new DialogUtil();
                }
            }
        }

        return instance;
    }

    public LoadProgressDialog getProgress(Context context) {

        return showProgress(context, false);
    }

    public void showProgress(Context context) {

        Dialog progressDialog = showProgress(context, false);

        if (progressDialog != null) {

            progressDialog.show();
        }
    }

    /**
     * Returns null for a null context or when construction throws, so callers must check for null.
     * The public methods always pass false for canCancel.
     */
    private LoadProgressDialog showProgress(Context context, boolean canCancel) {

        if (context == null) {

            return null;
        }

        LoadProgressDialog progressDialog = null;

        try {

            progressDialog = new LoadProgressDialog(context, canCancel);

            progressDialog.setCancelable(canCancel);

            progressDialog.setCanceledOnTouchOutside(canCancel);

        } catch (Throwable throwable) {

            return null;
        }

        return progressDialog;
    }
}
