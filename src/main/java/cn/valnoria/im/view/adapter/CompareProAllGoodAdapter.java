/*
 * Fills the same ranked row layout as a percentage comparison: rank, name, old and new values with
 * a "%" suffix, and a one-decimal change figure. Rows are recycled through ViewHolder tags. The
 * change colour comes from comparing the parsed old value with getNewVal(), not from the sign of
 * the change: red when the old value is larger, green otherwise. When there is no old value, a
 * white "--" is shown instead.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.CompareProAllGoodModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市排名适配器
 */
public class CompareProAllGoodAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<CompareProAllGoodModel.DataBean> localCityList = new ArrayList<>();

    public CompareProAllGoodAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public CompareProAllGoodAdapter(Context mContext, List<CompareProAllGoodModel.DataBean> localCityList) {
        this(mContext);
        // Keeps the caller's list object itself rather than a copy, so later changes to that list
        // appear when rows are next drawn.
        this.localCityList = localCityList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return localCityList.size();
    }

    @Override
    public CompareProAllGoodModel.DataBean getItem(int position) {
        return localCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CompareProAllGoodModel.DataBean item = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_compare_pro_all , parent, false);
            holder.no = convertView.findViewById(R.id.no);
            holder.city = convertView.findViewById(R.id.city);
            holder.old_value = convertView.findViewById(R.id.old_value);
            holder.new_value = convertView.findViewById(R.id.new_value);
            holder.compare = convertView.findViewById(R.id.compare);

            // Storing the holder on the row lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A null entry leaves the row untouched, so a recycled view keeps the previous position's
        // texts.
        if (item == null) {
            return convertView;
        }
        // Rank is position plus one, so the list is expected in rank order.
        holder.no.setText((position + 1) + "");
        holder.city.setText(item.getName());
        if (!item.getOldVal().equals("--")){
            // The old value string is shown exactly as given with "%" appended. The new value
            // comes from String.valueOf, so 12.0 shows as "12.0%".
            holder.old_value.setText(item.getOldVal() + "%");
        }else{
            holder.old_value.setText("--");
        }
        holder.new_value.setText(String.valueOf(item.getNewVal()) + "%");

        double v = item.getVal();
        // For a negative change, e.g. old "35", new 30.0 and val -5.04, the magnitude rounds
        // half-up to "5.0". It is shown in red because 35 > 30. An old value other than "--" must
        // parse as a double here.
        if( v < 0 ){
            BigDecimal bd = (new BigDecimal( 0 - item.getVal()) ) .setScale(1, BigDecimal.ROUND_HALF_UP);
            double spf = bd.doubleValue();
            DecimalFormat df2  = new DecimalFormat("0.0");
            String value = df2.format(spf);

            if(item.getOldVal().equals("--")){//第一次

                holder.compare.setText("--");
                holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
            }else{

                holder.compare.setText(value);
                if( Double.parseDouble(item.getOldVal()) > item.getNewVal() ){
                    holder.compare.setTextColor(Color.parseColor("#FF0000"));
                }else{
                    holder.compare.setTextColor(Color.parseColor("#00FF00"));
                }
            }



        }else if( item.getOldVal().equals("--") ){
            holder.compare.setText("--");
            holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            BigDecimal bd = (new BigDecimal( item.getVal()) ) .setScale(1, BigDecimal.ROUND_HALF_UP);
            double spf = bd.doubleValue();
            DecimalFormat df2  = new DecimalFormat("0.0");
            String value = df2.format(spf);
            holder.compare.setText(value);
            // Tests the rounded text rather than val, so a val such as 0.04 shows "0.0" in green
            // whatever the old and new values are.
            if (Double.parseDouble(value) == 0.0){
                holder.compare.setTextColor(Color.parseColor("#00FF00"));
            }else if(Double.parseDouble(item.getOldVal()) > item.getNewVal()){
                holder.compare.setTextColor(Color.parseColor("#FF0000"));
            }else{
                holder.compare.setTextColor(Color.parseColor("#00FF00"));
            }
        }



        return convertView;
    }

    private final class ViewHolder  {

        public TextView no;
        public TextView city;
        public TextView old_value;
        public TextView new_value;
        public TextView compare;

    }

}
