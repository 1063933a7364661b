/*
 * Builds three kinds of pop-up from one helper: a drop-down menu anchored under a view, and two
 * dialogs, an update prompt and a confirm prompt, that share one layout. Each factory method fills
 * a fresh PopWindow, and the caller may adjust it through the chained setters before calling show.
 * show picks the path by one field: a non-null menu list draws the menu, and anything else draws
 * the dialog. Menu rows report their position to menuListener, while the dialog buttons and any
 * cancel report to listener.
 */
package lds.cn.chatcore.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lds.cn.chatcore.R;
import lds.cn.chatcore.data.PopData;
import lds.cn.chatcore.listeners.PopWindowListener;

/**
 * Description:弹窗工具：下拉菜单、版本更新确认框、确认框。
 * 用法：PopWindowHelper.getInstance().menu(...).show(anchor)，
 * PopWindowHelper.getInstance().confirm(...).setTitleTx(...).show(anchor)。
 */
public class PopWindowHelper {

    /**
     * Created on the first getInstance call. The helper keeps no other state, so every caller gets
     * the same stateless factory.
     */
    private static PopWindowHelper instance;

    /** 单例模式 */
    public static PopWindowHelper getInstance() {
        if (instance == null) {
            instance = new PopWindowHelper();
        }
        return instance;
    }

    /**
     * 下拉菜单：显示在 anchor 下方，每行文字按 HTML 显示，颜色取 PopData 的颜色资源；
     * 点击第 i 行关闭菜单并回调 onItemListener(i)。
     */
    public PopWindow menu(Context context, List<PopData> list, PopWindowListener listener) {
        // Only the menu fields are set here, so show takes the menu path as long as list is not
        // null. The dialog fields stay null and are never read on this path.
        PopWindow popWindow = new PopWindow(context);
        popWindow.menuList = list;
        popWindow.menuListener = listener;
        return popWindow;
    }

    /**
     * 版本更新弹窗：标题（版本号）+ 内容（更新说明）+ 更新/取消。
     *
     * @param outsideTouchable 点击弹窗外部是否关闭（按取消处理）
     */
    public PopWindow updateApp(Context context, PopWindowListener listener, boolean outsideTouchable) {
        // okTx holds the positive button's label. outsideTouchable only takes effect when backKey
        // is still true, because showConfirm combines the two flags.
        PopWindow popWindow = new PopWindow(context);
        popWindow.listener = listener;
        popWindow.okTx = context.getString(R.string.pop_window_update);
        popWindow.outsideTouchable = outsideTouchable;
        return popWindow;
    }

    /** 确认弹窗：标题 + 确定/取消 */
    public PopWindow confirm(Context context, PopWindowListener listener) {
        // outsideTouchable keeps its default of false here, so touching outside a confirm dialog
        // never closes it.
        PopWindow popWindow = new PopWindow(context);
        popWindow.listener = listener;
        popWindow.okTx = context.getString(R.string.pop_window_confirm);
        return popWindow;
    }

    /**
     * 一个待显示的弹窗，设置方法可链式调用，最后调用 show(anchor)。
     */
    public static class PopWindow {
        private Context context;
        /**
         * A non-null value selects the menu path in show. The factory methods set it only in
         * menu().
         */
        private List<PopData> menuList;
        private PopWindowListener menuListener;
        /**
         * Receives confirm() from the positive button, and cancel() from the cancel button, the
         * back key or an outside touch.
         */
        private PopWindowListener listener;
        private String titleTx;
        private String contentTx;
        private String okTx;
        /**
         * Passed to Dialog.setCancelable. It also gates outsideTouchable: for example,
         * backKey=false with outsideTouchable=true still gives a dialog that cannot be closed from
         * outside.
         */
        private boolean backKey = true;
        private boolean outsideTouchable = false;

        /**
         * Private, so instances come only from the three factory methods on the helper.
         */
        private PopWindow(Context context) {
            this.context = context;
        }

