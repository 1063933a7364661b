package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.ProvinceCalendarGridModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Left column of a city grid: one row per DataBean showing the city name. The row layout has the
 * height of the grid rows beside it, so each name lines up with its row on the right.
 */
public class ProvinceCalendarCityListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ProvinceCalendarGridModel.DataBean> mAppList = new ArrayList<ProvinceCalendarGridModel.DataBean>();
    /**
     * Row layout; its height must equal the row height of the grid it stands beside.
     */
    private int rowLayoutId;

    public ProvinceCalendarCityListAdapter(Context context) {
        this(context, R.layout.item_province_calendar_city);
    }

    /**
     * This is protected so that subclasses can supply a row layout of another height. The layout
     * must contain a TextView with the id item_city_name.
     */
    protected ProvinceCalendarCityListAdapter(Context context, int rowLayoutId) {
        this.mContext = context;
        this.rowLayoutId = rowLayoutId;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public ProvinceCalendarGridModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(rowLayoutId, parent, false);
            holder.item_city_name = convertView.findViewById(R.id.item_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is shown as returned. A null name leaves the row blank rather than throwing.
        holder.item_city_name.setText(getItem(position).getNAME());
        return convertView;
    }

    private final class ViewHolder {
        public TextView item_city_name;
    }

    /**
     * The list reference is stored as given, not copied.
     */
    public void setData(List<ProvinceCalendarGridModel.DataBean> data) {
        // Passing null makes getCount throw at the next layout pass.
        this.mAppList = data;
        notifyDataSetChanged();
    }
}
