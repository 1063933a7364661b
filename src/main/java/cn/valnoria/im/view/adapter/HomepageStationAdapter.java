/*
 * Binds station rows for a home-page list, where one integer mode picks the reading each row
 * shows: mode 0 is AQI, and modes 1 to 6 are PM2.5, PM10, SO2, NO2, O3 and CO. A caller loads rows
 * and mode together through setData, which swaps in the list and redraws. getView then recycles
 * each row's views through a ViewHolder and fills the number, suffixed name and reading, plus the
 * AQI extras in mode 0. It also attaches a click that opens StationInfoDetailsActivity for that
 * station. The two private helpers turn an AQI string into a level label and a band background,
 * and only mode 0 uses them.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import cn.valnoria.im.data.HomepageStationModel;
import cn.valnoria.im.fragment.MainFragment;
import cn.valnoria.im.view.StationInfoDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomepageStationAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to look up text colors and to start the details activity when a row is
     * clicked.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 before setData runs; setData then replaces this reference
     * with the caller's list rather than copying it.
     */
    private List<HomepageStationModel.DataBean> mAppList = new ArrayList<>();

    /**
     * Display mode read in getView: 0 shows AQI with its level, color and pollutant status, and 1
     * to 6 each select one pollutant. Any other value leaves the reading text as the recycled row
     * had it.
     */
    private int currentStation = 0;
    /**
     * Sent to the details activity as the "isCounty" extra; when true, names that are not
     * national-control points get no suffix.
     */
    private boolean isCounty = false;

    public HomepageStationAdapter(Context mContext) {

        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * This only stores the flag into isCounty and does not redraw, so it takes effect on the next
     * bind of each row.
     */
    public void setProvince(boolean isCounty) {
        this.isCounty = isCounty;
    }

    /**
     * Presets the mode; setData overwrites it on every load.
     */
    public HomepageStationAdapter(Context mContext, int currentStation) {

        this(mContext);
        this.currentStation = currentStation;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public HomepageStationModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift whenever setData changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomepageStationModel.DataBean station = getItem(position);

        ViewHolder holder = null;
        // Views are looked up only when a row is inflated, and recycled rows reuse the holder
        // stored in the tag. Because of this, every later step must set each property again rather
        // than rely on layout defaults.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_page_station, parent, false);
            holder.item_home_page_station_id = convertView.findViewById(R.id.item_home_page_station_id);
            holder.item_home_page_station_name = convertView.findViewById(R.id.item_home_page_station_name);
            // Keeps the name selected, which a TextView needs before a marquee ellipsize will
            // scroll.
            holder.item_home_page_station_name.setSelected(true);
            holder.item_home_page_station_type = convertView.findViewById(R.id.item_home_page_station_type);
            holder.item_home_page_station_level = convertView.findViewById(R.id.item_home_page_station_level);
            holder.item_home_page_station_status = convertView.findViewById(R.id.item_home_page_station_status);
            holder.item_home_page_station_position = convertView.findViewById(R.id.item_home_page_station_position);
            holder.ll_type = convertView.findViewById(R.id.ll_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Widths are set on every bind because a recycled row may come from the other mode. In AQI
        // mode the number and reading columns get fixed widths from MainFragment; in the other
        // modes both share one params object with width dp0 and weight 1.
        if (currentStation == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainFragment.dp40, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.item_home_page_station_id.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams typeLayoutParams = new LinearLayout.LayoutParams(MainFragment.dp60, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.ll_type.setLayoutParams(typeLayoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainFragment.dp0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            holder.item_home_page_station_id.setLayoutParams(layoutParams);
            holder.ll_type.setLayoutParams(layoutParams);
        }

        // Row numbers are 1-based, so position 0 shows "1".
        holder.item_home_page_station_id.setText((position + 1) + "");

        // When NAME is empty the name view is not set, so a recycled row keeps its previous name.
        // A CONTROLLEVEL of "1" adds "(国)". Otherwise county mode shows the bare name, and the
        // other mode adds "(省)" except for one literally matched station name, which takes its own
        // suffix.
        if (!TextUtils.isEmpty(station.getNAME())) {
            //国控点
            if (!TextUtils.isEmpty(station.getCONTROLLEVEL()) && "1".equals(station.getCONTROLLEVEL())) {
                holder.item_home_page_station_name.setText(station.getNAME() + "(国)");
            } else {
                if (isCounty) {
                    holder.item_home_page_station_name.setText(station.getNAME());
                } else {
                    holder.item_home_page_station_name.setText(String.format("%s%s", station.getNAME(), "跑马岭".equals(station.getNAME()) ? "(对照点不考核)" : "(省)"));
                }
            }
        }
        // Each pollutant case shows "--" for empty, "0" and "0.0", and otherwise rounds the parsed
        // float to a whole number; for example PM2.5 "35.6" shows "36". Other zero spellings such
        // as "0.00" pass the check and show "0". In case 0 the AQI is only checked for empty or
        // "0" and is shown as given.
        switch (currentStation) {
            case 0:
                holder.item_home_page_station_type.setText(TextUtils.isEmpty(station.getAQI()) || "0".equals(station.getAQI()) ? "--" : station.getAQI());
                break;
            case 1:
                if (!TextUtils.isEmpty(station.getPM25()) && !station.getPM25().equals("") && !station.getPM25().equals("0") && !station.getPM25().equals("0.0")) {
                    holder.item_home_page_station_type.setText(String.format(Locale.CHINA, "%d", Math.round(Float.parseFloat(station.getPM25()))));
                } else {
                    holder.item_home_page_station_type.setText("--");
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(station.getPM10()) && !station.getPM10().equals("") && !station.getPM10().equals("0") && !station.getPM10().equals("0.0")) {
                    holder.item_home_page_station_type.setText(Math.round(Float.parseFloat(station.getPM10())) + "");
                } else {
                    holder.item_home_page_station_type.setText("--");
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(station.getSO2()) && !station.getSO2().equals("") && !station.getSO2().equals("0") && !station.getSO2().equals("0.0")) {
                    holder.item_home_page_station_type.setText(Math.round(Float.parseFloat(station.getSO2())) + "");
                } else {
                    holder.item_home_page_station_type.setText("--");
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(station.getNO2()) && !station.getNO2().equals("") && !station.getNO2().equals("0") && !station.getNO2().equals("0.0")) {
                    holder.item_home_page_station_type.setText(Math.round(Float.parseFloat(station.getNO2())) + "");
                } else {
                    holder.item_home_page_station_type.setText("--");
                }
                break;
            case 5:

                if (!TextUtils.isEmpty(station.getO3()) && !station.getO3().equals("") && !station.getO3().equals("0") && !station.getO3().equals("0.0")) {
                    holder.item_home_page_station_type.setText(Math.round(Float.parseFloat(station.getO3())) + "");
                } else {
                    holder.item_home_page_station_type.setText("--");
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(station.getCO()) && !station.getCO().equals("") && !station.getCO().equals("0") && !station.getCO().equals("0.0")) {
                    // CO keeps one decimal: "1.26" becomes 12.6, rounds to 13 and divides back to
                    // "1.3", while "2" shows "2.0".
                    holder.item_home_page_station_type.setText((float) Math.round(Float.parseFloat(station.getCO()) * 10) / 10 + "");
                } else {
                    holder.item_home_page_station_type.setText("--");
                }
                break;
        }

        if (currentStation == 0) {
            holder.item_home_page_station_level.setVisibility(View.VISIBLE);
            // getAQILevelName and getAQILevelBg round the AQI, like the float parse below, so an AQI
            // like "52.0" is accepted.
            holder.item_home_page_station_level.setText(getAQILevelName(station.getAQI()));
            // A literal "0" clears the background. An empty AQI goes to getAQILevelBg, which
            // returns 0, and setBackgroundResource(0) also removes it.
            if ("0".equals(station.getAQI())) {
                holder.item_home_page_station_type.setBackground(null);
            } else {
                holder.item_home_page_station_type.setBackgroundResource(getAQILevelBg(station.getAQI()));
            }
            // The unrounded float drives the status and color below, and an empty AQI counts as 0.
            float aqi = TextUtils.isEmpty(station.getAQI()) ? 0 : Float.parseFloat(station.getAQI());
            holder.item_home_page_station_status.setVisibility(View.VISIBLE);
            // Up to 50 the status is blank. Above 50 the Fispolu text is run through
            // FontUtils.getOringinalLevel and rendered as HTML, or shown as "--" when empty. Any
            // exception there is only printed, so the row keeps its earlier status text.
            if (aqi <= 50) {
                holder.item_home_page_station_status.setText("");
            } else {
                try {
                    holder.item_home_page_station_status.setText(!TextUtils.isEmpty(station.getFispolu()) ? Html.fromHtml(FontUtils.getOringinalLevel(station.getFispolu())) : "--");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only AQI above 50 and up to 100 gets the result_view color; every other value,
            // including empty or 0, gets white text.
            if (aqi <= 100 && aqi > 50) {
                holder.item_home_page_station_type.setTextColor(mContext.getResources().getColor(R.color.result_view));
            } else {
                holder.item_home_page_station_type.setTextColor(mContext.getResources().getColor(R.color.White));
            }
            // The position view is hidden in AQI mode and shown in the pollutant modes.
            holder.item_home_page_station_position.setVisibility(View.GONE);
        } else {
            holder.item_home_page_station_status.setVisibility(View.GONE);
            holder.item_home_page_station_level.setVisibility(View.GONE);
            if (TextUtils.isEmpty(station.getAQI()) || station.getAQI().equals("") || station.getAQI().equals("0") || station.getAQI().equals("0.0")) {
                holder.item_home_page_station_status.setText("--");
            } else {
                holder.item_home_page_station_status.setText(Math.round(Float.parseFloat(station.getAQI())) + "");
            }
            // Background and color are reset here because a recycled row may still carry the AQI
            // band drawable and color from mode 0.
            holder.item_home_page_station_type.setBackgroundResource(0);
            holder.item_home_page_station_type.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_home_page_station_position.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so a click always opens this row's station, passed
        // under "STATION_INFO" as a Serializable or Parcelable extra. Every row sends the first
        // row's STARTTIME as "TIME".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StationInfoDetailsActivity.class);
                intent.putExtra("isCounty", isCounty);
                intent.putExtra("STATION_INFO", station);
                intent.putExtra("TIME", mAppList.get(0).getSTARTTIME());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Maps an AQI, rounded, to its level label: 0 or empty is "--", then the bands 1–50, 51–100,
     * 101–150, 151–200, 201–300 and above 300. A negative value also stays "--".
     */
    private String getAQILevelName(String aqi) {
        String res = "--";
        if (!TextUtils.isEmpty(aqi)) {
            int aqii = Math.round(Float.parseFloat(aqi));
            if (aqii == 0) {
                res = "--";
            } else if (aqii <= 50 && aqii > 0) {
                res = "优";
            } else if (aqii <= 100 && aqii > 50) {
                res = "良";
            } else if (aqii <= 150 && aqii > 100) {
                res = "轻度污染";
            } else if (aqii <= 200 && aqii > 150) {
                res = "中度污染";
            } else if (aqii <= 300 && aqii > 200) {
                res = "重度污染";
            } else if (aqii > 300) {
                res = "严重污染";
            }
        }
        return res;
    }

    /**
     * Maps an AQI, rounded, to its band background. Zero and negative values fall into the first
     * band, and an empty string returns 0, meaning no drawable.
     */
    private int getAQILevelBg(String aqi) {
        if (!TextUtils.isEmpty(aqi)) {
            int aqii = Math.round(Float.parseFloat(aqi));
            if (aqii <= 50) {
                return R.drawable.bg_corner_air_you;
            } else if (aqii <= 100 && aqii > 50) {
                return R.drawable.bg_corner_air_liang;
            } else if (aqii <= 150 && aqii > 100) {
                return R.drawable.bg_corner_air_qing;
            } else if (aqii <= 200 && aqii > 150) {
                return R.drawable.bg_corner_air_middle;
            } else if (aqii <= 300 && aqii > 200) {
                return R.drawable.bg_corner_air_zhong;
            } else if (aqii > 300) {
                return R.drawable.bg_corner_air_yan;
            }
        }
        return 0;
    }

    /**
     * Replaces the list and the mode together and redraws; the list is held by reference, not
     * copied.
     */
    public void setData(List<HomepageStationModel.DataBean> mAppList, int currentStation) {
        this.mAppList = mAppList;
        this.currentStation = currentStation;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views so findViewById runs only once per inflated row; it is stored as the
     * row view's tag.
     */
    private final class ViewHolder {

        public TextView item_home_page_station_id;
        public TextView item_home_page_station_name;
        public TextView item_home_page_station_type;
        public TextView item_home_page_station_level;
        public TextView item_home_page_station_position;
        public TextView item_home_page_station_status;
        public LinearLayout ll_type;
    }
}
