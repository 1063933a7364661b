/*
 * Binds a list of city air-quality forecast entries to list rows, each row showing a level label,
 * an AQI range and a primary-pollutant text. The type string given at construction picks which of
 * two field sets on every entry is shown. The level label of that set also picks one background
 * color, which is applied to all three cells. Data arrives through setData, which swaps in the
 * list and asks the view to redraw. Rows are recycled through a view holder stored as each row's
 * tag.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.data.AirCityPredictionNewModel.DataBean;

import java.util.ArrayList;
import java.util.List;

public class AirCityPredictionListNewAdapter extends BaseAdapter {


    /**
     * 类作用描述 ： 适配器构造方法
     */
    public AirCityPredictionListNewAdapter(Context context,String type) {
        // Only "1" selects the first field set in getView; any other value, including null,
        // selects the second set.
        this.type = type;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        DataBean item = getItem(position);

        // The layout is inflated and the three text views are looked up only when no recycled row
        // is passed in; otherwise the holder saved as the row's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_air_city_prediction_list,
                    parent, false);

            holder.air_quality = convertView
                    .findViewById(R.id.air_quality);
            holder.aqi = convertView.findViewById(R.id.aqi);
            holder.pm = convertView.findViewById(R.id.pm);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if("1".equals(type)){
            holder.air_quality.setText(item.getLEVEL1());
            // Low and high bounds are joined with a hyphen, so 50 and 100 give "50-100".
            holder.aqi.setText(item.getLOW1()+"-"+item.getHIGH1());
            // Html.fromHtml renders any markup in the string returned by FontUtils as styled text
            // rather than raw tags.
            holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(item.getFIRSTPOLL1())));
            // getColor always returns a "#RRGGBB" string, so Color.parseColor gets a parseable
            // value even for an unknown level.
            holder.air_quality.setBackgroundColor(Color.parseColor(getColor(item.getLEVEL1())));
            holder.aqi.setBackgroundColor(Color.parseColor(getColor(item.getLEVEL1())));
            holder.pm.setBackgroundColor(Color.parseColor(getColor(item.getLEVEL1())));
        }else{
            holder.air_quality.setText(item.getLEVEL2());
            holder.aqi.setText(item.getLOW2()+"-"+item.getHIGH2());
            holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(item.getFIRSTPOLL2())));
            holder.air_quality.setBackgroundColor(Color.parseColor(getColor(item.getLEVEL2())));
            holder.aqi.setBackgroundColor(Color.parseColor(getColor(item.getLEVEL2())));
            holder.pm.setBackgroundColor(Color.parseColor(getColor(item.getLEVEL2())));
        }
        return convertView;
    }

    /**
     * Keeps the given list itself rather than a copy, then notifyDataSetChanged makes the list
     * view call getCount and getView again.
     */
    public void setData(List<DataBean> data){
        mAppList = data;
        notifyDataSetChanged();
    }

    /**
     * Maps a level label to a hex color by exact string match, covering the single levels and the
     * hyphenated in-between ranges; null or any unmatched label falls through to grey "#CCCCCC".
     */
    public String getColor(String color){
        if("优".equals(color)){
            return "#00E400";
        }else if("优-良".equals(color)){
            return "#ACF742";
        }else if("良".equals(color)){
            return "#FFFF00";
        }else if("良-轻度".equals(color)){
            return "#FFD34D";
        }else if("轻度污染".equals(color)){
            return "#FF7E00";
        }else if("轻度-中度".equals(color)){
            return "#FC6B3E";
        }else if("中度污染".equals(color)){
            return "#FF0000";
        }else if("中度-重度".equals(color)){
            return "#DB3C69";
        }else if("重度污染".equals(color)){
            return "#99004C";
        }else if("重度-严重".equals(color)){
            return "#A4316F";
        }else if("严重污染".equals(color)){
            return "#7E0023";
        }

        return "#CCCCCC";
    }


    private final class ViewHolder {

        public TextView air_quality;
        public TextView aqi;
        public TextView pm;
    }

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<DataBean> mAppList = new ArrayList<DataBean>();
    private String type;


}
