/*
 * Lists SO2Model rows in the item_cod layout, each with its 1-based number, getCName and getCbNum.
 * Tapping a row opens CODExceedActivity. The list and exceedType are fixed at construction, and
 * each tap sends the row's getCName value as "cName" and exceedType as "exceedType".
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.SO2Model;
import cn.valnoria.im.view.CODExceedActivity;

import java.util.List;

public class WasteAirSO2Adapter extends BaseAdapter {
    private Context context;
    private List<SO2Model.DataBean> data;
    private LayoutInflater inflater;
    /**
     * Sent unchanged to CODExceedActivity with every tap; it is not read anywhere else here.
     */
    private int exceedType;

    public WasteAirSO2Adapter(Context context, List<SO2Model.DataBean> data, int exceedType) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.exceedType = exceedType;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SO2Model.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemHolder {
        private TextView no;
        private TextView city;
        private TextView num;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (null == convertView) {
            // Inflated with a null root, so layout_ attributes on the item_cod root element are
            // not applied.
            convertView = inflater.inflate(R.layout.item_cod, null);
            itemHolder = new ItemHolder();
            itemHolder.no = convertView.findViewById(R.id.no);
            itemHolder.city = convertView.findViewById(R.id.city);
            itemHolder.num = convertView.findViewById(R.id.num);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        String no = "";
        String city = "";
        String nums = "";
        // For a non-empty list the number is position+1, e.g. position 0 shows "1", and getCbNum
        // is turned into text with String.valueOf.
        if (null != data && data.size() > 0) {
            no = String.valueOf(getItemId(position) + 1);
            city = getItem(position).getCName();
            nums = String.valueOf(getItem(position).getCbNum());
            itemHolder.no.setText(no);
            itemHolder.city.setText(city);
            itemHolder.num.setText(nums);
        }
        // position is final, so the listener reads the row it was bound for. Rebinding a recycled
        // view replaces the listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CODExceedActivity.class);
                intent.putExtra("cName", getItem(position).getCName());
                intent.putExtra("exceedType", exceedType);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
