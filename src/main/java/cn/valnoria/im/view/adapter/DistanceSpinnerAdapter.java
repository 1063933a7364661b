/*
 * Supplies a spinner with three fixed distance labels, inflating item_spinner_text rows and
 * reusing them through a ViewHolders tag.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;

import java.util.ArrayList;
import java.util.List;

public class DistanceSpinnerAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;
    public DistanceSpinnerAdapter(Context context) {
        this.mContext = context;
        // The order of these additions fixes the positions: 0, 1 and 2 map to the 3, 5 and 10
        // kilometre labels. getItemId returns that same position.
        list = new ArrayList<>();
        list.add("附近3公里");
        list.add("附近5公里");
        list.add("附近10公里");
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the label String typed as Object. A position outside 0 to 2 throws from
        // List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolders holders = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_text,
                    parent, false);
            holders = new ViewHolders();
            holders.tv_item = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holders);
        } else {
            holders = (ViewHolders) convertView.getTag();
        }
        // Set on every call because a recycled row still holds the label of its previous position.
        holders.tv_item.setText(list.get(position));
        return convertView;
    }

    class ViewHolders {
        private TextView tv_item;
    }
}
