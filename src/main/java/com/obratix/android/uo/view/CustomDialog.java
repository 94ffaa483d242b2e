/*
 * Inflates its style and layout by resource name, blocks cancelling, and offers chained setters
 * for the message and the confirm button.
 */
package com.obratix.android.uo.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obratix.android.uo.utils.ResourceUtil;

/**
 * A message with one confirm button; it can only be left through that button.
 */
public class CustomDialog extends Dialog {
    private final TextView contentView;
    private final TextView confirmView;

    public CustomDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "obratix_uo_custom_dialog"));
        setContentView(ResourceUtil.getLayoutId(context, "obratix_uo_custom_dialog"));
        setCancelable(false);
        contentView = (TextView) findViewById(ResourceUtil.getId(context, "bsgame_tv_dialog_content"));
        confirmView = (TextView) findViewById(ResourceUtil.getId(context, "bsgame_btn_dialog_conform"));
    }

    public CustomDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Until this is called the confirm button has no listener from this class; calling it again
     * replaces both the text and the listener.
     */
    public CustomDialog setConfirmButton(String text, final OnConfirmClickListener listener) {
        confirmView.setText(text);
        confirmView.setOnClickListener(v -> {
            // Dismissed before the listener runs, and a null listener just dismisses.
            dismiss();
            if (listener != null) {
                listener.doConfirm();
            }
        });
        return this;
    }

    public interface OnConfirmClickListener {
        void doConfirm();
    }
}
