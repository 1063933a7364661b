/*
 * Shows one row per enterprise name in qyList, each with a heading and a nested list of that
 * enterprise's records. For every row, getView scans the full record list and collects the records
 * whose enterprise name equals the row's name into qyData. The heading is built from the first
 * match. A copy of the matches goes to a new CODDetailAdapter on the row's nested list view.
 * Records keep the order they have in the record list.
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

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.view.ListView.MyListView;

public class CODEnterpriseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> qyList;
    private List<CODEnterpriseModel.DataBean> data;
    private List<CODEnterpriseModel.DataBean> qyData;

    public CODEnterpriseAdapter(Context context, List<String> qyList, List<CODEnterpriseModel.DataBean> data) {
        this.context = context;
        this.qyList = qyList;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the name list, not the record list, so several records sharing a
        // name still make one row.
        return qyList.size();
    }

    @Override
    public String getItem(int position) {
        return qyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cod_qy, parent, false);
            holder = new ItemHolder();
            holder.tv_qy = convertView.findViewById(R.id.tv_qy);
            holder.tv_sub = convertView.findViewById(R.id.tv_sub);
            holder.lv_qy = convertView.findViewById(R.id.lv_qy);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // qyData is one shared list reused for every row, so each nested CODDetailAdapter gets its
        // own copy of it.
        if (qyData != null) {
            qyData.clear();
        } else {
            qyData = new ArrayList<>();
        }

        if (qyList != null && qyList.size() > 0) {
            if (data != null && data.size() > 0) {
                for (int j = 0; j < data.size(); j++) {
                    // Calling equals on the row name means a record with a null name is skipped
                    // without throwing. For example, names ["A","B"] with records A1, B1, A2 give
                    // row 0 the records A1 and A2.
                    if (getItem(position).equals(data.get(j).getQyname())) {
                        qyData.add(data.get(j));
                    }
                }
            }
        }

        // The heading joins city and enterprise name with a hyphen, both taken from the first
        // matching record.
        String qy = qyData.get(0).getCity() + "-" + qyData.get(0).getQyname();
        String qy_sub = qyData.get(0).getSubname();
        holder.tv_qy.setText(qy);
        holder.tv_sub.setText(qy_sub);
        // A new detail adapter is built on every getView call, so a recycled row's nested list
        // always shows the current row's matches.
        CODDetailAdapter detailAdapter = new CODDetailAdapter(context, new ArrayList<>(qyData));
        holder.lv_qy.setAdapter(detailAdapter);
        return convertView;
    }

    public class ItemHolder {
        private TextView tv_qy;
        private TextView tv_sub;
        private MyListView lv_qy;
    }
}
