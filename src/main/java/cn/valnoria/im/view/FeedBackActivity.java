/*
 * Collects free-text feedback capped at charMaxNum characters, shows how many characters remain,
 * and sends the trimmed text through ModuleHttpApi.feedBack while a loading dialog is shown. The
 * reply comes back later as an EventBus event. Both onEventMainThread handlers act only on events
 * whose apiNo is "feedBack": they dismiss the dialog, then either close the screen on success or
 * show the error. The activity is registered on the bus only between onStart and onStop, so it
 * does not receive a reply that arrives while it is stopped.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;

import de.greenrobot.event.EventBus;

import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FeedBackActivity extends BaseActivity {

    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;

    @ViewInject(R.id.feedback_et_feedback)
    private EditText etText;
    @ViewInject(R.id.tv_textSize)
    private TextView tvNum;
    @ViewInject(R.id.feedback_button_send)
    private TextView btnSend;

    private Context context;
    /**
     * Upper bound on feedback length, used both to truncate input in the text watcher and to
     * compute the remaining-count label.
     */
    private int charMaxNum = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Injection must follow setContentView so the @ViewInject fields and @Event handler bind
        // to the inflated layout; init depends on those fields being set.
        x.view().inject(this);
        init();
    }

    private void init() {
        context = this;
        etText.clearFocus();
        // Starts by showing the full allowance, e.g. 2000/2000, before anything is typed.
        tvNum.setText(charMaxNum + "/" + charMaxNum);
        top_title_tv.setText(getString(R.string.feedback_title));

        etText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Text over the cap is cut back to its first charMaxNum characters and the cursor
                // is moved to the end. setText runs this watcher again, and on that pass the
                // length is within the cap, so it truncates no further.
                if (!ToolsHelper.isNull(editable.toString()) && editable.toString().length() > charMaxNum) {
                    etText.setText(editable.toString().substring(0, charMaxNum));
                    etText.setSelection(charMaxNum);
                }
                // Remaining count is the cap minus the length clamped to the cap, e.g. 1500
                // characters shows 500/2000. The clamp keeps the figure at zero rather than
                // negative when editable still holds over-length text.
                tvNum.setText((charMaxNum - (editable.toString().length() > charMaxNum ? charMaxNum : editable.toString().length())) + "/" + charMaxNum);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Event({R.id.top_title_tv,R.id.feedback_button_send})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_title_tv:
                this.finish();
                break;
            case R.id.feedback_button_send:
                // Whitespace-only input counts as empty, so a hint is shown and nothing is sent.
                if (ToolsHelper.isNull(etText.getText().toString().trim())) {
                    ToolsHelper.showInfo(FeedBackActivity.this, getString(R.string.feedback_content_placeholder));
                    return;
                }
                String feedBackText = etText.getText().toString().trim();
                // The dialog stays up until a matching success or error event below dismisses it.
                LoadingDialog.showDialog(context, getString(R.string.common_dialog_wait));
                ModuleHttpApi.feedBack(feedBackText);
                break;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // ------------------加载主线事件----------------------
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_unregister), e);
        }
    }

    /**
     * 网络成功返回事件
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        final String apiNo = result.getApiNo();
        // Results for other API calls also reach this subscriber; they are ignored and leave the
        // dialog as it is.
        if (!"feedBack".equals(apiNo))
            return;
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "feedBack":// 成功反馈后操作
                ToolsHelper.toastShow(context, getString(R.string.commit_success));
                finish();
                break;
        }
    }

    /**
     * 网络连接失败返回事件
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();
        final String apiNo = result.getApiNo();
        // Same apiNo filter as the success handler, so only a failed feedback request dismisses
        // the dialog and shows an error.
        if (!"feedBack".equals(apiNo))
            return;
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

}
