/*
 * Shows one row per monitored item with its measured value, standard value and exceedance ratio,
 * taken from a list handed in through setRowsBeanList. setRowsBeanList swaps the list reference
 * and redraws. getCount, getItem and getItemId treat a null list as empty, so getView is never
 * asked for rows of a null list. Each row's views come from a holder cached in the row's tag.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.data.MapPageWryMarkerData;

import java.util.ArrayList;
import java.util.List;

public class MapPollutionListAdapter extends BaseAdapter {

    private Context context;

    /**
     * setRowsBeanList may set this to null; the count and item methods check for that.
     */
    private List<MapPageWryMarkerData.DataBeanX.DataBean> rowsBeanList;

    public MapPollutionListAdapter(Context context) {
        this.context = context;
        rowsBeanList = new ArrayList<>();
    }

    public void setRowsBeanList(List<MapPageWryMarkerData.DataBeanX.DataBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowsBeanList != null ? rowsBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (rowsBeanList != null) {
            object = rowsBeanList.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        if (rowsBeanList != null) {
            id = position;
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is only reached for positions below getCount, so a null list never gets here.
        MapPageWryMarkerData.DataBeanX.DataBean rowsBean = rowsBeanList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item_map_pollution_adapter, null);
            viewHolder.textViewName = convertView.findViewById(R.id.text_view_name);
            viewHolder.textViewJc = convertView.findViewById(R.id.text_view_jc);
            viewHolder.textViewBz = convertView.findViewById(R.id.text_vie_bz);
            viewHolder.textViewCb = convertView.findViewById(R.id.text_view_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textViewName.setText(rowsBean.getIName());
        // Value formatting depends on the item name. One literally matched name goes through
        // mathRound with 3 decimals and shows "--" for exactly 0. Names containing "ph" or "PH"
        // show a whole number, and all other names go through getStrDataFor3. A name in another
        // case, such as "Ph", takes that last path.
        if ("总磷".equals(rowsBean.getIName())) {
            viewHolder.textViewJc.setText(rowsBean.getDataVal() != 0 ? MathUtils.mathRound(rowsBean.getDataVal(), 3) : "--");
        } else {
            if (rowsBean.getIName().contains("ph") || rowsBean.getIName().contains("PH")) {
                viewHolder.textViewJc.setText(String.valueOf(Math.round(rowsBean.getDataVal())));
            } else {

                viewHolder.textViewJc.setText(MathUtils.getStrDataFor3(rowsBean.getDataVal()));
            }
        }


        viewHolder.textViewBz.setText(MathUtils.getStrDataFor3(rowsBean.getStdVal()));
        // The exceedance ratio is computed only when the value is above a positive standard, which
        // avoids dividing by zero. It uses the values, not the rounded texts shown above.
        if ((rowsBean.getDataVal() - rowsBean.getStdVal() > 0) && (rowsBean.getStdVal() > 0)) {
            // Example: a value of 1.5 against a standard of 1.0 gives (1.5 − 1.0) / 1.0 = 0.5.
            float excessRatio = (float) ((rowsBean.getDataVal() - rowsBean.getStdVal()) / rowsBean.getStdVal());
            // The ratio goes through mathRound with 3, is parsed back to a double, and is then
            // formatted by getCalData.
            viewHolder.textViewCb.setText(MathUtils.getCalData(Double.parseDouble(MathUtils.mathRound(excessRatio,3))));
        } else {
            viewHolder.textViewCb.setText("--");
        }
        return convertView;
    }

    class ViewHolder {
        TextView textViewName;
        TextView textViewJc;
        TextView textViewBz;
        TextView textViewCb;
    }
}
