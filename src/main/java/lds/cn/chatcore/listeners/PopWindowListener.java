/*
 * Callbacks a popup reports to: confirm, cancel, or a picked item index.
 */
package lds.cn.chatcore.listeners;

/**
 * Description:PopupWindow步骤的监听器
 *
 */
public interface PopWindowListener {
    void confirm();
    void cancel();
    void onItemListener(int index);
}
