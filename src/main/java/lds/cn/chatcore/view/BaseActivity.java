/*
 * Base activity that keeps mContext and registers each instance with ActivityStackManager for the
 * span from onCreate to onDestroy.
 */
package lds.cn.chatcore.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import lds.cn.chatcore.manager.ActivityStackManager;

/**
 * 所有界面的基类：提供 mContext，并登记到 ActivityStackManager 以便统一退出。
 * 子类自己 setContentView、注入视图和注册 EventBus。
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, so mContext is null for any code that runs before this
        // point.
        mContext = this;
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is removed before super.onDestroy, so it is already out of the list while
        // the platform tears it down.
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
