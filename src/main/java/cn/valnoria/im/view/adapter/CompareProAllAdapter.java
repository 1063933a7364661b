/*
 * Shows a ranked comparison table whose rows hold a position number, a name, an old value, a new
 * value and a change value. The text and color of the change column depend on the sign of the
 * change and on whether the old value is the placeholder "--". Decreases appear as their absolute
 * value in green, increases in red, and a zero change in green. Numbers are rounded half-up to one
 * decimal and formatted with "0.0". The list comes from the two-argument constructor; the
 * one-argument constructor leaves it empty.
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

public class CompareProAllAdapter extends BaseAdapter {

    /**
     * Starts empty, so an adapter built with only a context reports zero rows.
     */
    private List<CompareProAllModel.DataBean> localCityList = new ArrayList<CompareProAllModel.DataBean>();

    /**
     * 类作用描述 ： 适配器构造方法
     */
    public CompareProAllAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Runs the one-argument constructor first for the context and inflater, then replaces the
     * empty list with the given one, kept by reference.
     */
    public CompareProAllAdapter(Context context,
                              List<CompareProAllModel.DataBean> cityList) {
        this(context);
        localCityList = cityList;
        mInflater = LayoutInflater.from(context);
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

        // Only new rows inflate item_compare_pro_all and look up its five text views; recycled
        // rows reuse the holder stored as their tag.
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
            // Position is zero-based, so the first row shows "1".
            holder.no.setText((position + 1) + "");
            holder.city.setText(item.getName());
            holder.old_value.setText(item.getOldVal());
            holder.new_value.setText(item.getNewVal()+"");

            double change = item.getVal();

            // A negative change is negated before rounding, so -1.26 shows "1.3" in green. When
            // the old value is "--", the row shows "--" in white instead.
            if (change < 0) {
                //负值显示其绝对值，绿色
                double d = new BigDecimal(0-item.getVal()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df0 = new DecimalFormat("0.0");
                String format0 = df0.format(d);
                if(item.getOldVal().equals("--")){
                    holder.compare.setText("--");
                    holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    holder.compare.setText(format0);
                    holder.compare.setTextColor(Color.parseColor("#00FF00"));
                }

            } else if (change == 0) {
                // A zero change with an old value of "--" shows "--" in white; otherwise it shows
                // "0.0".
                if(item.getOldVal().equals("--")){
                    holder.compare.setText("--");
                    holder.compare.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    double m = new BigDecimal(item.getVal()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    DecimalFormat df0 = new DecimalFormat("0.0");
                    String format0 = df0.format(m);
                    holder.compare.setText(format0);

                    // Change is zero inside this branch, so this test always takes the green path.
                    if(change!=0){
                        holder.compare.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        holder.compare.setTextColor(Color.parseColor("#00FF00"));
                    }

                }
            } else {
                // A positive change is shown rounded to one decimal in red, whatever the old value
                // is; 3.04 shows "3.0".
                double m = new BigDecimal(item.getVal()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df0 = new DecimalFormat("0.0");
                String format0 = df0.format(m);
                holder.compare.setText(format0);

                // Change is positive here, so this test always picks red.
                if(change!=0){
                    holder.compare.setTextColor(Color.parseColor("#FF0000"));
                }else{
                    holder.compare.setTextColor(Color.parseColor("#00FF00"));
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

}
