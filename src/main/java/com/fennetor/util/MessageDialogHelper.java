/*
 * Keeps one hint dialog and its four text views in static fields so any code can show the dialog
 * and then configure it through static setters. show_hint_message_diolog must run first: it closes
 * the earlier dialog, builds a new one and rebinds the fields; the setters only touch whichever
 * dialog was built last. A setter given null or empty text hides its view instead of clearing it.
 */
package com.fennetor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennetor.R;

public class MessageDialogHelper {
    /**
     * Static, so they point at the most recently shown dialog; before the first show they are null
     * and every setter does nothing.
     */
    private static TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private static Dialog dialog;

    public static void dismiss_dialog() {
        // Safe to call before any dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏取消按钮
     */
    public static void setHideDialogCancle() {
        // Hides cancel outright; a later set_dialog_cancle with non-empty text shows it again.
        if (tv_cancel != null) {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置dialog,
     * cancle,
     * Click事件
     */
    public static void set_cancel_onclicklistener(View.OnClickListener onClickListener) {
        if (tv_cancel != null) {
            // Replaces the default listener that simply dismisses the dialog, so a custom listener
            // must dismiss it itself if needed.
            tv_cancel.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置dialog,
     * confirm,
     * Click事件
     */
    public static void set_confirm_onclicklistener(View.OnClickListener onClickListener) {
        if (tv_confirm != null) {
            // The confirm button has no default listener; without this call tapping it does
            // nothing.
            tv_confirm.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置dialog,
     * cancle,
     * 文字描述
     */
    public static void set_dialog_cancle(String cancle) {
        if (tv_cancel != null) {
            // Null and "" both hide the button, so callers can drop it by passing empty text.
            if (cancle != null && cancle.length() > 0) {
                tv_cancel.setText(cancle);
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_cancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置dialog,
     * confirm,
     * 文字描述
     */
    public static void set_dialog_confirm(String confirm) {
        if (tv_confirm != null) {
            if (confirm != null && confirm.length() > 0) {
                tv_confirm.setText(confirm);
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_confirm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置dialog,
     * 内容信息
     */
    public static void set_dialog_content(String content) {
        if (tv_content != null) {
            // Empty content hides the text view, which can change the dialog's height.
            if (content != null && content.length() > 0) {
                tv_content.setText(content);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置dialog,
     * 标题
     */
    public static void set_dialog_title(String title) {
        if (tv_title != null) {
            if (title != null && title.length() > 0) {
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示提示对话框
     */
    public static void show_hint_message_diolog(Context context) {
        // The previous dialog is closed first, unless its screen is already gone; left open, it
        // could no longer be closed, since its cancel button acts on the dialog field.
        if (dialog != null) {
            // A dialog whose window is no longer attached is only dropped, not dismissed.
            if (dialog.getWindow().getDecorView().isAttachedToWindow()) dialog.dismiss();
            dialog = null;
        }
        try {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_hint_user_layout, null);
            if (context == null) {
                return;
            }
            // The dialog is shown before its content is replaced, so the window exists when
            // setContentView is called on it.
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            dialog.getWindow().setContentView(layout);
            // Back presses and outside taps cannot close it; only dismiss_dialog or a button
            // listener can.
            dialog.setCancelable(false);
            tv_title = layout.findViewById(R.id.tv_dialog_hint_message_title);
            tv_content = layout.findViewById(R.id.tv_dialog_hint_message_content);
            tv_cancel = layout.findViewById(R.id.tv_dialog_hint_message_cancle);
            tv_confirm = layout.findViewById(R.id.tv_dialog_hint_message_confirm);
            // Default cancel behaviour: close the dialog; set_cancel_onclicklistener can override
            // it.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while building is printed and swallowed, leaving whatever fields were
            // already set.
            e.printStackTrace();
        }

    }
}
