/*
 * Shows a five-column city ranking: rank, city, a monitored value, and optional level and
 * first-pollutant columns. The rows come from one of two bean lists, and the isHourDay flag picks
 * which. All input comes through setters. setmContext and setLocalCityList must be called before
 * the first getView, which inflates with mContext and walks localCityList. The list matching
 * isHourDay must also be set, because getCount, getItem and getView all read whichever list that
 * flag selects. None of the setters calls notifyDataSetChanged, so the caller must do that after
 * changing them. Rows are recycled through a ViewHolders tag. Text color marks the bottom
 * setRedNumber rows and local cities.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.data.Rank26_Cities_New_HourDay_Model;
import cn.valnoria.im.data.Rank26_Cities_New_MonthYear_Model;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

/**
 * 26城实时排名新的界面适配器
 */
public class Rank26CitiesNewAdapter extends BaseAdapter {

    private Context mContext;
    private boolean isHourDay = false;//判断是时分还是月年
    private boolean isVisible = true;//显示等级和首要污染物
    private List<Rank26_Cities_New_HourDay_Model.DataBean> list_HourDay = new ArrayList<>();//时分数据源
    private List<Rank26_Cities_New_MonthYear_Model.DataBean> list_MonthYear = new ArrayList<>();//月年数据源
    private String currentMonitor = "";//当前的监测值的类型
    private int setRedNumber =3;//配置红牌名单的个数
    /**
     * Unlike the two data lists this has no initial value, so it must be supplied through
     * setLocalCityList before rows are bound.
     */
    private List<CityTable> localCityList;

    /**
     * Moves the red cutoff: with 5 and 26 rows, positions 21 to 25 turn red; 0 marks no row,
     * because a position is always below the count.
     */
    public void setSetRedNumber(int setRedNumber) {
        this.setRedNumber = setRedNumber;
    }

    public void setLocalCityList(List<CityTable> localCityList) {
        this.localCityList = localCityList;
    }

    public void setCurrentMonitor(String currentMonitor) {
        this.currentMonitor = currentMonitor;
    }

    /**
     * Required before getView, since inflation and every White color lookup read this context.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setHourDay(boolean hourDay) {
        isHourDay = hourDay;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Stored as given; the caller must call notifyDataSetChanged afterwards for the host to
     * rebind.
     */
    public void setList_HourDay(List<Rank26_Cities_New_HourDay_Model.DataBean> list_HourDay) {
        this.list_HourDay = list_HourDay;
    }

    public void setList_MonthYear(List<Rank26_Cities_New_MonthYear_Model.DataBean> list_MonthYear) {
        this.list_MonthYear = list_MonthYear;
    }

    @Override
    public int getCount() {
        // Must agree with the list getView reads: if isHourDay changes without the matching list
        // being set, the count comes from the other source.
        return isHourDay ? list_HourDay.size() : list_MonthYear.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Object because the two lists hold different bean types; callers must cast
        // according to isHourDay.
        if (isHourDay) {
            return list_HourDay.get(position);
        } else {
            return list_MonthYear.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolders holders;
        boolean islocal=false;
        // Filled in both branches below so the local-city check works for either data source.
        String cityName="";//用来匹配 的字段
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rank_26_new_cities, parent, false);
            holders = new ViewHolders();
            holders.tv_ranks = convertView.findViewById(R.id.tv_rank);
            holders.tv_cities = convertView.findViewById(R.id.tv_cities);
            holders.tv_sevenSelection = convertView.findViewById(R.id.tv_sevenSelection);
            holders.tv_level = convertView.findViewById(R.id.tv_level);
            holders.tv_firstPollution = convertView.findViewById(R.id.tv_firstPollution);
            convertView.setTag(holders);
        } else {
            holders = (ViewHolders) convertView.getTag();
        }

