/*
 * Shows companies as numbered rows, reading names from the list given to setList and inflating
 * rows with the context given to setmContext. getView reuses inflated rows through a ViewHolds
 * kept in each view's tag, then fills in the number and the name for that position.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.CompanyListModel;

import java.util.List;

/**
 * 企业列表：序号和企业名称。两个 setter 都要在显示前调用。
 */
public class CompanyListAdapter extends BaseAdapter {

    private List<CompanyListModel.DataBean> list;
    private Context mContext;

    public void setList(List<CompanyListModel.DataBean> list) {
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
            // attachToRoot is false because the ListView adds the row to the parent itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_list, parent, false);
            holds = new ViewHolds();
            holds.item_company_list_id = convertView.findViewById(R.id.item_company_list_id);
            holds.item_company_list_name = convertView.findViewById(R.id.item_company_list_name);
            convertView.setTag(holds);
        } else {
            holds = (ViewHolds) convertView.getTag();
        }
        // The number is the position plus one, so the first row, at position 0, shows 1.
        holds.item_company_list_id.setText(String.valueOf(position + 1));
        holds.item_company_list_name.setText(list.get(position).getName());
        return convertView;
    }


    class ViewHolds {
        public TextView item_company_list_id;
        public TextView item_company_list_name;
    }
}
