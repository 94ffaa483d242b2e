/*
 * Builds the project's standard dialogs: loading, prompt, notify and archive selection. Every
 * builder creates an ImmersiveDialog with the "gs_dialog_common" style and then inflates a layout.
 * It looks up the style, layout, view, string and color ids by name through ResourceUtil at
 * runtime, so the names must exist in the app's resources. Every dialog ignores the back key and
 * outside touches, so it closes only through its buttons or through code. Button clicks are
 * forwarded to a small listener interface, and the dialog is passed along so the caller decides
 * when to dismiss it.
 */
package com.gs.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.base.view.widget.ImmersiveDialog;

public class DialogUtils {
    /**
     * Returns a dialog with no text and no listeners. Because it cannot be cancelled by the user,
     * the caller must keep the reference and dismiss it.
     */
    public static Dialog createLoadingDialog(Context context) {
        final String styleName = "gs_dialog_common";
        final int styleId = ResourceUtil.getStyleId(context, styleName);
        final Dialog dialog = new ImmersiveDialog(context, styleId);
        final String layoutName = "cs_layout_loading_dialog";
        final int layoutId = ResourceUtil.getLayoutId(context, layoutName);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Builds a two-button dialog. The layout must contain tv_title, tv_msg1, tv_msg2, tv_positive
     * and tv_negative, because the lookups below are used without null checks.
     */
    @SuppressWarnings("unused")
    public static Dialog createPromptDialog(Context context, String title, String msg1, String msg2, String positive, String negative, PromptDialogClickListener listener) {
        final String styleName = "gs_dialog_common";
        final int styleId = ResourceUtil.getStyleId(context, styleName);
        final Dialog dialog = new ImmersiveDialog(context, styleId);
        final String layoutName = "cs_layout_prompt_dialog";
        final int layoutId = ResourceUtil.getLayoutId(context, layoutName);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView tvTitle = dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        final TextView tvMsg1 = dialog.findViewById(ResourceUtil.getId(context, "tv_msg1"));
        final TextView tvMsg2 = dialog.findViewById(ResourceUtil.getId(context, "tv_msg2"));
        final TextView tvPositive = dialog.findViewById(ResourceUtil.getId(context, "tv_positive"));
        final TextView tvNegative = dialog.findViewById(ResourceUtil.getId(context, "tv_negative"));

        // An empty or null title is made INVISIBLE, so it still takes its space, while empty
        // messages below are set to GONE and collapse.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg1)) {
            tvMsg1.setText(msg1);
            tvMsg1.setVisibility(View.VISIBLE);
        } else {
            tvMsg1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(msg2)) {
            tvMsg2.setText(msg2);
            tvMsg2.setVisibility(View.VISIBLE);
        } else {
            tvMsg2.setVisibility(View.GONE);
        }

        // An empty button label falls back to a string resource, passed as an id so TextView
        // resolves it.
        if (!TextUtils.isEmpty(positive)) {
            tvPositive.setText(positive);
        } else {
            tvPositive.setText(ResourceUtil.getStringId(context, "gs_confirm"));
        }

        if (!TextUtils.isEmpty(negative)) {
            tvNegative.setText(negative);
        } else {
            tvNegative.setText(ResourceUtil.getStringId(context, "gs_cancel"));
        }

        // With a listener, neither button dismisses the dialog, so the listener must do it.
        // Without one, the positive button does nothing and only the negative button closes the
        // dialog.
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClicked(dialog);
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Receives the dialog that was clicked, so an implementation can dismiss it or keep it open.
     */
    public interface PromptDialogClickListener {
        void onPositiveClicked(Dialog dialog);

        void onNegativeClicked(Dialog dialog);
    }

    /**
     * Builds a single-button dialog from cs_layout_notify_dialog, which needs views tv_title,
     * tv_msg and tv_btn. Title and message follow the same visibility rules as the prompt dialog.
     */
    public static Dialog createNotifyDialog(Context context, String title, String msg, String btn, NotifyDialogClickListener listener) {
        final String styleName = "gs_dialog_common";
        final int styleId = ResourceUtil.getStyleId(context, styleName);
        final Dialog dialog = new ImmersiveDialog(context, styleId);
        final String layoutName = "cs_layout_notify_dialog";
        final int layoutId = ResourceUtil.getLayoutId(context, layoutName);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView tvTitle = dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        final TextView tvMsg = dialog.findViewById(ResourceUtil.getId(context, "tv_msg"));
        final TextView tvBtn = dialog.findViewById(ResourceUtil.getId(context, "tv_btn"));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.GONE);
        }