        public PopWindow setTitleTx(String titleTx) {
            this.titleTx = titleTx;
            return this;
        }

        public PopWindow setContentTx(String contentTx) {
            this.contentTx = contentTx;
            return this;
        }

        /** false：返回键不能关闭弹窗 */
        public PopWindow setBackKey(boolean backKey) {
            this.backKey = backKey;
            return this;
        }

        public void show(View anchor) {
            // An empty but non-null list still takes the menu path and shows a menu with no rows.
            if (menuList != null) {
                showMenu(anchor);
            } else {
                showConfirm();
            }
        }

        private void showMenu(View anchor) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.pop_window_menu, null);
            LinearLayout listLayout = view.findViewById(R.id.pop_window_menu_list);
            // The final true makes the window focusable. That lets it receive the back key and
            // outside touches once a background is set below.
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            for (int i = 0; i < menuList.size(); i++) {
                PopData popData = menuList.get(i);
                // Passing listLayout with attachToRoot=false applies the parent's layout params to
                // the row but leaves adding it to addView.
                TextView item = (TextView) inflater.inflate(R.layout.pop_window_menu_item, listLayout, false);
                // Html.fromHtml lets a row's text carry markup such as colour or bold tags.
                item.setText(Html.fromHtml(popData.getText()));
                // popData.getColor() is used as a color resource id and resolved here, not as an
                // ARGB value.
                item.setTextColor(context.getResources().getColor(popData.getColor()));
                // The loop variable is copied into a final local so each click listener keeps its
                // own row position, 0 for the first row and so on.
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first means the menu is already closed when the listener
                        // runs, even if that listener opens another pop-up.
                        popupWindow.dismiss();
                        menuListener.onItemListener(index);
                    }
                });
                listLayout.addView(item);
            }
            // 设置背景后点击外部和返回键才能关闭菜单
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // Places the menu's top-left corner under the anchor's bottom-left corner.
            popupWindow.showAsDropDown(anchor);
        }

        private void showConfirm() {
            final Dialog dialog = new Dialog(context, R.style.pop_window_dialog);
            dialog.setContentView(R.layout.pop_window_confirm);
            TextView title = dialog.findViewById(R.id.pop_window_title);
            TextView content = dialog.findViewById(R.id.pop_window_content);
            TextView ok = dialog.findViewById(R.id.pop_window_ok);
            TextView cancel = dialog.findViewById(R.id.pop_window_cancel);
            // returnNull turns a null title into an empty string, so a title that was never set
            // shows blank.
            title.setText(ToolsHelper.returnNull(titleTx));
            // When there is no content, the whole scrolling container is hidden, not just the text
            // view, so no empty gap is left. The update and confirm dialogs both rely on this when
            // only a title is set.
            if (ToolsHelper.isNull(contentTx)) {
                dialog.findViewById(R.id.pop_window_content_sv).setVisibility(View.GONE);
            } else {
                content.setText(contentTx);
            }
            // Set by updateApp or confirm to their own label. The cancel button keeps the label
            // from the layout.
            ok.setText(okTx);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog.dismiss does not fire the OnCancelListener, so a confirm click calls
                    // only listener.confirm().
                    dialog.dismiss();
                    listener.confirm();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here too dismiss is used rather than cancel, so a cancel click reaches
                    // listener.cancel() exactly once and not again through the cancel listener.
                    dialog.dismiss();
                    listener.cancel();
                }
            });
            dialog.setCancelable(backKey);
            // Outside touches close the dialog only when both flags are true. For example,
            // updateApp(..., true) with setBackKey(false) cannot be closed from outside.
            dialog.setCanceledOnTouchOutside(backKey && outsideTouchable);
            // 返回键（或点击外部）关闭时按取消处理
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Runs only when the system cancels the dialog, through the back key or an
                    // outside touch. Button clicks dismiss and do not come here.
                    listener.cancel();
                }
            });
            dialog.show();
        }
    }
}
