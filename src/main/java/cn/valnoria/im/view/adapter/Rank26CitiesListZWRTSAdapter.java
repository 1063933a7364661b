/*
 * Fills seven-column ranking rows from Rank26CitiesZWRTSModel.DataBean items. Each row shows a
 * rank taken from its position, the city name, a rounded goal value and four more fields. Text
 * fields fall back to "--" when empty. setData hands over the list and refreshes, and getView
 * binds each position through a recycled ViewHolder. getView colors local cities and the last
 * three positions, and highlights the row stored in selectPositioin. Every row's click listener
 * shares selectPositioin: it sets the field and then calls notifyDataSetChanged.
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
import cn.valnoria.im.data.Rank26CitiesZWRTSModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class Rank26CitiesListZWRTSAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount is 0 until setData supplies a list.
     */
    private List<Rank26CitiesZWRTSModel.DataBean> mAppList = new ArrayList<>();
    private List<CityTable> localCityList=new ArrayList<CityTable>();
    /**
     * -1 leaves every row unhighlighted until the first tap stores a real position.
     */
    private int selectPositioin = -1;

    /**
     * 构造器
     */
    public Rank26CitiesListZWRTSAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 构造器
     */
    public Rank26CitiesListZWRTSAdapter(Context context,List<CityTable> localCityList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.localCityList=localCityList;
    }
    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Rank26CitiesZWRTSModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        boolean islocal=false;
        Rank26CitiesZWRTSModel.DataBean bean = getItem(position);
        ViewHolder holder;
        // Only new rows are inflated and looked up; recycled rows bring their holder back through
        // the tag, so the background and all text colors below are reset on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rank_26_cities_pm, parent, false);
            //初始化
            holder.number = convertView.findViewById(R.id.number);
            holder.name = convertView.findViewById(R.id.name);
            holder.xjblmb = convertView.findViewById(R.id.xjblmb);
            holder.mbnd = convertView.findViewById(R.id.mbnd);
            holder.zwrts = convertView.findViewById(R.id.zwrts);
            holder.qntqts = convertView.findViewById(R.id.qntqts);
            holder.xjbl = convertView.findViewById(R.id.xjbl);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectPositioin == position) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        // The rank is derived from the position, so row 0 shows 1 and the order of the list alone
        // decides the rank displayed.
        holder.number.setText((position+1) + "");
        // TextUtils.isEmpty covers both null and the empty string, so either one shows "--".
        holder.name.setText(!TextUtils.isEmpty(bean.getName())?bean.getName():"--");
        //目标值，取整
        holder.xjblmb.setText(Math.round(bean.getGoal())+"");
        holder.mbnd.setText(!TextUtils.isEmpty(bean.getMbts())?bean.getMbts():"--");
        // These two values go through string concatenation with no empty check, so whatever getNow
        // and getPre return is printed directly.
        holder.zwrts.setText(bean.getNow()+"");
        holder.qntqts.setText(bean.getPre()+"");
        holder.xjbl.setText(!TextUtils.isEmpty(bean.getXjbl())?bean.getXjbl():"--");
        //如果是本地城市就改变颜色
        for(CityTable item:localCityList){
            // Exact, case-sensitive name match; local entries with a null or empty name are
            // skipped, and the loop stops at the first hit.
            if(!TextUtils.isEmpty(item.getName())&& item.getName().equals(bean.getName())){
                islocal=true;
                break;
            }
        }
        //红色名单
        boolean redcolor=false;
        // With 26 rows, positions 23 to 25 qualify because position + 3 reaches 26; with fewer
        // than three rows every row qualifies.
        if (position + 3 >= getCount()) {
           redcolor=true;
        }
        // Local is tested before the bottom-three flag, so a local city in the last three rows
        // shows #FFEB3B rather than #7E0023.
        if (islocal) {
            holder.number.setTextColor(Color.parseColor("#FFEB3B"));
            holder.name.setTextColor(Color.parseColor("#FFEB3B"));
            holder.xjblmb.setTextColor(Color.parseColor("#FFEB3B"));
            holder.mbnd.setTextColor(Color.parseColor("#FFEB3B"));
            holder.zwrts.setTextColor(Color.parseColor("#FFEB3B"));
            holder.qntqts.setTextColor(Color.parseColor("#FFEB3B"));
            holder.xjbl.setTextColor(Color.parseColor("#FFEB3B"));
        }else if (redcolor){
            holder.number.setTextColor(Color.parseColor("#7E0023"));
            holder.name.setTextColor(Color.parseColor("#7E0023"));
            holder.xjblmb.setTextColor(Color.parseColor("#7E0023"));
            holder.mbnd.setTextColor(Color.parseColor("#7E0023"));
            holder.zwrts.setTextColor(Color.parseColor("#7E0023"));
            holder.qntqts.setTextColor(Color.parseColor("#7E0023"));
            holder.xjbl.setTextColor(Color.parseColor("#7E0023"));
        }
        else {
            holder.number.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.xjblmb.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.mbnd.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.zwrts.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.qntqts.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.xjbl.setTextColor(mContext.getResources().getColor(R.color.White));
        }
        // The listener is replaced on each bind so its captured position matches the item now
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
        //排名
        public TextView number;
        //城市
        public TextView name;
        public TextView xjblmb;
        public TextView mbnd;
        public TextView zwrts;
        public TextView qntqts;
        public TextView xjbl;
    }
    /**
     * 传入新的数据 刷新UI的方法
     */
    public void setData(List<Rank26CitiesZWRTSModel.DataBean> appList) {
        mAppList = appList;
        notifyDataSetChanged();
    }
}
