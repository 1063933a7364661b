/*
 * Shows a ranked list of cities with one pollutant value per row, where the pollutant is fixed at
 * construction by the type string, and lets the user mark one row by tapping it. setData swaps in
 * the list and redraws. Each tap stores the tapped position and redraws, so getView can repaint
 * backgrounds with that row marked.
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
import cn.valnoria.im.data.AirProvinceAllCitisModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class RankAllCitiesListAdapter extends BaseAdapter {
    private List<AirProvinceAllCitisModel.DataBean> mAppList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CityTable> localCityList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is marked until the first tap.
     */
    private int selectPositioin = -1;//被选中的位置
    /**
     * Fixed for the adapter's lifetime; it picks which getter feeds the value column.
     */
    private String type;

    public RankAllCitiesListAdapter(Context context, String type) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AirProvinceAllCitisModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AirProvinceAllCitisModel.DataBean node = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rank_all_cities, parent, false);
            holder.item_rank_all_cities_id = convertView.findViewById(R.id.item_rank_all_cities_id);
            holder.item_rank_all_cities_name = convertView.findViewById(R.id.item_rank_all_cities_name);
            holder.item_rank_all_cities_aqi = convertView.findViewById(R.id.item_rank_all_cities_aqi);
            // The spacer is hidden once when the row is inflated, and recycled rows keep it
            // hidden.
            holder.spaceofBetweenidname = convertView.findViewById(R.id.spaceofBetweenidname);
            holder.spaceofBetweenidname.setVisibility(View.GONE);
            holder.item_rank_all_cities_status = convertView.findViewById(R.id.item_rank_all_cities_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is set on every bind, not just for the marked row, so a recycled view
        // never carries the highlight to another position.
        if (position == selectPositioin) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        holder.item_rank_all_cities_id.setText(position + 1 + "");
        holder.item_rank_all_cities_name.setText(TextUtils.isEmpty(node.getName()) ? "--" : node.getName());

        // A value of exactly 0 shows "--"; any other value is rounded to a whole number with
        // Math.round, so 12.5 shows "13". For a type outside these six, no value text is set.
        if (type.equals("pm25")) {
            holder.item_rank_all_cities_aqi.setText(node.getPm25() == 0 ? "--" : Math.round(node.getPm25()) + "");
        } else if (type.equals("pm10")) {
            holder.item_rank_all_cities_aqi.setText(node.getPm10() == 0 ? "--" : Math.round(node.getPm10()) + "");
        } else if (type.equals("so2")) {
            holder.item_rank_all_cities_aqi.setText(node.getSo2() == 0 ? "--" : Math.round(node.getSo2()) + "");
        } else if (type.equals("no2")) {
            holder.item_rank_all_cities_aqi.setText(node.getNo2() == 0 ? "--" : Math.round(node.getNo2()) + "");
        } else if (type.equals("co")) {
            // CO alone goes through MathUtils.getStrData, with 1 as its digit argument, instead of
            // Math.round.
            holder.item_rank_all_cities_aqi.setText(node.getCo() == 0 ? "--" : MathUtils.getStrData(node.getCo(), 1) + "");
        } else if (type.equals("o3")) {
            holder.item_rank_all_cities_aqi.setText(node.getO3() == 0 ? "--" : Math.round(node.getO3()) + "");
        }
        holder.item_rank_all_cities_status.setVisibility(View.GONE);
        // A new listener is attached on each bind so it captures this row's current position;
        // otherwise a recycled view would mark the row it first showed.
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
     * Keeps the passed list itself and redraws. The marked index is not reset, so it points to the
     * same position in the new list.
     */
    public void setData(List<AirProvinceAllCitisModel.DataBean> dataBean) {
        mAppList = dataBean;
        notifyDataSetChanged();
    }
}
