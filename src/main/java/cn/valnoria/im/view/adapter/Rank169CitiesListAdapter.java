/*
 * Binds a ranked city list to rows showing rank, city name and value. The rank is the row position
 * plus one, so the list is shown in the order given. Text color depends on position: the first 20
 * rows share one color, and rows up to position 148 are highlighted when their name matches a
 * local city. The remaining rows share another color. setDataBeanList must run before the list
 * asks for rows, and setLocalCityList must run before any row in the middle band is drawn.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.Rank169CitiesModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class Rank169CitiesListAdapter extends BaseAdapter {
    private List<Rank169CitiesModel.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Cities whose names are compared with each middle-band row. This field starts as null, unlike
     * the data list.
     */
    private List<CityTable> localCityList;

    private Context context;

    /**
     * The context stored here is not the one getView inflates with, because rows are inflated from
     * the parent's context.
     */
    public void setDataBeanList(List<Rank169CitiesModel.DataBean> dataBeanList,Context context) {
        this.dataBeanList = dataBeanList;
        this.context = context;
    }

    public void setLocalCityList(List<CityTable> localCityList) {
        this.localCityList = localCityList;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Rank169CitiesModel.DataBean bean = dataBeanList.get(position);

        ViewHolders viewHolders;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_26_cities, parent, false);
            viewHolders = new ViewHolders();
            viewHolders.rank = convertView.findViewById(R.id.item_rank_26_cities_id);
            viewHolders.city = convertView.findViewById(R.id.item_rank_26_cities_name);
            viewHolders.zhzs = convertView.findViewById(R.id.item_rank_26_cities_status);
            convertView.setTag(viewHolders);
        } else {
            viewHolders = (ViewHolders) convertView.getTag();
        }

        // Positions 0 to 19 (ranks 1 to 20) take this color whatever the city.
        if (position < 20) {
            viewHolders.rank.setTextColor(Color.parseColor("#84ec7b"));
            viewHolders.city.setTextColor(Color.parseColor("#84ec7b"));
            viewHolders.zhzs.setTextColor(Color.parseColor("#84ec7b"));
        } else if (position <= 148){
            boolean isLocal = false;
            String cityname = bean.getCITYNAME();
            for (CityTable cityTable : localCityList) {
                if (!TextUtils.isEmpty(cityTable.getName())) {
                    if (cityTable.getName().equals(cityname)) {
                        isLocal = true;
                        break;
                    }
                }
            }
            if (isLocal) {
                viewHolders.rank.setTextColor(Color.parseColor("#FFEB3B"));
                viewHolders.city.setTextColor(Color.parseColor("#FFEB3B"));
                viewHolders.zhzs.setTextColor(Color.parseColor("#FFEB3B"));
            } else {
                viewHolders.rank.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolders.city.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolders.zhzs.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }else {
            viewHolders.rank.setTextColor(Color.parseColor("#7E0023"));
            viewHolders.city.setTextColor(Color.parseColor("#7E0023"));
            viewHolders.zhzs.setTextColor(Color.parseColor("#7E0023"));
        }
        viewHolders.rank.setText(String.valueOf(position + 1));
        viewHolders.city.setText(bean.getCITYNAME());
        // The value is printed as it is with String.valueOf, with no rounding and no dash for
        // zero.
        viewHolders.zhzs.setText(String.valueOf(bean.getVal()));
        return convertView;
    }

    class ViewHolders {
        TextView rank;
        TextView city;
        TextView zhzs;
    }
}
