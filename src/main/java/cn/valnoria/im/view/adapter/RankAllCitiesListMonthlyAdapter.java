/*
 * Lists cities ranked for a monthly measure chosen at construction. For summary measures the value
 * comes from getValu and the city from getName; for pollutants the value comes from that
 * pollutant's getter and the city from getCName. Tapping a row stores its position and redraws,
 * and getView then paints that row's background differently. setData replaces the list and
 * redraws.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.data.AirAllCitiesMonthlyModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class RankAllCitiesListMonthlyAdapter extends BaseAdapter {
    private List<AirAllCitiesMonthlyModel.DataBean> mAppList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CityTable> localCityList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is marked until the first tap.
     */
    private int selectPositioin = -1;//被选中的位置
    /**
     * Compared against the switch cases in getView. A value that matches no case leaves the name
     * and value text unset for that row.
     */
    private String type;

    public RankAllCitiesListMonthlyAdapter(Context context, String type) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AirAllCitiesMonthlyModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AirAllCitiesMonthlyModel.DataBean node = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rank_all_cities, parent, false);
            holder.item_rank_all_cities_id = convertView.findViewById(R.id.item_rank_all_cities_id);
            holder.item_rank_all_cities_name = convertView.findViewById(R.id.item_rank_all_cities_name);
            holder.item_rank_all_cities_aqi = convertView.findViewById(R.id.item_rank_all_cities_aqi);
            holder.item_rank_all_cities_status = convertView.findViewById(R.id.item_rank_all_cities_status);
            // The spacer is hidden once at inflation, and recycled rows keep that state.
            holder.spaceofBetweenidname = convertView.findViewById(R.id.spaceofBetweenidname);
            holder.spaceofBetweenidname.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both backgrounds are set on every bind, so a recycled view does not carry the mark to
        // another position.
        if (position == selectPositioin) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        holder.item_rank_all_cities_id.setText(position + 1 + "");

        // Each case picks both the name getter and the value format.
        switch (type) {
            case "zhzs"://综合指数
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getName()) ? "--" : node.getName());
                // No zero check here, unlike the pollutant cases, so a value of 0 is shown as a
                // number rather than "--".
                holder.item_rank_all_cities_aqi.setText(MathUtils.mathRound(node.getValu(), 2) + "");
                break;
            case "ylts"://优良天数
            // Both day counts share this branch and are rounded to whole numbers, so 17.6 shows
            // "18".
            case "zwrts"://重污染天数
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getName()) ? "--" : node.getName());
                holder.item_rank_all_cities_aqi.setText(Math.round(node.getValu()) + "");
                break;
            // "yll" passes 1 as the digit argument to MathUtils.mathRound and appends a percent
            // sign.
            case "yll":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getName()) ? "--" : node.getName());
                holder.item_rank_all_cities_aqi.setText(MathUtils.mathRound(node.getValu(), 1) + "%");
                break;
            // Pollutant cases show "--" when the value is exactly 0 and otherwise round to a whole
            // number, so 35.5 shows "36".
            case "pm25":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());
                holder.item_rank_all_cities_aqi.setText(node.getPm25() == 0 ? "--" : Math.round(node.getPm25()) + "");
                break;
            case "pm10":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());
                holder.item_rank_all_cities_aqi.setText(node.getPm10() == 0 ? "--" : Math.round(node.getPm10()) + "");
                break;
            case "so2":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());
                holder.item_rank_all_cities_aqi.setText(node.getSo2() == 0 ? "--" : Math.round(node.getSo2()) + "");
                break;
            case "no2":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());
                holder.item_rank_all_cities_aqi.setText(node.getNo2() == 0 ? "--" : Math.round(node.getNo2()) + "");
                break;
            case "co":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());
                // CO keeps one digit through MathUtils.mathRound, while the other pollutants round
                // to whole numbers.
                holder.item_rank_all_cities_aqi.setText(node.getCo() == 0 ? "--" : MathUtils.mathRound(node.getCo(), 1) + "");
                break;
            case "o3":
                holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());
                // O3 has no zero check, so a value of 0 shows "0".
                holder.item_rank_all_cities_aqi.setText(Math.round(node.getO3()) + "");
                break;
        }
        holder.item_rank_all_cities_status.setVisibility(View.GONE);
        // The listener is re-attached on each bind so it captures this row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPositioin = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        public TextView item_rank_all_cities_id;
        public TextView item_rank_all_cities_name;
        public TextView item_rank_all_cities_aqi;//AQI
        public TextView item_rank_all_cities_status;
        public TextView spaceofBetweenidname;
    }

    /**
     * Keeps the passed list itself and redraws. The marked index is kept, so it refers to the same
     * position in the new list.
     */
    public void setData(List<AirAllCitiesMonthlyModel.DataBean> dataBean) {
        mAppList = dataBean;
        notifyDataSetChanged();
    }
}
