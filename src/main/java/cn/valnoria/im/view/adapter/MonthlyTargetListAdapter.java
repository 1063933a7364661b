/*
 * Lists cities with two summed values per row, numbered from 1 in display order. setList reverses
 * the incoming list before showing it, so the last element received becomes row 1. It also returns
 * the adapter so calls can be chained.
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
import cn.valnoria.im.data.MonthlyTargetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonthlyTargetListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount is 0 before setList runs; after that this is the caller's own list
     * object.
     */
    private List<MonthlyTargetModel.DataBean> list;

    public MonthlyTargetListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public MonthlyTargetListAdapter setList(List<MonthlyTargetModel.DataBean> list) {
        // Collections.reverse works in place, so the caller's list is reversed as well. Passing
        // the same list twice therefore restores its original order.
        Collections.reverse(list);
        this.list = list;
        notifyDataSetChanged();
        return this;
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
        // Positions serve as ids, so ids follow the reversed order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row i shows rank i + 1, counted in the order that setList reversed.
        MonthlyTargetModel.DataBean dataBean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated once per new row; recycled rows reuse the holder kept in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_monthly_target, null);
            viewHolder.item_monthly_target_id = convertView.findViewById(R.id.item_monthly_target_id);
            viewHolder.item_monthly_target_name = convertView.findViewById(R.id.item_monthly_target_name);
            viewHolder.item_monthly_target_qy_db = convertView.findViewById(R.id.item_monthly_target_qy_db);
            viewHolder.item_monthly_target_zd_db = convertView.findViewById(R.id.item_monthly_target_zd_db);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //城市排名
        viewHolder.item_monthly_target_id.setText((position + 1)+"");
        // The name and both sums go through MathUtils.getStrData. The sums pass 2 as the second
        // argument, while the name uses the one-argument form.
        viewHolder.item_monthly_target_name.setText(MathUtils.getStrData(dataBean.getCITYNAME()));
        viewHolder.item_monthly_target_qy_db.setText(MathUtils.getStrData(dataBean.getEnterCbSum(),2));
        viewHolder.item_monthly_target_zd_db.setText(MathUtils.getStrData(dataBean.getSubCbSum(),2));
        return convertView;
    }

    class ViewHolder {
        TextView item_monthly_target_id;
        TextView item_monthly_target_name;
        TextView item_monthly_target_qy_db;
        TextView item_monthly_target_zd_db;
    }
}
