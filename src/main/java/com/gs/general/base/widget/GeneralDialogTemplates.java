/*
 * Builds ready-made dialogs: a loading dialog, a two-button prompt and a one-button notice. Each
 * factory creates a GenearlDialog with the same style found by name, sets a layout found by name,
 * and blocks cancelling by Back or outside touch. The text dialogs fill views found by ID name and
 * hide those whose text is empty. Button taps go to the caller's listener, which receives the
 * dialog and decides whether to dismiss it. The factories never show the dialog, so callers call
 * show() themselves.
 */
package com.gs.general.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gs.general.base.utils.ResourceUtil;

/**
 * 通用dialog模板
 * 1. 加载框
 * 2. 提示框
 * 3. 选择框
 */
public class GeneralDialogTemplates
{
    /**
     * Returns an unshown dialog holding only the progress layout; since it can't be cancelled, the
     * caller must dismiss it.
     */
    public static Dialog createLoadingDialog(Context context)
    {
        int style = ResourceUtil.getStyleId(context, "gs_general_dialog_common");
        Dialog dialog = new GenearlDialog(context, style);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "gs_base_layout_loadprogress"));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public static Dialog createPromptDialog(Context context, String title, String msg1, String msg2,
                                            String strPositive, String strNegative, final PromptDialogClickListener listener)
    {
        int style = ResourceUtil.getStyleId(context, "gs_general_dialog_common");
        final Dialog dialog = new GenearlDialog(context, style);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "gs_general_layout_prompt_dialog"));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMsg1 = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_msg1"));
        TextView tvMsg2 = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_msg2"));
        TextView btnPositive = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_positive"));
        TextView btnNegative = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_negative"));

        // An empty or null title becomes INVISIBLE and keeps its space, while empty messages below
        // become GONE and take no space.
        if (!TextUtils.isEmpty(title))
        {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg1))
        {
            tvMsg1.setText(msg1);
            tvMsg1.setVisibility(View.VISIBLE);
        }
        else
        {
            tvMsg1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(msg2))
        {
            tvMsg2.setText(msg2);
            tvMsg2.setVisibility(View.VISIBLE);
        }
        else
        {
            tvMsg2.setVisibility(View.GONE);
        }

        // Empty button text falls back to a default string, set through setText(int) with the ID
        // found by name.
        if (!TextUtils.isEmpty(strPositive))
        {
            btnPositive.setText(strPositive);
        }
        else
        {
            btnPositive.setText(ResourceUtil.getStringId(context, "gs_general_confirm"));
        }

        if (!TextUtils.isEmpty(strNegative))
        {
            btnNegative.setText(strNegative);
        }
        else
        {
            btnNegative.setText(ResourceUtil.getStringId(context, "gs_general_cancel"));
        }

        // With a listener, the dialog stays open until the listener dismisses it; with no
        // listener, this button does nothing.
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onPositiveClicked(dialog);
                }
            }
        });

        // Unlike the positive button, this one dismisses the dialog itself when no listener is
        // given.
        btnNegative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onNegativeClicked(dialog);
                }
                else
                {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Same steps as createPromptDialog, with one message and one button; with no listener, the
     * button dismisses the dialog.
     */
    public static Dialog createNotifyDialog(Context context, String title, String msg, String strConfirm,
                                            final NotifyDialogClickListener listener)
    {
        int style = ResourceUtil.getStyleId(context, "gs_general_dialog_common");
        final Dialog dialog = new GenearlDialog(context, style);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "gs_general_layout_notify_dialog"));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMsg = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_msg"));
        TextView btnConfirm = (TextView) dialog.findViewById(ResourceUtil.getId(context, "tv_btn"));

        if (!TextUtils.isEmpty(title))
        {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg))
        {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        else
        {
            tvMsg.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strConfirm))
        {
            btnConfirm.setText(strConfirm);
        }
        else
        {
            btnConfirm.setText(ResourceUtil.getStringId(context, "gs_general_confirm"));
        }

        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onConfirmClicked(dialog);
                }
                else
                {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Callbacks for the prompt's two buttons; each receives the dialog so it can dismiss it.
     */
    public interface PromptDialogClickListener
    {
        void onNegativeClicked(Dialog dialog);

        void onPositiveClicked(Dialog dialog);
    }

    public interface NotifyDialogClickListener
    {
        void onConfirmClicked(Dialog dialog);
    }
}
