/*
 * Progress dialog that uses the gs_base_dialog style and the gs_base_layout_loadprogress layout,
 * both looked up by name through ResourceUtil. The cancel flag given at construction is applied
 * again in onCreate, after the content view is set.
 */
package com.gs.general.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LoadProgressDialog extends Dialog {

    private Context mContext;

    private boolean canCancel;

    public LoadProgressDialog(Context context, boolean canCancel) {
        super(context, ResourceUtil.getStyleId(context, "gs_base_dialog"));
        this.canCancel = canCancel;
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(mContext,"gs_base_layout_loadprogress"));

        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

}
