/*
 * Groups SO2 detail records by the names in qyList and shows one row per group: a title, a
 * subtitle and a nested list of that group's records. For each position, getView scans the whole
 * data list for records whose getPName equals the group name. It then builds a SO2DetailAdapter
 * over a copy of the matches. The title and subtitle come from the first match, so each name in
 * qyList needs at least one matching record.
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

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.view.ListView.MyListView;

public class SO2Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Group names. getCount and getItem index this list, so its order sets the row order.
     */
    private List<String> qyList;
    /**
     * Flat list of all records, matched to a group by getPName.
     */
    private List<SO2DetailModel.DataBean> data;
    /**
     * This list is shared and reused across getView calls; each SO2DetailAdapter gets a copy of it.
     */
    private List<SO2DetailModel.DataBean> qyData;

    public SO2Adapter(Context context, List<String> qyList, List<SO2DetailModel.DataBean> data) {
        this.context = context;
        this.qyList = qyList;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return qyList.size();
    }

    @Override
    public String getItem(int i) {
        return qyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cod_qy, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.tv_qy = convertView.findViewById(R.id.tv_qy);
            itemHolder.tv_sub = convertView.findViewById(R.id.tv_sub);
            itemHolder.lv_qy = convertView.findViewById(R.id.lv_qy);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // One list is reused across calls, so its contents are valid only during this call.
        if (qyData != null) {
            qyData.clear();
        } else {
            qyData = new ArrayList<>();
        }
        // collect the rows that belong to this group
        if (qyList != null && qyList.size() > 0 && data != null && data.size() > 0) {
            // Scans the whole list on every bind, so a group's records keep the order they have in
            // data.
            for (int i = 0; i < data.size(); i++) {
                if (getItem(position).equals(data.get(i).getPName())) {
                    qyData.add(data.get(i));
                }
            }
        }

        // The title is the station name, a hyphen and the group name, both taken from the first
        // matching record.
        String name = qyData.get(0).getC0003_STNAME() + "-" + qyData.get(0).getPName();
        String subname = qyData.get(0).getSubname();


        itemHolder.tv_qy.setText(name);
        itemHolder.tv_sub.setText(subname);
        // The nested adapter gets a copy, since the next getView call clears and refills qyData.
        SO2DetailAdapter detailAdapter = new SO2DetailAdapter(context, new ArrayList<>(qyData));
        itemHolder.lv_qy.setAdapter(detailAdapter);

        return convertView;
    }

    /**
     * Caches the title, subtitle and nested list views of one group row.
     */
    public class ItemHolder {
        private TextView tv_qy;
        private TextView tv_sub;
        private MyListView lv_qy;
    }
}
