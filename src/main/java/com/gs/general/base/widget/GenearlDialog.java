/*
 * Plain Dialog subclass whose three constructors and onCreate only forward to Dialog;
 * GeneralDialogTemplates builds all its dialogs from it with a theme ID.
 */
package com.gs.general.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class GenearlDialog extends Dialog {
    public GenearlDialog(Context context) {
        super(context);
    }

    public GenearlDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GenearlDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
