package lds.cn.chatcore.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载提示框。
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public static void showDialog(Context context, String msg) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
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
        dialog = null;
    }
}
