/*
 * Shows a server-maintenance notice in a dialog. It formats the start time and the window length
 * from two millisecond timestamps into colored HTML text, falls back to a default title when none
 * is given, and closes the dialog when the confirm button is pressed.
 */
package cn.valnoria.im.common;

import android.content.Context;
import android.text.Html;

import cn.valnoria.im.view.dialog.MessageHintDialog;

import java.util.Locale;

import lds.cn.chatcore.common.TimeHelper;
import lds.cn.chatcore.common.ToolsHelper;

public class MessageHintUtils {
    public static void show(Context context, String title, String message, long beginTime, long finishTime) {
        long differ = finishTime - beginTime;
        // The duration is truncated to whole minutes. Above 60 it is shown as hours plus leftover
        // minutes, so 90 becomes "1小时30" followed by the text's 分钟, while exactly 60 stays "60".
        long minutes = differ / 1000 / 60;
        MessageHintDialog dialog = new MessageHintDialog(context);
        dialog
                .content(Html.fromHtml(
                        String.format("<font color='#666666'>服务器将于</font><font color='#61A1EB' > %s </font><font color='#666666'>开始维护，预计维护时间%s分钟，届时将出现无法使用的情况，请注意。</font>",
                                TimeHelper.getTimeFromMillis("yyyy-MM-dd HH:mm", beginTime), minutes > 60 ? String.format(Locale.getDefault(), "%d小时%d", minutes / 60,minutes % 60) : minutes)))
                .confirm("知道了")
                .title(ToolsHelper.isNull(title) ? "温馨提示" : title)
                .message(message)
                .listener(new MessageHintDialog.OnClickBottomListener() {
                    @Override
                    public void onClick() {
                        // The anonymous listener captures the local dialog, which is effectively
                        // final, so the button can close its own dialog.
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
