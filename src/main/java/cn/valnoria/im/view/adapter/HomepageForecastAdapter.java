/*
 * Shows forecast entries, one row per HomepageForecast.DataBean, each with a time, an AQI type, an
 * AQI range and a pollutant text. The list starts empty. setData swaps in a new list and refreshes
 * the view, and getView then recycles rows through ViewHolder tags. Missing fields are shown as
 * "--". getAQILevelName turns an integer AQI string into a level name.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.data.HomepageForecast;

import java.util.ArrayList;
import java.util.List;

public class HomepageForecastAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<HomepageForecast.DataBean> mAppList = new ArrayList<>();

    public HomepageForecastAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The index argument is ignored, so this behaves like the one-argument constructor.
     */
    public HomepageForecastAdapter(Context mContext,int index) {
        this(mContext);

    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public HomepageForecast.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_page_forecast , parent, false);
            holder.item_home_page_station_id = convertView.findViewById(R.id.item_home_page_station_id);
            holder.item_home_page_station_name = convertView.findViewById(R.id.item_home_page_station_name);
            holder.item_home_page_station_type = convertView.findViewById(R.id.item_home_page_station_type);
            holder.item_home_page_station_status = convertView.findViewById(R.id.item_home_page_station_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        HomepageForecast.DataBean item = getItem(position);
        // Only null falls back to "--" here. An empty time string shows as an empty cell, unlike
        // the other fields, which test with TextUtils.isEmpty.
        if (item.getTIMEDATE() != null){
            holder.item_home_page_station_id.setText(item.getTIMEDATE());
        }else {
            holder.item_home_page_station_id.setText("--");
        }
        if (!TextUtils.isEmpty(item.getAQITYPE())){
            holder.item_home_page_station_name.setText(item.getAQITYPE());
        }else {
            holder.item_home_page_station_name.setText("--");
        }

        // Missing ends are left out but the separator stays. Low "50" with no high gives "50 - ",
        // and neither end gives " - ".
        String aqiRange = "";
        if (!TextUtils.isEmpty(item.getAQILOW())){
            aqiRange += item.getAQILOW();
        }
        aqiRange += " - ";
        if (!TextUtils.isEmpty(item.getAQIHIGH())){
            aqiRange += item.getAQIHIGH();
        }
        holder.item_home_page_station_type.setText(aqiRange);
        if (!TextUtils.isEmpty(item.getPOLLUTANT())){
            // The pollutant text goes through FontUtils.getOringinalLevel, and the returned string
            // is rendered as HTML markup.
            holder.item_home_page_station_status.setText(Html.fromHtml(FontUtils.getOringinalLevel(item.getPOLLUTANT())));
        }else {
            holder.item_home_page_station_status.setText("--");
        }
        return convertView;
    }

    /**
     * Despite the field names, these show the time, AQI type, AQI range and pollutant text, in
     * that order.
     */
    private final class ViewHolder  {
        public TextView item_home_page_station_id;
        public TextView item_home_page_station_name;
        public TextView item_home_page_station_type;
        public TextView item_home_page_station_status;
    }

    /**
     * Buckets are upper-inclusive: up to 50, 51–100, 101–150, 151–200, 201–300 and above 300. So
     * "120" gives the third name and any negative number the first. Null or empty input gives
     * "--", and a non-integer string makes Integer.parseInt throw.
     */
    private String getAQILevelName(String aqi) {
        if (!TextUtils.isEmpty(aqi)) {
            int inputNumber = Integer.parseInt(aqi);
            if (inputNumber <= 50) {
                return "优";
            } else if (inputNumber <= 100 && inputNumber > 50) {
                return "良";
            } else if (inputNumber <= 150 && inputNumber > 100) {
                return "轻度污染";
            } else if (inputNumber <= 200 && inputNumber > 150) {
                return "中度污染";
            } else if (inputNumber <= 300 && inputNumber > 200) {
                return "重度污染";
            } else if (inputNumber > 300) {
                return "严重污染";
            }
        }
        return "--";
    }

    public void setData(List<HomepageForecast.DataBean> appList) {
        // Keeps the given list object itself, not a copy. notifyDataSetChanged then makes the
        // attached view redraw its rows from it.
        this.mAppList = appList;
        notifyDataSetChanged();
    }
}
