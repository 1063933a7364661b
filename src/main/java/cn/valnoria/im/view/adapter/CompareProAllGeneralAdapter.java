/*
 * Fills a ranked list from CompareProAllGoodModel.DataBean entries, one row each with its 1-based
 * rank, a name, an old value, a new value and a one-decimal comparison figure. getView reuses
 * inflated rows through ViewHolder tags. changeNumBer formats the two values. The comparison text
 * and its colour depend on the sign of getVal() and on whether the old value is the "--"
 * placeholder.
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
public class CompareProAllGeneralAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Empty by default, so an adapter built with the one-argument constructor reports zero rows.
     */
    private List<CompareProAllGoodModel.DataBean> localCityList = new ArrayList<>();

    public CompareProAllGeneralAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public CompareProAllGeneralAdapter(Context mContext, List<CompareProAllGoodModel.DataBean> localCityList) {
        this(mContext);
        // Keeps the caller's list object itself rather than a copy, so rows show whatever that
        // list holds when the view next asks for them.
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

            // The holder travels with the row view, so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A null entry returns the row without setting any text, so a recycled row keeps the texts
        // of the position that used it before.
        if (item == null) {
            return convertView;
        }
        // Rank is the list position plus one, so the list must already be in rank order.
        holder.no.setText((position + 1) + "");
        holder.city.setText(item.getName());
        // Any old value other than the "--" placeholder must parse as a double, or
        // Double.parseDouble throws.
        if (!item.getOldVal().equals("--")){
            holder.old_value.setText(changeNumBer( Double.parseDouble(item.getOldVal())));
        }else{
            holder.old_value.setText("--");
        }
        holder.new_value.setText(changeNumBer( item.getNewVal()));
        double v = item.getVal();
        // For a negative change the magnitude is shown, rounded half-up to one decimal. For
        // example, -2.36 gives "2.4" in green. With no old value the cell shows a white "--"
        // instead.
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
                holder.compare.setTextColor(Color.parseColor("#00FF00"));
            }
        }else if( v == 0 && item.getOldVal().equals("--") ){
            holder.compare.setText("--");
            holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            BigDecimal bd = (new BigDecimal( item.getVal()) ) .setScale(1, BigDecimal.ROUND_HALF_UP);
            double spf = bd.doubleValue();
            DecimalFormat df2  = new DecimalFormat("0.0");
            String value = df2.format(spf);
            holder.compare.setText(value);
            // Any non-zero value reaching here is positive and shows red, while an exact zero
            // shows green. For example, 1.25 shows "1.3" in red and 0.0 shows "0.0" in green.
            if(v != 0){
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

    /**
     * Drops the sign and rounds half-up to two decimals, so -2.5 becomes "2.50" and 7.126 becomes
     * "7.13". The BigDecimal is built from the binary double, so rounding acts on its exact stored
     * value.
     */
    private String changeNumBer(double change){
        double changes = change;
        if (change < 0){
            changes = 0 - change;
        }
        BigDecimal bd = (new BigDecimal(changes)).setScale(2, BigDecimal.ROUND_HALF_UP);

        double spf = bd.doubleValue();
        DecimalFormat df2  = new DecimalFormat("0.00");
        String value = df2.format(spf);
        return value;
    }
}
