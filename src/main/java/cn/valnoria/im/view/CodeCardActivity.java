/*
 * Static screen whose layout carries the content; onCreate only sets the title text and makes a
 * tap on the title close the activity.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valnoria.im.R;

import lds.cn.chatcore.view.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CodeCardActivity extends BaseActivity{
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_card);
        x.view().inject(this);
        top_title_tv.setText("我要举报");
        top_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
