/*
 * Shows one row per Rank74CitiesProvincesModel item: a month label and two numeric values. Each
 * value turns #7E0023 and fake-bold once it reaches 65. setData supplies the list and refreshes,
 * and getView binds rows through a recycled ViewHolder. The row last tapped gets the
 * black_filter_00 background and the others get black_filter_10. The tapped position lives in
 * selectPositioin; every row's click listener writes it before notifyDataSetChanged redraws.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.Rank74CitiesProvincesModel;

import java.util.ArrayList;
import java.util.List;

public class Rank74CitiesListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Rank74CitiesProvincesModel> mAppList = new ArrayList<Rank74CitiesProvincesModel>();
    /**
     * -1 means no row has been tapped yet, so every row starts with the black_filter_10
     * background.
     */
    private int selectPositioin = -1;

    /**
     * 构造器
     */
    public Rank74CitiesListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Rank74CitiesProvincesModel getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        Rank74CitiesProvincesModel bean = getItem(position);

        ViewHolder holder;
        // Only fresh rows are inflated; recycled ones reuse their holder, which is why the color
        // and fake-bold settings are reset in every branch below.
        if (convertView == null) {
            holder = new ViewHolder();
            // 该文件包含所有详细的布局
            convertView = mInflater.inflate(
                    R.layout.item_rank_26_cities, parent, false);

            // 初始化各组件
            holder.item_rank_26_cities_id = convertView.findViewById(
                    R.id.item_rank_26_cities_id);
            holder.item_rank_26_cities_name = convertView.findViewById(
                    R.id.item_rank_26_cities_name);
            holder.item_rank_26_cities_status = convertView.findViewById(
                    R.id.item_rank_26_cities_status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectPositioin == position) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        // Month 13 is shown with the label "全年平均" instead of a number; any other month prints as
        // its number.
        if (bean.getMonth() == 13) {
            holder.item_rank_26_cities_id.setText("全年平均");
        } else {
            holder.item_rank_26_cities_id.setText(bean.getMonth() + "");
        }


        // Zero is treated as missing and shown as "--" in plain White; nonzero values at or above
        // 65 get #7E0023 and bold, e.g. 70 is bold #7E0023 and 40 is plain White.
        if (bean.getmJNValue() != 0) {
            if (65 <= bean.getmJNValue()) {
                holder.item_rank_26_cities_name.setTextColor(Color.parseColor("#7E0023"));
                // Fake bold is set on the TextView's Paint, so the other branches must switch it
                // off again or a recycled row would stay bold.
                holder.item_rank_26_cities_name.getPaint().setFakeBoldText(true);
            } else {
                holder.item_rank_26_cities_name.setTextColor(mContext.getResources().getColor(R.color.White));

                holder.item_rank_26_cities_name.getPaint().setFakeBoldText(false);
            }
            holder.item_rank_26_cities_name.setText(bean.getmJNValue() + "");
        } else {
            holder.item_rank_26_cities_name.setText("--");
            holder.item_rank_26_cities_name.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_name.getPaint().setFakeBoldText(false);

        }

        // The same zero and threshold rules as above, applied to the second value.
        if (bean.getmQDValue() != 0) {
            if (65 <= bean.getmQDValue()) {
                holder.item_rank_26_cities_status.setTextColor(Color.parseColor("#7E0023"));
                holder.item_rank_26_cities_status.getPaint().setFakeBoldText(true);
            } else {
                holder.item_rank_26_cities_status.setTextColor(mContext.getResources().getColor(R.color.White));

                holder.item_rank_26_cities_status.getPaint().setFakeBoldText(false);
            }
            holder.item_rank_26_cities_status.setText(bean.getmQDValue() + "");
        } else {
            holder.item_rank_26_cities_status.setText("--");
            holder.item_rank_26_cities_status.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_status.getPaint().setFakeBoldText(false);
        }

        // Re-attached on each bind so the captured position fits the item now in this recycled
        // view; a tap stores it and triggers a full redraw.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPositioin = position;
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * 存放控件
     */
    private final class ViewHolder {

        public TextView item_rank_26_cities_id;
        public TextView item_rank_26_cities_name;
        public TextView item_rank_26_cities_status;

    }

    /**
     * 传入新的数据 刷新UI的方法
     */
    public void setData(List<Rank74CitiesProvincesModel> appList) {
        mAppList = appList;
        notifyDataSetChanged();
    }

}
