/*
 * Shows WryCompanyQueryModel rows as numbered rows with getName and the two counts getEnt and
 * getPfk. It has no constructor arguments. setList and setmContext must both be called before the
 * ListView asks for counts or views, because getCount reads list and getView inflates with
 * mContext.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.WryCompanyQueryModel;

import java.util.List;

public class WryCompanyQueryAdapter extends BaseAdapter {


    private List<WryCompanyQueryModel.DataBean> list;
    private Context mContext;

    /**
     * Stores the list reference without notifying, so call notifyDataSetChanged afterwards if the
     * adapter is already attached.
     */
    public void setList(List<WryCompanyQueryModel.DataBean> list) {
        this.list = list;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolds holds = null;
        if (convertView == null) {
            // Inflates against parent with attachToRoot false, so the row gets the layout's own
            // layout params without being added to parent here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wry_company_query, parent, false);
            holds = new ViewHolds();
            holds.item_query_company_id = convertView.findViewById(R.id.item_query_company_id);
            holds.item_query_company_name = convertView.findViewById(R.id.item_query_company_name);
            holds.item_query_company_sum = convertView.findViewById(R.id.item_query_company_sum);
            holds.item_query_paikou_sum = convertView.findViewById(R.id.item_query_paikou_sum);
            convertView.setTag(holds);
        } else {
            holds = (ViewHolds) convertView.getTag();
        }
        // Numbers go through String.valueOf because setText with an int would treat it as a string
        // resource id. Position 0 shows "1".
        holds.item_query_company_id.setText(String.valueOf(position + 1));
        holds.item_query_company_name.setText(list.get(position).getName());
        holds.item_query_company_sum.setText(String.valueOf(list.get(position).getEnt()));
        holds.item_query_paikou_sum.setText(String.valueOf(list.get(position).getPfk()));
        return convertView;
    }


    class ViewHolds {
        public TextView item_query_company_id;
        public TextView item_query_company_name;
        public TextView item_query_company_sum;
        public TextView item_query_paikou_sum;
    }


}
