/*
 * Plain ViewPager subclass that adds no behaviour beyond its XML constructor.
 */
package lds.cn.chatcore.view.ViewPage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 主界面的页面容器。
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
