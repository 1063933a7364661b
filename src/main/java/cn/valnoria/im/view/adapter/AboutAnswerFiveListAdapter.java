/*
 * Renders AboutAnswerListModel rows and paints at most one of them, chosen by index, in the
 * selected colour. setData swaps the list and the selected index together and refreshes once.
 * getView reuses inflated rows through a ViewHolder kept in each view's tag.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.AboutAnswerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Inner list of one product row: averaging time and the two limit levels, with at most one row
 * highlighted. Clicks are handled by the outer AboutAnswerFiveAdapter through the list's item
 * click listener.
 */
public class AboutAnswerFiveListAdapter extends BaseAdapter {

    private List<AboutAnswerModel.AboutAnswerListModel> mAppList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted until setData
     * passes a real index.
     */
    private int selectPostion = -1;

    public AboutAnswerFiveListAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AboutAnswerModel.AboutAnswerListModel getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AboutAnswerModel.AboutAnswerListModel info = getItem(position);
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only
        // once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_about_answer_five_list, parent, false);
            holder.time = convertView.findViewById(R.id.time);
            holder.oneLeave = convertView.findViewById(R.id.oneLeave);
            holder.twoLeave = convertView.findViewById(R.id.twoLeave);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.time.setText(info.getTime());
        holder.oneLeave.setText(info.getOneLeave());
        holder.twoLeave.setText(info.getTwoLeave());
        // Both branches set the background because a recycled view keeps the colour of the row it
        // showed before. With selectPostion 2, the view reused for row 5 must be reset to white.
        if (selectPostion == position) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.White));
        }
        return convertView;
    }

    private final class ViewHolder {
        public TextView time;
        public TextView oneLeave;
        public TextView twoLeave;
    }

    /**
     * Replaces the rows and the highlighted position (-1 for none) in one step.
     */
    public void setData(List<AboutAnswerModel.AboutAnswerListModel> appList, int selectPostion) {
        // The list is kept by reference, not copied, so later changes the caller makes to it
        // appear only on the adapter's next redraw.
        this.mAppList = appList;
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }
}
