/*
 * Binds a list of water records to a ListView. Each row shows a name joined to an admin code, a
 * date, and a nested list of readings. Each row's MyListView gets its own RiverpageListinfoAdapter
 * over that record's getData() list, so the inner rows come from that adapter's getView. setData
 * replaces the outer list by reference and refreshes.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.RiverUtils;
import cn.valnoria.im.data.RiverpageWaterListModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.view.ListView.MyListView;

public class RiverpageListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private List<RiverpageWaterListModel> mAppList = new ArrayList<RiverpageWaterListModel>();
	private RiverpageListinfoAdapter adapter;

	public RiverpageListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public RiverpageWaterListModel getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * rootVisible is ignored, so this constructor behaves exactly like the one-argument one.
	 */
	public RiverpageListAdapter(Context context, int rootVisible) {
		this(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// The holder caches the three child views, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_river_page_list, parent, false);

			holder.river_frgmt_waterlist_list = convertView.findViewById(R.id.river_frgmt_waterlist_list);
			holder.river_frgmt_waterlist_name = convertView.findViewById(R.id.river_frgmt_waterlist_name);
			holder.river_frgmt_waterlist_date = convertView.findViewById(R.id.river_frgmt_waterlist_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RiverpageWaterListModel item = getItem(position);

		// An empty name or date leaves its TextView empty, also in a recycled view.
		if (!TextUtils.isEmpty(item.getName())) {
			// The admin code goes through RiverUtils.getAdminCode and is joined after a hyphen.
			// Only the name is checked for emptiness, not the code.
			holder.river_frgmt_waterlist_name.setText(String.format("%s-%s", item.getName(), RiverUtils.getAdminCode(item.getAdminCode())));
		} else {
			holder.river_frgmt_waterlist_name.setText("");
		}

		if (!TextUtils.isEmpty(item.getDate())) {
			holder.river_frgmt_waterlist_date.setText(item.getDate());
		} else {
			holder.river_frgmt_waterlist_date.setText("");
		}

		// A new inner adapter is built on every bind, sharing item.getData() by reference. The
		// adapter field is never used.
		holder.river_frgmt_waterlist_list.setAdapter(new RiverpageListinfoAdapter(mContext, item.getData()));
		return convertView;
	}

	/**
	 * Maps an AQI string to a grade label. An empty string gives "--" and a
	 * non-integer string throws.
	 */
	private String getAQILevelName(String aqiIndex) {
		// Uses the same bands as RankAllListAdapter, each including its top value: 100 gives the
		// second label and 101 the third.
		String level = "--";

		if (!TextUtils.isEmpty(aqiIndex)) {

			int aqi = Integer.parseInt(aqiIndex);
			if (aqi <= 50) {
				level = "优";
			} else if (50 < aqi && aqi <= 100) {
				level = "良";

			} else if (100 < aqi && aqi <= 150) {
				level = "轻度污染";

			} else if (150 < aqi && aqi <= 200) {
				level = "中度污染";

			} else if (200 < aqi && aqi <= 300) {
				level = "重度污染";

			} else if (aqi > 300) {
				level = "严重污染";

			}
		}

		return level;
	}

	/**
	 * Takes the list by reference. The redraw that follows rebuilds the inner adapter of every
	 * visible row.
	 */
	public void setData(List<RiverpageWaterListModel> list) {
		mAppList = list;
		notifyDataSetChanged();
	}

	/**
	 * Holds the nested list and the two text views of one outer row.
	 */
	private final class ViewHolder {
		public MyListView	river_frgmt_waterlist_list;
		public TextView		river_frgmt_waterlist_name;
		public TextView		river_frgmt_waterlist_date;
	}
}
