/*
 * Shows the same ranked comparison layout as CompareProAllAdapter, bound to CompareProAllGoodModel
 * entries: position number, name, old value, new value and a change value. Decreases appear as
 * their absolute value in green and increases in red. Both are rounded half-up to one decimal with
 * the "0.0" pattern. Only a zero change looks at the old value: when it is "--", the cell shows
 * "--". Entries come from the two-argument constructor; the one-argument form leaves the list
 * empty.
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

public class CompareProAllCoAdapter extends BaseAdapter {

    /**
     * The empty default means zero rows until a list is supplied through the two-argument
     * constructor.
     */
    private List<CompareProAllGoodModel.DataBean> localCityList = new ArrayList<CompareProAllGoodModel.DataBean>();

    /**
     * 类作用描述 ： 适配器构造方法
     */
    public CompareProAllCoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Delegates to the one-argument constructor, then swaps in the given list by reference.
     */
    public CompareProAllCoAdapter(Context context,
                              List<CompareProAllGoodModel.DataBean> cityList) {
        this(context);
        localCityList = cityList;
        mInflater = LayoutInflater.from(context);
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
        ViewHolder holder = null;

        CompareProAllGoodModel.DataBean item = getItem(position);

        // Only new rows inflate the shared item_compare_pro_all layout and look up its five text
        // views; a recycled row reuses the holder stored as its tag.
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
            // Position is zero-based, so numbering starts at "1".
            holder.no.setText((position + 1) + "");
            holder.city.setText(item.getName());
            holder.old_value.setText(item.getOldVal());
            holder.new_value.setText(item.getNewVal()+"");

            double change = item.getVal();

            // A negative change is negated before rounding, so -0.84 shows "0.8" in green; this
            // branch does not look at the old value.
            if (change < 0) {
                //负值显示其绝对值，绿色
                double d = new BigDecimal(0-item.getVal()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df0 = new DecimalFormat("0.0");
                String format0 = df0.format(d);

                holder.compare.setText(format0);
                holder.compare.setTextColor(Color.parseColor("#00FF00"));

            } else if (change == 0) {
                // A zero change shows "--" when the old value is "--"; otherwise it shows "0.0".
                if(item.getOldVal().equals("--")){
                    holder.compare.setText("--");
                }else{
                    double m = new BigDecimal(item.getVal()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    DecimalFormat df0 = new DecimalFormat("0.0");
                    String format0 = df0.format(m);
                    holder.compare.setText(format0);

                    // Change is zero in this branch, so the green color is always chosen.
                    if(change!=0){
                        holder.compare.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        holder.compare.setTextColor(Color.parseColor("#00FF00"));
                    }

                }
            } else {
                // A positive change is rounded half-up to one decimal and shown in red, so 2.75
                // shows "2.8".
                double m = new BigDecimal(item.getVal()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df0 = new DecimalFormat("0.0");
                String format0 = df0.format(m);
                holder.compare.setText(format0);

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
