/*
 * Turns a list of station data rows into ListView rows. An integer mode, set by the constructor or
 * by setData, picks what fills the value column. Mode 0 shows AQI with a level name, a band
 * background and the getFispolu text. Modes 1 to 6 show one rounded concentration and move AQI to
 * the last column. getView reads the mode and the selected position on every bind, so both setData
 * and a row tap end with notifyDataSetChanged to rebind all visible rows.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.FontUtils;
import cn.valnoria.im.data.StaionDetailListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气站监测站历史小时数据界面，适配器
 */
public class StationDetailListdataAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setData runs. setData stores the caller's list
     * reference itself, so later changes to that list appear after the next notifyDataSetChanged.
     */
    private List<StaionDetailListDataModel.DataBean> mAppList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Value-column mode as read by the switch in getView: 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, 5
     * O3, 6 CO.
     */
    private int currentStation = 0;
    /**
     * Index of the last tapped row, or -1 when no row has been tapped. Only that row gets the
     * black_filter_00 background; every other row gets black_filter_10.
     */
    private int selectPositioin = -1;

    public StationDetailListdataAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    /**
     * Sets the starting mode; setData can replace it later together with the data.
     */
    public StationDetailListdataAdapter(Context c, int currentStation) {
        this(c);
        this.currentStation = currentStation;
    }

    public int getCount() {
        return mAppList.size();
    }

    public StaionDetailListDataModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    public long getItemId(int position) {
        return position;

    }

    /**
     * Rows are recycled through the ViewHolder tag, so each view touched here is set on both sides
     * of every condition below. Otherwise a reused row would keep the previous row's text,
     * background or color.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        StaionDetailListDataModel.DataBean info = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_station_detail_data, parent, false);

            holder.item_station_detail_id = convertView.findViewById(R.id.item_station_detail_id);
            holder.item_station_detail_name = convertView.findViewById(R.id.item_station_detail_name);

            holder.item_type = convertView.findViewById(R.id.item_type);
            holder.item_station_detail_type = convertView.findViewById(R.id.item_station_detail_type);

            holder.item_station_detail_level = convertView.findViewById(R.id.item_station_detail_level);
            holder.item_station_detail_status = convertView.findViewById(R.id.item_station_detail_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectPositioin == position) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }
        // The row number is 1-based, so position 0 shows "1".
        holder.item_station_detail_id.setText((position + 1) + "");

        // When NAME is empty, the name view is empty. NAME only gates the hour, which is what is
        // shown, e.g. "14" becomes "14时".
        if (!TextUtils.isEmpty(info.getNAME())) {
            holder.item_station_detail_name.setText(TextUtils.isEmpty(info.getHours()) ? "--" : info.getHours() + "时");
        } else {
            holder.item_station_detail_name.setText("");
        }


        // Modes 1 to 5 treat null, empty, "0" and "0.0" as missing and show "--". Any other string
        // is parsed as a float and rounded to a whole number, e.g. "35.6" gives 36. Text that is
        // not a number makes Float.parseFloat throw.
        switch (currentStation) {
            case 0:
                // AQI is numeric, so 0 is the missing marker here.
                holder.item_station_detail_type.setText(info.getAQI() == 0 ? "--" : (info.getAQI() + ""));
                break;
            case 1:
                if (TextUtils.isEmpty(info.getPM25()) || info.getPM25().equals("") || info.getPM25().equals("0") || info.getPM25().equals("0.0")) {
                    holder.item_station_detail_type.setText("--");
                } else {
                    holder.item_station_detail_type.setText(Math.round(Float.parseFloat(info.getPM25())) + "");
                }
                break;
            case 2:
                if (TextUtils.isEmpty(info.getPM10()) || info.getPM10().equals("") || info.getPM10().equals("0") || info.getPM10().equals("0.0")) {
                    holder.item_station_detail_type.setText("--");
                } else {
                    holder.item_station_detail_type.setText(Math.round(Float.parseFloat(info.getPM10())) + "");
                }
                break;
            case 3:
                if (TextUtils.isEmpty(info.getSO2()) || info.getSO2().equals("") || info.getSO2().equals("0") || info.getSO2().equals("0.0")) {
                    holder.item_station_detail_type.setText("--");
                } else {
                    holder.item_station_detail_type.setText(Math.round(Float.parseFloat(info.getSO2())) + "");
                }
                break;
            case 4:
                if (TextUtils.isEmpty(info.getNO2()) || info.getNO2().equals("") || info.getNO2().equals("0") || info.getNO2().equals("0.0")) {
                    holder.item_station_detail_type.setText("--");
                } else {
                    holder.item_station_detail_type.setText(Math.round(Float.parseFloat(info.getNO2())) + "");
                }
                break;
            case 5:
                if (TextUtils.isEmpty(info.getO3()) || info.getO3().equals("") || info.getO3().equals("0") || info.getO3().equals("0.0")) {
                    holder.item_station_detail_type.setText("--");
                } else {
                    holder.item_station_detail_type.setText(Math.round(Float.parseFloat(info.getO3())) + "");
                }
                break;
            case 6:
                if (TextUtils.isEmpty(info.getCO()) || info.getCO().equals("") || info.getCO().equals("0") || info.getCO().equals("0.0")) {
                    holder.item_station_detail_type.setText("--");
                } else {
                    // CO keeps one decimal by rounding x*10 and dividing by 10f, e.g. "1.26" gives
                    // round(12.6)=13, then 1.3.
                    holder.item_station_detail_type.setText(Math.round(Float.parseFloat(info.getCO()) * 10) / 10f + "");
                }
                break;
        }

        // Mode 0 fills the level and status columns from AQI. Other modes hide the level column
        // and put AQI into the status column instead.
        if (currentStation == 0) {
            holder.item_station_detail_level.setVisibility(View.VISIBLE);
            // AQI is passed as text, so 0 becomes "0" and comes back as "--".
            holder.item_station_detail_level.setText(getAQILevelName(info.getAQI() + ""));
            // A resource of 0 removes any band drawable left on a recycled row when AQI is
            // missing.
            holder.item_station_detail_type.setBackgroundResource(info.getAQI() == 0 ? 0 : getAQILevelBg(info.getAQI()));
            // At 50 or below, including the missing 0, the status is blank. Above 50 the
            // getFispolu text is converted by FontUtils.getOringinalLevel and rendered with
            // Html.fromHtml, or shows "--" when empty.
            if (info.getAQI() <= 50) {
                holder.item_station_detail_status.setText("");
            } else {
                holder.item_station_detail_status.setText(TextUtils.isEmpty(info.getFispolu()) ? "--" : Html.fromHtml(FontUtils.getOringinalLevel(info.getFispolu())));
            }
            // Only the 51–100 band uses the result_view text color; every other value, missing
            // included, uses White.
            if (info.getAQI() <= 100 && info.getAQI() > 50) {
                holder.item_station_detail_type.setTextColor(mContext.getResources().getColor(R.color.result_view));
            } else {
                holder.item_station_detail_type.setTextColor(mContext.getResources().getColor(R.color.White));
            }
        } else {
            holder.item_station_detail_level.setVisibility(View.GONE);
            holder.item_station_detail_status.setText(info.getAQI() == 0 ? "--" : info.getAQI() + "");
            // Clears a band background that a recycled row may still carry from mode 0.
            holder.item_station_detail_type.setBackgroundResource(0);
            holder.item_station_detail_type.setTextColor(mContext.getResources().getColor(R.color.White));
        }
        initStationWeight(currentStation, holder);
        // The listener captures the position of this bind. A tap stores it and refreshes, so the
        // highlight moves to that row and off the old one.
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
     * Sets the column weights; the AQI view (type 0) also shows the level column.
     */
    private void initStationWeight(int stationType, ViewHolder holder) {
        // Weights are relative: in mode 0 the id column gets 92 of 400 parts. The other branch
        // leaves out the hidden level column and splits 302 parts (78+74+74+76).
        if (stationType == 0) {
            holder.item_station_detail_id.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 92));
            holder.item_station_detail_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 79));
            holder.item_type.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 77));
            holder.item_station_detail_level.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 76));
            holder.item_station_detail_status.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 76));
        } else {
            holder.item_station_detail_id.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 78));
            holder.item_station_detail_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 74));
            holder.item_type.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 74));
            holder.item_station_detail_status.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 76));
        }
    }

    /**
     * Caches the row's views in the convertView tag. item_type is a LinearLayout that getView only
     * resizes through initStationWeight; the value text goes to item_station_detail_type.
     */
    private final class ViewHolder {
        public TextView item_station_detail_id;
        public TextView item_station_detail_name;
        public TextView item_station_detail_type;
        public TextView item_station_detail_level;
        public LinearLayout item_type;
        public TextView item_station_detail_status;


    }

    /**
     * Maps AQI text to a band name: 0 gives "--", 1–50 优, 51–100 良, 101–150 轻度污染, 151–200 中度污染,
     * 201–300 重度污染, above 300 严重污染. Negative values fall into 优, and text that is not an integer
     * makes Integer.parseInt throw.
     */
    private String getAQILevelName(String AQI) {
        String status = "--";
        if (!TextUtils.isEmpty(AQI)) {
            int quality = Integer.parseInt(AQI);
            if (quality == 0) {
                status = "--";
            } else if (quality <= 50) {
                status = "优";
            } else if (quality <= 100 && quality > 50) {
                status = "良";
            } else if (quality <= 150 && quality > 100) {
                status = "轻度污染";
            } else if (quality <= 200 && quality > 150) {
                status = "中度污染";
            } else if (quality <= 300 && quality > 200) {
                status = "重度污染";
            } else if (quality > 300) {
                status = "严重污染";
            }
        }
        return status;
    }

    /**
     * Uses the same bands as getAQILevelName, but 0 and negative values fall into the ≤50 drawable.
     * The caller handles 0 itself.
     */
    private int getAQILevelBg(int quality) {
        // For example, 120 fails the first two tests and returns bg_corner_air_qing.
        int tvBg = 0;
        if (quality <= 50) {
            tvBg = R.drawable.bg_corner_air_you;
        } else if (quality <= 100 && quality > 50) {
            tvBg = R.drawable.bg_corner_air_liang;
        } else if (quality <= 150 && quality > 100) {
            tvBg = R.drawable.bg_corner_air_qing;
        } else if (quality <= 200 && quality > 150) {
            tvBg = R.drawable.bg_corner_air_middle;
        } else if (quality <= 300 && quality > 200) {
            tvBg = R.drawable.bg_corner_air_zhong;
        } else if (quality > 300) {
            tvBg = R.drawable.bg_corner_air_yan;
        }
        return tvBg;
    }


    /**
     * Replaces the list and the mode together, then refreshes. selectPositioin is not reset, so
     * the same index stays highlighted in the new data.
     */
    public void setData(List<StaionDetailListDataModel.DataBean> data, int currentStation) {
        mAppList = data;
        this.currentStation = currentStation;
        notifyDataSetChanged();
    }

}