        // Set on every bind because a recycled row would otherwise keep the previous visibility.
        if (isVisible) {
            holders.tv_level.setVisibility(View.VISIBLE);
            holders.tv_firstPollution.setVisibility(View.VISIBLE);
        } else {
            holders.tv_level.setVisibility(View.GONE);
            holders.tv_firstPollution.setVisibility(View.GONE);
        }
        holders.tv_ranks.setText((position + 1) + "");
        // In this branch the value, grade and first pollutant are shown as the bean returns them;
        // only the other branch formats its value by monitor type.
        if (isHourDay) {
            cityName=list_HourDay.get(position).getCITYNAME();
            holders.tv_cities.setText(list_HourDay.get(position).getCITYNAME());
            holders.tv_sevenSelection.setText(list_HourDay.get(position).getVal());
            holders.tv_level.setText(list_HourDay.get(position).getGrade());
            holders.tv_firstPollution.setText(list_HourDay.get(position).getFirstpolu());
        } else {
            cityName=list_MonthYear.get(position).getCITYNAME();
            holders.tv_cities.setText(list_MonthYear.get(position).getCITYNAME());
            // currentMonitor picks the digit count passed to MathUtils.mathRound: "co" gets 1,
            // "zhzs" gets 2, and anything else, including the default empty string, gets 0.
            if (currentMonitor.equals("co")) {//CO，保留一位小数
                holders.tv_sevenSelection.setText(MathUtils.mathRound(list_MonthYear.get(position).getVal(), 1));
            } else if (currentMonitor.equals("zhzs")) {//综合指数，保留两位小数
                holders.tv_sevenSelection.setText(MathUtils.mathRound(list_MonthYear.get(position).getVal(), 2));
            } else {
                //其他的，全部取整
                holders.tv_sevenSelection.setText(MathUtils.mathRound(list_MonthYear.get(position).getVal(), 0));
            }
        }
        //如果是本地城市就改变颜色
        for(CityTable item:localCityList){
            // The match works by substring in either direction, so a short name can match a longer
            // one. An empty cityName is contained in every name, so a row with an empty city name
            // would show as local.
            if(!TextUtils.isEmpty(item.getName()) &&
                    (item.getName().contains(cityName)||cityName.contains(item.getName()))){
                islocal=true;
                break;
            }
        }
        //红色名单
        boolean redcolor=false;
        // Same bottom rule as the other adapters but configurable; with fewer rows than
        // setRedNumber, every row is red.
        if (position + setRedNumber >= getCount()) {
            redcolor=true;
        }
        // Red is tested before local, so a local city among the bottom rows keeps #7E0023.
        if (redcolor) {
            holders.tv_ranks.setTextColor(Color.parseColor("#7E0023"));
            holders.tv_cities.setTextColor(Color.parseColor("#7E0023"));
            holders.tv_sevenSelection.setTextColor(Color.parseColor("#7E0023"));
            holders.tv_level.setTextColor(Color.parseColor("#7E0023"));
            holders.tv_firstPollution.setTextColor(Color.parseColor("#7E0023"));
        }else if (islocal){
            holders.tv_ranks.setTextColor(Color.parseColor("#FFEB3B"));
            holders.tv_cities.setTextColor(Color.parseColor("#FFEB3B"));
            holders.tv_sevenSelection.setTextColor(Color.parseColor("#FFEB3B"));
            holders.tv_level.setTextColor(Color.parseColor("#FFEB3B"));
            holders.tv_firstPollution.setTextColor(Color.parseColor("#FFEB3B"));
        }
        else {
            holders.tv_ranks.setTextColor(mContext.getResources().getColor(R.color.White));
            holders.tv_cities.setTextColor(mContext.getResources().getColor(R.color.White));
            holders.tv_sevenSelection.setTextColor(mContext.getResources().getColor(R.color.White));
            holders.tv_level.setTextColor(mContext.getResources().getColor(R.color.White));
            holders.tv_firstPollution.setTextColor(mContext.getResources().getColor(R.color.White));
        }

        // No click listener is attached here, so rows have no selected background and getView
        // leaves the row background unset.
        return convertView;
    }

    class ViewHolders {
        TextView tv_ranks;//排名
        TextView tv_cities;//城市
        TextView tv_sevenSelection;//监测值
        TextView tv_level;//等级
        TextView tv_firstPollution;//首要污染物
    }
}
