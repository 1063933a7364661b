/*
 * TextView that always reports itself as focused, so behaviour that needs focus, such as marquee
 * scrolling of single-line text, runs even when the view has no real focus.
 */
package cn.valnoria.im.view.myviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PlayTextView extends AppCompatTextView
{
    public PlayTextView(Context context)
    {
        super(context);
    }

    public PlayTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PlayTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isFocused()
    {
        return true;
    }
}
