/*
 * Modal hint dialog with a title, content text, an optional message and one button, set up through
 * chained setters before it is shown. onCreate inflates the layout, finds the views, fills them
 * and wires up the button. show fills them again, so values set after creation also appear. The
 * button and the back key both call the listener, and when a listener is set, closing the dialog
 * is left to it.
 */
package cn.valnoria.im.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnoria.im.R;

import lds.cn.chatcore.common.ToolsHelper;

public class MessageHintDialog extends Dialog {
    public interface OnClickBottomListener {
        void onClick();
    }

    private TextView dialog_message_hint_title, dialog_message_hint_content, dialog_message_hint_message;
    private Button dialog_message_hint_btn;

    private String title, confirm;
    private CharSequence content, message;
    private OnClickBottomListener listener;

    public MessageHintDialog(Context context) {
        super(context, R.style.message_hint_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_hint);

        // A touch outside does not close the dialog. The back key is handled separately in
        // onBackPressed.
        setCanceledOnTouchOutside(false);
        initView();
        // Must come after initView, because refreshView writes straight into the views that
        // initView finds.
        refreshView();
        initEvent();
    }

    private void initEvent() {
        dialog_message_hint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }

    private void refreshView() {
        dialog_message_hint_title.setText(title);
        dialog_message_hint_content.setText(content);
        // Hides the message line when it is null or when ToolsHelper.isNull reports its text as
        // empty.
        if (message == null || ToolsHelper.isNull(message.toString()))
            dialog_message_hint_message.setVisibility(View.GONE);
        else dialog_message_hint_message.setText(message);
        dialog_message_hint_btn.setText(confirm);
    }

    private void initView() {
        dialog_message_hint_title = findViewById(R.id.dialog_message_hint_title);
        dialog_message_hint_content = findViewById(R.id.dialog_message_hint_content);
        dialog_message_hint_btn = findViewById(R.id.dialog_message_hint_btn);
        dialog_message_hint_message = findViewById(R.id.dialog_message_hint_message);
    }

    @Override
    public void onBackPressed() {
        // With a listener set, back does not cancel the dialog. The listener gets the same call as
        // the button. Without a listener, the default back handling applies.
        if (listener != null) listener.onClick();
        else super.onBackPressed();
    }

    @Override
    public void show() {
        // On the first display super.show triggers onCreate, so the views already exist when
        // refreshView runs here.
        super.show();
        refreshView();
    }

    /**
     * The setters only store values and return this for chaining. They take effect at the next
     * onCreate or show.
     */
    public MessageHintDialog listener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageHintDialog title(String title) {
        this.title = title;
        return this;
    }

    public MessageHintDialog content(CharSequence content) {
        this.content = content;
        return this;
    }

    public MessageHintDialog message(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageHintDialog confirm(String confirm) {
        this.confirm = confirm;
        return this;
    }
}