        // An empty label falls back to the "gs_confirm_2" string resource.
        if (!TextUtils.isEmpty(btn)) {
            tvBtn.setText(btn);
        } else {
            tvBtn.setText(ResourceUtil.getStringId(context, "gs_confirm_2"));
        }

        // With no listener the button simply dismisses. With a listener, dismissing is left to
        // onConfirmClicked.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    @SuppressWarnings("JavadocReference")
    public interface NotifyDialogClickListener {
        /**
         * Called with the dialog that was clicked. The dialog stays open unless the implementation
         * dismisses it.
         */
        void onConfirmClicked(Dialog dialog);
    }

    /**
     * 创建一个dialog供用户选择游戏存档，显示两个存档的信息，点击某个存档后调用{@code listener}, 参数为0 or 1
     */
    public static Dialog createSelectArchiveDialog(Context context, String archive0_name, String archive0_size, String archive0_time,
                                                   String archive1_name, String archive1_size, String archive1_time, SelectArchiveDialogClickListener listener) {
        // Displays both archives' texts as given, with no empty checks. Unlike the other builders,
        // it also shows a close icon.
        final String styleName = "gs_dialog_common";
        final int styleId = ResourceUtil.getStyleId(context, styleName);
        final Dialog dialog = new ImmersiveDialog(context, styleId);
        final String layoutName = "cs_layout_select_archive_dialog";
        final int layoutId = ResourceUtil.getLayoutId(context, layoutName);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final ImageView ivClose = dialog.findViewById(ResourceUtil.getId(context, "iv_close"));
        final View layoutArchive0 = dialog.findViewById(ResourceUtil.getId(context, "layout_archive0"));
        final View layoutArchive1 = dialog.findViewById(ResourceUtil.getId(context, "layout_archive1"));
        // The tint goes through context.getResources().getColor, so when that Resources is a
        // HookResources, a registered mapping for the theme color applies here too.
        layoutArchive0.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));
        layoutArchive1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme"))));

        // The same child ids are looked up inside each archive layout, so each lookup finds that
        // archive's own text views.
        final TextView tvArchive0Name = layoutArchive0.findViewById(ResourceUtil.getId(context, "tv_name"));
        final TextView tvArchive0Size = layoutArchive0.findViewById(ResourceUtil.getId(context, "tv_size"));
        final TextView tvArchive0Time = layoutArchive0.findViewById(ResourceUtil.getId(context, "tv_time_content"));

        final TextView tvArchive1Name = layoutArchive1.findViewById(ResourceUtil.getId(context, "tv_name"));
        final TextView tvArchive1Size = layoutArchive1.findViewById(ResourceUtil.getId(context, "tv_size"));
        final TextView tvArchive1Time = layoutArchive1.findViewById(ResourceUtil.getId(context, "tv_time_content"));

        tvArchive0Name.setText(archive0_name);
        tvArchive0Size.setText(archive0_size);
        tvArchive0Time.setText(archive0_time);

        tvArchive1Name.setText(archive1_name);
        tvArchive1Size.setText(archive1_size);
        tvArchive1Time.setText(archive1_time);

        // The close icon always dismisses, whether or not a listener is given.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Archive clicks with a null listener do nothing and leave the dialog open.
        layoutArchive0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArchiveClicked(dialog, 0);
                }
            }
        });
        layoutArchive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArchiveClicked(dialog, 1);
                }
            }
        });
        return dialog;
    }

    @SuppressWarnings("JavadocReference")
    public interface SelectArchiveDialogClickListener {
        /**
         * index is 0 for layout_archive0 and 1 for layout_archive1. The dialog is not dismissed
         * for the listener.
         */
        void onArchiveClicked(Dialog dialog, int index);
    }
}
