package lds.cn.chatcore.listeners;

/**
 * Description:PopupWindow步骤的监听器
 *
 */
public interface PopWindowListener5 {
    public void confirm();
    public void cancel();
    public void onItemListener(int index);
}
