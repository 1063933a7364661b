/*
 * Lists CODModel rows in the shared item_cod layout, each with its 1-based number, getC0003_STNAME
 * and getNum. Tapping a row opens CODExceedActivity. The extras sent are the row's getC0003_STNAME
 * value as "cName", plus exceedType and express as given to the constructor.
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
import cn.valnoria.im.data.CODModel;
import cn.valnoria.im.view.CODExceedActivity;

import java.util.List;

public class WasteWaterCODAdapter extends BaseAdapter {
    private Context context;
    private List<CODModel.DataBean> data;
    private LayoutInflater inflater;
    private int exceedType;
    /**
     * Passed through as the "express" extra on each tap; nothing else here reads it.
     */
    private String express;

    public WasteWaterCODAdapter(Context context, List<CODModel.DataBean> data, int exceedType, String express) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.exceedType = exceedType;
        this.express = express;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CODModel.DataBean getItem(int position) {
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
        // The number is position+1, e.g. position 2 shows "3", and getNum is turned into text with
        // String.valueOf.
        if (null != data && data.size() > 0) {
            no = String.valueOf(getItemId(position) + 1);
            city = getItem(position).getC0003_STNAME();
            nums = String.valueOf(getItem(position).getNum());
            itemHolder.no.setText(no);
            itemHolder.city.setText(city);
            itemHolder.num.setText(nums);
        }
        // The listener uses the final position of this bind, so it opens the activity for the row
        // as it was last bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CODExceedActivity.class);
                intent.putExtra("cName", getItem(position).getC0003_STNAME());
                intent.putExtra("exceedType", exceedType);
                intent.putExtra("express",express);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
