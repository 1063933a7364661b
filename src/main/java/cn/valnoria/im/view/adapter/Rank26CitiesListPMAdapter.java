/*
 * Binds a list of NewHeatSeasonModel.DataBeans items to six-column list rows, one row per city.
 * Data arrives through setData, which replaces the list and triggers a redraw. getView then reads
 * each item through getItem and reuses inflated rows through the ViewHolder stored in the view
 * tag. Each row's click listener writes its position into selectPositioin and refreshes the list.
 * On the next pass only that row gets the black_filter_00 background. Text color marks the last
 * three rows and any city found in localCityList.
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
import cn.valnoria.im.data.NewHeatSeasonModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class Rank26CitiesListPMAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by setData; it starts empty so getCount returns 0 before any data
     * arrives.
     */
    private List<NewHeatSeasonModel.DataBeans> mAppList = new ArrayList<NewHeatSeasonModel.DataBeans>();
    /**
     * Stays empty when the one-argument constructor is used, so no row is ever treated as local in
     * that case.
     */
    private List<CityTable> localCityList=new ArrayList<CityTable>();
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    private int selectPositioin = -1;

    /**
     * 构造器
     */
    public Rank26CitiesListPMAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 构造器
     */
    public Rank26CitiesListPMAdapter(Context context,List<CityTable> localCityList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.localCityList=localCityList;
    }
    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public NewHeatSeasonModel.DataBeans getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        boolean islocal=false;
        NewHeatSeasonModel.DataBeans bean = getItem(position);

        ViewHolder holder;
        // Inflation and findViewById run only for a fresh row; recycled rows return their holder
        // through getTag, so every background and text color below must be set on each call or the
        // row keeps the previous item's look.
        if (convertView == null) {
            holder = new ViewHolder();
            // 该文件包含所有详细的布局
            convertView = mInflater.inflate(
                    R.layout.item_rank_26_heatseasons, parent, false);

            // 初始化各组件
            holder.number = convertView.findViewById(
                    R.id.number);
            holder.name = convertView.findViewById(
                    R.id.name);
            holder.mbnd = convertView.findViewById(
                    R.id.mbnd);
            holder.pjnd = convertView.findViewById(
                    R.id.pjnd);
            holder.gsmb = convertView.findViewById(
                    R.id.gsmb);
            holder.tbbf = convertView.findViewById(
                    R.id.tbbf);

            // Marquee needs single-line text and only scrolls while the view is selected, hence
            // setSelected(true); a repeat limit of -1 keeps it scrolling without end.
            holder.name.setSingleLine(true);
            holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.name.setMarqueeRepeatLimit(-1);
            holder.name.setSelected(true);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectPositioin == position) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        // The rank shown comes from the bean's RANK value, not from the list position, so it does
        // not depend on list order.
        holder.number.setText(String.valueOf(bean.getRANK()));
        holder.name.setText(bean.getCITY());
        holder.mbnd.setText(bean.getPMGOAL());//目标值
        holder.pjnd.setText(bean.getPMAVG());//平均值
        holder.gsmb.setText(bean.getGOAL());
        holder.tbbf.setText(bean.getRATE());//同比变幅

        //如果是本地城市就改变颜色
        for(CityTable item:localCityList){
            if(!TextUtils.isEmpty(item.getName())&& item.getName().equals(bean.getCITY()))
            {
                islocal=true;
                break;
            }
        }
        //红色名单
        if (position + 3 >= getCount()) {
            holder.number.setTextColor(Color.parseColor("#7E0023"));
            holder.name.setTextColor(Color.parseColor("#7E0023"));
            holder.pjnd.setTextColor(Color.parseColor("#7E0023"));
            holder.mbnd.setTextColor(Color.parseColor("#7E0023"));
            holder.gsmb.setTextColor(Color.parseColor("#7E0023"));
            holder.tbbf.setTextColor(Color.parseColor("#7E0023"));
        } else if (islocal) {
            holder.number.setTextColor(Color.parseColor("#FFEB3B"));
            holder.name.setTextColor(Color.parseColor("#FFEB3B"));
            holder.pjnd.setTextColor(Color.parseColor("#FFEB3B"));
            holder.mbnd.setTextColor(Color.parseColor("#FFEB3B"));
            holder.gsmb.setTextColor(Color.parseColor("#FFEB3B"));
            holder.tbbf.setTextColor(Color.parseColor("#FFEB3B"));
        } else {
            holder.number.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.pjnd.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.mbnd.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.gsmb.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.tbbf.setTextColor(mContext.getResources().getColor(R.color.White));
        }
        // A new listener is attached on every bind so the captured position matches the item now
        // shown in this recycled view.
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
     * 存放控件
     */
    private final class ViewHolder {

        public TextView number;
        public TextView name;
        public TextView mbnd;
        public TextView pjnd;
        public TextView gsmb;
        public TextView tbbf;

    }

    /**
     * 传入新的数据 刷新UI的方法
     */
    public void setData(List<NewHeatSeasonModel.DataBeans> appList) {
        mAppList = appList;
        notifyDataSetChanged();
    }


}
