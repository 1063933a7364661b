/*
 * Shows the ranked comparison table for CompareProAllModel entries with the change column as a
 * whole number. That number is the absolute value of the change, rounded half-up to zero decimals
 * by changeNumBerInt. The int passed at construction as type selects the color scheme. With 0, a
 * decrease is red and anything else is green; with any other value, a decrease is green, an
 * increase red and zero green. Under either scheme, a non-negative change whose old value is "--"
 * shows "--" in white instead.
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
import cn.valnoria.im.data.CompareProAllModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CompareProAllDaysAdapter extends BaseAdapter {

    private List<CompareProAllModel.DataBean> localCityList = new ArrayList<CompareProAllModel.DataBean>();
    /**
     * Color-scheme selector copied from the constructor's type argument; the one-argument
     * constructor leaves it at 0.
     */
    private int index;

    /**
     * 类作用描述 ： 适配器构造方法
     */
    public CompareProAllDaysAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Runs the one-argument constructor, then keeps the given list by reference and stores type as
     * index.
     */
    public CompareProAllDaysAdapter(Context context,
                              List<CompareProAllModel.DataBean> cityList, int type) {
        this(context);
        localCityList = cityList;
        mInflater = LayoutInflater.from(context);
        index = type;
    }

    @Override
    public int getCount() {
        return localCityList.size();
    }

    @Override
    public CompareProAllModel.DataBean getItem(int position) {
        return localCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        CompareProAllModel.DataBean item = getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_compare_pro_all,
                    parent, false);

            holder.no = convertView
                    .findViewById(R.id.no);
            holder.city = convertView.findViewById(R.id.city);
            holder.old_value = convertView.findViewById(R.id.old_value);
            holder.new_value = convertView.findViewById(R.id.new_value);
            holder.compare = convertView.findViewById(R.id.compare);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            holder.no.setText((position + 1) + "");
            holder.city.setText(item.getName());
            // Appending "" lets old and new values of any type be shown as text.
            holder.old_value.setText(item.getOldVal()+"");
            holder.new_value.setText(item.getNewVal()+"");

            double change = item.getVal();
            // Under scheme 0, a change of -2.6 shows "3" in red and 4.4 shows "4" in green.
            if(index==0){
                if (change < 0) {
                    holder.compare.setText(changeNumBerInt(item.getVal()));
                    holder.compare.setTextColor(Color.parseColor("#FF0000"));

                } else{
                    // For a non-negative change, the placeholder old value "--" wins over the
                    // number and is shown in white.
                    if(item.getOldVal().equals("--")){
                        holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.compare.setText("--");
                    }else{
                        holder.compare.setText(changeNumBerInt(item.getVal()));
                        holder.compare.setTextColor(Color.parseColor("#00FF00"));
                    }

                }
            }else {
                // Under any other scheme, -2.6 shows "3" in green, 4.4 shows "4" in red, and 0
                // shows "0" in green.
                if (change < 0) {
                    holder.compare.setText(changeNumBerInt(item.getVal()));
                    holder.compare.setTextColor(Color.parseColor("#00FF00"));

                } else{
                    if(item.getOldVal().equals("--")){
                        holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.compare.setText("--");
                    }else{
                        holder.compare.setText(changeNumBerInt(item.getVal()));

                        // The negative case was handled above, so only a zero change reaches the
                        // green path here.
                        if(item.getVal()!=0){
                            holder.compare.setTextColor(Color.parseColor("#FF0000"));
                        }else{
                            holder.compare.setTextColor(Color.parseColor("#00FF00"));
                        }
                    }

                }
            }
        }

        return convertView;
    }

    private final class ViewHolder {

        public TextView no;
        public TextView city;
        public TextView old_value;
        public TextView new_value;
        public TextView compare;
    }

    private Context mContext;

    private LayoutInflater mInflater;

    //取绝对值并四舍五入为整数
    private String changeNumBerInt(double num) {
        // Negating first makes negatives round like positives: -2.5 becomes 2.5, which rounds
        // half-up to "3".
        double d = num<0?0-num:num;
        double m = new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The "0" pattern prints no decimal point, so a rounded 4.0 appears as "4".
        DecimalFormat df0 = new DecimalFormat("0");
        String format0 = df0.format(m);
        return format0;
    }

}
