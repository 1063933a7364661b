package cn.valnoria.im.view;

import lds.cn.chatcore.view.BaseActivity;

/**
 * Base of the screens that host fragments; the same as BaseActivity (mContext, activity stack).
 */
public class BaseFragmentActivity extends BaseActivity {
}
