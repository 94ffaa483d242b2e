/*
 * Click callback that receives the dialog fragment, stored in Callback under this interface.
 */
package com.base.commonwidget.callback;

import android.app.DialogFragment;

public interface OnClickListener extends Callback.ICallback {

    void onClick(DialogFragment dialog);
}
