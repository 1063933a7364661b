/*
 * ListView that always measures to the full height of all its rows, for use inside a scrolling
 * parent.
 */
package lds.cn.chatcore.view.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部行的 ListView：放在滚动页面或列表行里时，按全部内容的高度测量。
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the ListView measure every row. Shifting by 2 keeps the
        // size within the 30 bits a MeasureSpec leaves for size, so it does not collide with the
        // mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
