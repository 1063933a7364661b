/*
 * Lists cities ranked for one pollutant in the current month. Every row reads the same getVal
 * value, and the pollutant type given at construction only decides how that value is rounded.
 * Tapping a row stores its position and redraws so getView can paint that row as marked. setData
 * swaps the list and redraws.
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
import cn.valnoria.im.data.AirAllCitiesThisMonthModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class RankAllCitiesListThisMonthAdapter extends BaseAdapter {
    private List<AirAllCitiesThisMonthModel.DataBean> mAppList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CityTable> localCityList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is marked until the first tap.
     */
    private int selectPositioin = -1;//被选中的位置
    private String type;

    public RankAllCitiesListThisMonthAdapter(Context context, String type) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AirAllCitiesThisMonthModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AirAllCitiesThisMonthModel.DataBean node = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rank_all_cities, parent, false);
            holder.item_rank_all_cities_id = convertView.findViewById(R.id.item_rank_all_cities_id);
            holder.item_rank_all_cities_name = convertView.findViewById(R.id.item_rank_all_cities_name);
            holder.item_rank_all_cities_aqi = convertView.findViewById(R.id.item_rank_all_cities_aqi);
            holder.item_rank_all_cities_status = convertView.findViewById(R.id.item_rank_all_cities_status);
            // The spacer is hidden once at inflation, and recycled rows keep it hidden.
            holder.spaceofBetweenidname = convertView.findViewById(R.id.spaceofBetweenidname);
            holder.spaceofBetweenidname.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both backgrounds are set on every bind, so a recycled view does not keep the mark from
        // an earlier position.
        if (position == selectPositioin) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        holder.item_rank_all_cities_id.setText(position + 1 + "");
        // The city comes from getCName, falling back to "--" when it is empty.
        holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getCName()) ? "--" : node.getCName());

        // Every branch reads getVal with no zero check, so 0 shows "0" rather than "--".
        // Math.round gives whole numbers, so 41.5 shows "42". A type outside these six sets no
        // value text.
        if (type.equals("pm25")) {
            holder.item_rank_all_cities_aqi.setText(Math.round(node.getVal()) + "");
        } else if (type.equals("pm10")) {
            holder.item_rank_all_cities_aqi.setText(Math.round(node.getVal()) + "");
        } else if (type.equals("so2")) {
            holder.item_rank_all_cities_aqi.setText(Math.round(node.getVal()) + "");
        } else if (type.equals("no2")) {
            holder.item_rank_all_cities_aqi.setText(Math.round(node.getVal()) + "");
        } else if (type.equals("co")) {
            // CO is the only type kept to one digit, passing 1 to MathUtils.mathRound.
            holder.item_rank_all_cities_aqi.setText(MathUtils.mathRound(node.getVal(), 1) + "");
        } else if (type.equals("o3")) {
            holder.item_rank_all_cities_aqi.setText(Math.round(node.getVal()) + "");
        }
        holder.item_rank_all_cities_status.setVisibility(View.GONE);
        // The listener is re-attached on each bind so the click captures this row's current
        // position.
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
     * Keeps the passed list itself and redraws. The marked index is not cleared, so it refers to
     * the same position in the new list.
     */
    public void setData(List<AirAllCitiesThisMonthModel.DataBean> dataBean) {
        mAppList = dataBean;
        notifyDataSetChanged();
    }
}
