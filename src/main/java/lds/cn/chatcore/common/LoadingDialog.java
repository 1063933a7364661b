/*
 * Keeps a single static ProgressDialog for blocking loads and replaces any one already shown. It
 * also builds circular download dialogs whose instances the caller holds. That dialog comes from
 * getCircleProgressDialog plus getProgressViewByTextView, is shown with showCircleProgressDialog,
 * then receives values from updateCircleProgressDialog. Cancelling is reported to the caller's
 * handler rather than done here.
 */
package lds.cn.chatcore.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import lds.cn.chatcore.R;

/**
 * 全局唯一的加载提示框。
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public static void showDialog(Context context, String msg) {
        // Dismissing first keeps only one loading dialog alive, even when showDialog is called
        // twice in a row.
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Not cancelable, so the user cannot close it with back; code must call dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 没有显示或所在界面已关闭时也可以调用。
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogHelper.e("关闭加载框", e);
        }
        // Cleared even when dismiss threw, so the next call starts fresh and the static field no
        // longer holds the dialog or its context.
        dialog = null;
    }

    /**
     * 下载用的圆形进度框（调用方自己持有对话框和进度视图）：点外面、按返回键都不会自己关闭。
     */
    public static Dialog getCircleProgressDialog(Context context) {
        Dialog circleDialog = new Dialog(context, R.style.message_hint_dialog);
        circleDialog.setCancelable(false);
        circleDialog.setCanceledOnTouchOutside(false);
        return circleDialog;
    }

    /**
     * 进度视图：圆环中间用文字显示百分比。
     */
    public static View getProgressViewByTextView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_circle_progress, null);
    }

    /**
     * 显示进度框。取消按钮和返回键不关闭对话框，只给 handler 发 what=9999，由调用方决定是否取消。
     */
    public static void showCircleProgressDialog(Context context, Dialog circleDialog, View view, final Handler handler, String msg) {
        ((TextView) view.findViewById(R.id.circle_progress_msg)).setText(msg);
        view.findViewById(R.id.circle_progress_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(9999);
            }
        });
        circleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Other keys return false and keep their default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Back arrives as a down event and an up event. Reporting only the up event keeps
                // one press to one message.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    handler.sendEmptyMessage(9999);
                }
                // Returning true consumes both back events, so the dialog does not act on them
                // itself.
                return true;
            }
        });
        circleDialog.setContentView(view);
        circleDialog.show();
    }

    /**
     * progress：0-100。
     */
    public static void updateCircleProgressDialog(int progress, Dialog circleDialog, View view) {
        ((ProgressBar) view.findViewById(R.id.circle_progress_bar)).setProgress(progress);
        ((TextView) view.findViewById(R.id.circle_progress_tv)).setText(progress + "%");
    }
}
