/*
 * Shows air-quality forecast rows, each with a level, a low-high range and a primary pollutant,
 * colored by level. The adapter works in one of two modes. When setData7 has given a non-empty
 * Data7Bean list, rows come from that list, and the constructor's type string picks which of its
 * seven numbered field sets to show. Otherwise rows come from the DataBean list given to setData,
 * which has two field sets. getColor maps the level text to a color string that Color.parseColor
 * turns into each cell's background, and the pollutant text passes through
 * FontUtils.getOringinalLevel and Html.fromHtml before display.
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
import cn.valnoria.im.data.AirCityPredictionNewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AirCityPredictionListAdapter extends BaseAdapter   {

    private List<AirCityPredictionNewModel.DataBean> mAppList = new ArrayList<>();

    private List<AirCityPredictionNewModel.Data7Bean> mAppList7 = new ArrayList<>();

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Selects the field set. "1" picks the first set for either list. For DataBean rows, any other
     * value picks the second set. For Data7Bean rows, "2" to "6" pick their own set, and any other
     * value, null included, picks the seventh.
     */
    private String type;
    public AirCityPredictionListAdapter(Context c,String types) {
        type =types;
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The Data7Bean list wins whenever it has items; for example, 3 items there and 5 in the
        // DataBean list give a count of 3.
        return mAppList7.size()==0?mAppList.size():mAppList7.size();
    }

    /**
     * getView calls this only in DataBean mode; Data7Bean rows are read directly from mAppList7.
     */
    @Override
    public AirCityPredictionNewModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The mode is checked again on every bind, so after notifyDataSetChanged a later setData7
        // switches all rows at once. Both branches inflate the same layout, so a view recycled
        // across a mode change still has a valid ViewHolder tag.
        if (mAppList7.size()==0){
            AirCityPredictionNewModel.DataBean info = getItem(position);

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_air_city_prediction_list, parent, false);
                holder.air_quality = convertView.findViewById(R.id.air_quality);
                holder.aqi = convertView.findViewById(R.id.aqi);
                holder.pm = convertView.findViewById(R.id.pm);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if ("1".equals(type)){
                holder.air_quality.setText(info.getLEVEL1());
                // The range is built by string concatenation, so the low and high values appear in
                // their string forms joined by a hyphen; for example, 35 and 75 become "35-75".
                holder.aqi.setText(info.getLOW1()+"-"+info.getHIGH1());
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL1())));
                // All three cells get the same background, which is derived from the level text
                // shown in the first cell.
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL1())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL1())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL1())));
            }else {
                holder.air_quality.setText(info.getLEVEL2());
                holder.aqi.setText(info.getLOW2()+"-"+info.getHIGH2());
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL2())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL2())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL2())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL2())));
            }
        }else {
            AirCityPredictionNewModel.Data7Bean info = mAppList7.get(position);

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_air_city_prediction_list, parent, false);
                holder.air_quality = convertView.findViewById(R.id.air_quality);
                holder.aqi = convertView.findViewById(R.id.aqi);
                holder.pm = convertView.findViewById(R.id.pm);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if ("1".equals(type)){
                holder.air_quality.setText(info.getLEVEL1());
                // %d needs integer values for LOW and HIGH, and the default locale decides the
                // digits used; for example, LOW1 50 and HIGH1 100 give "50-100".
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW1(),info.getHIGH1()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL1())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL1())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL1())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL1())));
            }else if ("2".equals(type)){
                holder.air_quality.setText(info.getLEVEL2());
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW2(),info.getHIGH2()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL2())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL2())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL2())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL2())));
            }else if ("3".equals(type)){
                holder.air_quality.setText(info.getLEVEL3());
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW3(),info.getHIGH3()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL3())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL3())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL3())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL3())));
            }else if ("4".equals(type)){
                holder.air_quality.setText(info.getLEVEL4());
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW4(),info.getHIGH4()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL4())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL4())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL4())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL4())));
            }else if ("5".equals(type)){
                holder.air_quality.setText(info.getLEVEL5());
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW5(),info.getHIGH5()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL5())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL5())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL5())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL5())));
            }else if ("6".equals(type)){
                holder.air_quality.setText(info.getLEVEL6());
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW6(),info.getHIGH6()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL6())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL6())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL6())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL6())));
            }else {
                holder.air_quality.setText(info.getLEVEL7());
                holder.aqi.setText(String.format(Locale.getDefault(),"%d-%d",info.getLOW7(),info.getHIGH7()));
                holder.pm.setText(Html.fromHtml(FontUtils.getOringinalLevel(info.getFIRSTPOLL7())));
                holder.air_quality.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL7())));
                holder.aqi.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL7())));
                holder.pm.setBackgroundColor(Color.parseColor(getColor(info.getLEVEL7())));
            }
        }

        return convertView;
    }


    private final class ViewHolder {
        public TextView air_quality;
        public TextView aqi;
        public TextView pm;
    }


    public void setData(List<AirCityPredictionNewModel.DataBean> appList){
        this.mAppList = appList;
        notifyDataSetChanged();
    }
    /**
     * Passing a non-empty list switches the adapter into Data7Bean mode until an empty list is
     * given here again.
     */
    public void setData7(List<AirCityPredictionNewModel.Data7Bean> appList){
        this.mAppList7 = appList;
        notifyDataSetChanged();

    }
    /**
     * Matches the text exactly against eleven level names, both single and ranged. Any other text,
     * null included, returns the grey "#CCCCCC", so a cell with an unknown level still gets a
     * color that Color.parseColor accepts.
     */
    public String  getColor(String name){
       if ("优".equals(name)){
           return "#00E400";
       }else if ("优-良".equals(name)){
           return "#ACF742";
       }else if ("良".equals(name)){
           return "#FFFF00";
       }else if ("良-轻度".equals(name)){
           return "#FFD34D";
       }else if ("轻度污染".equals(name)){
           return "#FF7E00";
       }else if ("轻度-中度".equals(name)){
           return "#FC6B3E";
       }else if ("中度污染".equals(name)){
           return "#FF0000";
       }else if ("中度-重度".equals(name)){
           return "#DB3C69";
       }else if ("重度污染".equals(name)){
           return "#99004C";
       }else if ("重度-严重".equals(name)){
           return "#A4316F";
       }else if ("严重污染".equals(name)){
           return "#7E0023";
       }
        return "#CCCCCC";
    }

}
