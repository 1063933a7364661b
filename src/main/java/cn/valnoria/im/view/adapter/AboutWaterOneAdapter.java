/*
 * Lists category and area rows with a single highlighted row, and forwards each row tap to one
 * outside listener. getView binds the texts and paints the row with activity_bg when its position
 * equals selectPostion, and with White otherwise. A tap stores the position, redraws the list and
 * then calls the listener given through setOnClickListener, passing the tapped row view.
 * initPostionStatus returns the list to having no highlight.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.AboutWaterOneModel;

import java.util.ArrayList;
import java.util.List;

public class AboutWaterOneAdapter extends BaseAdapter {

    private List<AboutWaterOneModel> mAppList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * -1 means no row is highlighted, and only one row can be highlighted at a time because a
     * single index is kept.
     */
    private int selectPostion=-1;
    private View.OnClickListener onClickListener;
    public AboutWaterOneAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }
    public void initPostionStatus() {
        this.selectPostion = -1;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AboutWaterOneModel getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AboutWaterOneModel info = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_about_answer_water_one, parent, false);
            holder.category = convertView.findViewById(R.id.category);
            holder.area = convertView.findViewById(R.id.area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.category.setText(info.getCategory());
        holder.area.setText(info.getArea());
        // Both colors are set explicitly because a recycled view may still carry the highlight of
        // the row it showed before.
        if (selectPostion==position){
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg));
        }else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.White));
        }
        // The listener is set on every bind so that it captures this position; it expects
        // setOnClickListener to have been called before the first tap, and the outside listener
        // runs after notifyDataSetChanged and receives the row view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPostion = position;
                notifyDataSetChanged();
                onClickListener.onClick(v);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        public TextView category;
        public TextView area;

    }
    /**
     * The given list replaces the current one and is kept as passed, not copied.
     */
    public void setData(List<AboutWaterOneModel> appList){
        this.mAppList = appList;
        notifyDataSetChanged();
    }
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
