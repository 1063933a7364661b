/*
 * Renders one row per COD record, showing its time, the average value rounded to two decimals, and
 * two further fields as text. The list passed at construction is read directly at each position.
 * Rows are recycled through a holder kept as the view tag. CODEnterpriseAdapter uses it as the
 * inner adapter for the nested list in each enterprise row.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.CODEnterpriseModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CODDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CODEnterpriseModel.DataBean> data;
    private BigDecimal bigDecimal;

    /**
     * Stores the given list reference as is; getCount, getItem and getView all read from it.
     */
    public CODDetailAdapter(Context context, List<CODEnterpriseModel.DataBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CODEnterpriseModel.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailItemHolder holder;
        // A new row inflates item_cod_detail and caches its four text views in a holder set as the
        // tag; a recycled row gets the holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cod_detail, parent, false);
            holder = new DetailItemHolder();
            holder.date = convertView.findViewById(R.id.tv_date);
            holder.monitor = convertView.findViewById(R.id.tv_monitor);
            holder.common = convertView.findViewById(R.id.tv_common);
            holder.cbbs = convertView.findViewById(R.id.tv_cbbs);
            convertView.setTag(holder);
        } else {
            holder = (DetailItemHolder) convertView.getTag();
        }

        if (data != null && data.size() > 0) {
            holder.date.setText(data.get(position).getStime());

            //监测值
            double monitorValue = new BigDecimal(data.get(position).getAvgval()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The average is first rounded half-up to two places, then formatted with "0.00" so
            // trailing zeros stay: 3.456 becomes "3.46" and 2.5 becomes "2.50".
            DecimalFormat df0 = new DecimalFormat("0.00");
            String format0 = df0.format(monitorValue);
            holder.monitor.setText(format0);

            // Concatenating with "" turns any value into text, and a null value displays as
            // "null".
            holder.common.setText(data.get(position).getBzval() + "");
            holder.cbbs.setText(data.get(position).getCbbs() + "");
        }
        return convertView;
    }

    public class DetailItemHolder {
        private TextView date;
        private TextView monitor;
        private TextView common;
        private TextView cbbs;
    }
}
