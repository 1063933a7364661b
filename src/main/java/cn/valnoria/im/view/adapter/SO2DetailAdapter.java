/*
 * Shows the records of one SO2 group as rows of date, measured value, standard value and multiple.
 * SO2Adapter creates one instance per group, each with its own copy of the matching records. The
 * measured value is rounded half-up to two decimals through BigDecimal and always printed with two
 * digits after the point.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.SO2DetailModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class SO2DetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SO2DetailModel.DataBean> data;
    /**
     * Reassigned on every bind and read only inside getView, so it carries nothing from one row to
     * the next.
     */
    private BigDecimal bigDecimal;

    public SO2DetailAdapter(Context context, List<SO2DetailModel.DataBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SO2DetailModel.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailItemHolder detailItemHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cod_detail, parent, false);
            detailItemHolder = new DetailItemHolder();
            detailItemHolder.date = convertView.findViewById(R.id.tv_date);
            detailItemHolder.monitor = convertView.findViewById(R.id.tv_monitor);
            detailItemHolder.common = convertView.findViewById(R.id.tv_common);
            detailItemHolder.cbbs = convertView.findViewById(R.id.tv_cbbs);
            convertView.setTag(detailItemHolder);
        } else {
            detailItemHolder = (DetailItemHolder) convertView.getTag();
        }
        // Skips filling the row when the list is null or empty.
        if (data != null && data.size() > 0) {
            detailItemHolder.date.setText(data.get(position).getTxtDate());

            // The value is wrapped in a BigDecimal and then set to scale 2 with ROUND_HALF_UP, so
            // ties round away from zero.
            bigDecimal = new BigDecimal(data.get(position).getCbVal());
            bigDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
            double value = bigDecimal.doubleValue();
            // The pattern "0.00" keeps a leading zero and pads to two decimals, so 0.5 prints as
            // 0.50 and 2.5 as 2.50.
            DecimalFormat df=new DecimalFormat("0.00");
            String text = df.format(value);

            detailItemHolder.monitor.setText(text);
            // The standard value and the multiple are shown as String.valueOf renders them, with
            // no rounding.
            detailItemHolder.common.setText(String.valueOf(data.get(position).getBzval()));
            detailItemHolder.cbbs.setText(String.valueOf(data.get(position).getCbbs()));

        }


        return convertView;
    }


    /**
     * Caches the four text views of one detail row.
     */
    public class DetailItemHolder {
        private TextView date;
        private TextView monitor;
        private TextView common;
        private TextView cbbs;

    }
}
