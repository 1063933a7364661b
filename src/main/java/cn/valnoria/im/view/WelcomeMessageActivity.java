/*
 * Shows a notice's title, body and expected completion time, all taken from intent extras. start
 * packs a notice entry into those extras, launches this screen and finishes the caller. Pressing
 * back asks ActivityStackManager to finish all tracked activities.
 */
package cn.valnoria.im.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.valnoria.im.R;

import lds.cn.chatcore.common.TimeHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.MessageSystemHintModel;
import lds.cn.chatcore.manager.ActivityStackManager;
import lds.cn.chatcore.view.BaseActivity;

public class WelcomeMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_message);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // A missing "end" extra falls back to 0, which is still formatted and shown as a time.
        long end = intent.getLongExtra("end", 0);
        TextView content_tv = findViewById(R.id.welcome_message_content_tv);
        TextView title_tv = findViewById(R.id.welcome_message_title_tv);
        TextView message_tv = findViewById(R.id.welcome_message_message_tv);
        // When title or content is missing, the layout's own text stays in place.
        if (!ToolsHelper.isNull(title)) title_tv.setText(title);
        if (!ToolsHelper.isNull(content)) message_tv.setText(String.format("%s", content));
        content_tv.setText(Html.fromHtml(String.format("<font color='#666666'>预计</font><font color='#61A1EB' > %s </font><font color='#666666'>完成，如未完成时间将顺延。</font>",TimeHelper.getTimeFromMillis("yyyy-MM-dd HH:mm",end))));
        // An empty listener still makes the view clickable, so taps on it are consumed and lead
        // nowhere.
        content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes every tracked activity instead of returning to an earlier screen; the
            // key is still passed on to the base handling.
            ActivityStackManager.getInstance().finishAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Activity context, MessageSystemHintModel.DataBean messageSystemHintModel) {
        Intent intent = new Intent(context, WelcomeMessageActivity.class);
        // A null entry launches the screen with no extras, so the defaults in onCreate apply.
        if (messageSystemHintModel != null) {
            intent.putExtra("title", messageSystemHintModel.getTitle());
            intent.putExtra("content", messageSystemHintModel.getContent());
            intent.putExtra("end", messageSystemHintModel.getEndtime().getTime());
        }
        context.startActivity(intent);
        // Finishing the caller takes it off the back stack once the notice is shown.
        context.finish();
    }
}
