/*
 * Renders each data row as a horizontal strip of cells, one per calendar entry, using the cell
 * count given to setData. setData swaps the row list and the cell count and triggers a redraw.
 * getView reuses the row container, and addGridItem rebuilds its cells from scratch on every bind.
 * Cell text format and size depend on the static ProvinceCalendarGridActivity.polu value. Cell
 * background and text color depend on the entry's IAQI value, through getLevelBg.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.ProvinceCalendarGridModel;
import cn.valnoria.im.view.ProvinceCalendarGridActivity;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class ProvinceCalendarRightInfoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ProvinceCalendarGridModel.DataBean> mAppList = new ArrayList<ProvinceCalendarGridModel.DataBean>();
    private List<CityTable> localCityList= new ArrayList<CityTable>();
    private int currentSelectPosition = -1;

    public ProvinceCalendarRightInfoAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public ProvinceCalendarGridModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Number of cells drawn per row. Every row's calendar list must hold at least this many
     * entries, because cells are read by index.
     */
    private int canlender;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        final ProvinceCalendarGridModel.DataBean dataBean = getItem(position);
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_province_calendar_right_list, parent, false);

            holder.province_grid_right_list_ll = view.findViewById(R.id.province_grid_right_list_ll);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        addGridItem(position,dataBean.getCalendar(),holder.province_grid_right_list_ll);

        return view;
    }

    private final class ViewHolder {
        public LinearLayout province_grid_right_list_ll;
    }

    public void setData(List<ProvinceCalendarGridModel.DataBean> data,int canlender) {
        this.mAppList = data;
        this.canlender = canlender;
        ProvinceCalendarRightInfoAdapter.this.notifyDataSetChanged();
    }

    private void addGridItem(int position,List<ProvinceCalendarGridModel.DataBean.CalendarBean> calendarBeans,LinearLayout linearLayout){
        // Clearing first keeps a recycled row from piling up cells from earlier binds.
        linearLayout.removeAllViews();

        for (int i = 0; i <canlender ; i++){
            View calendarValue = mInflater.inflate(R.layout.item_province_calendar_value, null,false);
            TextView tv_value = calendarValue.findViewById(R.id.item_province_calendar_value);

            // When polu is "1", the integer part of ValueD is followed by ValueS and the result is
            // parsed as HTML. When polu is "15", ValueD is shown with its decimals. Otherwise
            // ValueD is truncated to an int, so 37.8 shows as 37.
            if ("1".equals(ProvinceCalendarGridActivity.polu)){
                tv_value.setText(Html.fromHtml(String.format("%s%s",(int) calendarBeans.get(i).getValueD(),calendarBeans.get(i).getValueS())));
            } else  if ("15".equals(ProvinceCalendarGridActivity.polu)){
                tv_value.setText(String.format("%s",calendarBeans.get(i).getValueD()));
            }else {
                tv_value.setText(String.format("%s",(int) calendarBeans.get(i).getValueD()));
            }

            // A zero ValueD overrides whichever text was set above with "--".
            if(calendarBeans.get(i).getValueD()==0){
                tv_value.setText("--");
            }
            tv_value.setBackgroundColor(getLevelBg(calendarBeans.get(i).getValueIAQID()));
            // IAQI values in (50, 100], the band whose background is #FFFF00, get the result_view
            // text color. All other values get white.
            if(calendarBeans.get(i).getValueIAQID()<=100&&calendarBeans.get(i).getValueIAQID()>50){
                tv_value.setTextColor(mContext.getResources().getColor(R.color.result_view));
            }else {
                tv_value.setTextColor(mContext.getResources().getColor(R.color.White));
            }

            // Text size follows the same polu switch: "1" uses the marker_view_textsize1
            // dimension, and any other value uses marker_view_textsize.
            if ("1".equals(ProvinceCalendarGridActivity.polu)){
                tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.marker_view_textsize1));
            }else {
                tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.marker_view_textsize));

            }

            linearLayout.addView(calendarValue);
        }
    }


    /**
     * Maps an IAQI value to a background color by band, with each upper bound inclusive. 0 gets
     * #8c8787, and each of (0,50], (50,100], (100,150], (150,200], (200,300] and above 300 has its
     * own color. For example, 120 falls in (100,150] and returns #FF7E00. Negative values return
     * 0, which as a color int is fully transparent.
     */
    private int getLevelBg(double dataValue){
        if(dataValue==0){
            return Color.parseColor("#8c8787");
        }else if(dataValue<=50&&dataValue>0){
            return Color.parseColor("#00E400");
        }else if(dataValue<=100&&dataValue>50){
            return Color.parseColor("#FFFF00");
        }else if(dataValue<=150&&dataValue>100){
            return Color.parseColor("#FF7E00");
        }else if(dataValue<=200&&dataValue>150){
            return Color.parseColor("#FF0000");
        }else if(dataValue<=300&&dataValue>200){
            return Color.parseColor("#99004C");
        }else if(dataValue>300){
            return Color.parseColor("#7E0023");
        }else {
            return 0;
        }
    }
}
