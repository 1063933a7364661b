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

/**
 * Each row shows one water entry's name, admin code and date, with a nested list of that entry's
 * measurements.
 */
public class RiverpageListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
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
	 * rootVisible is ignored. This constructor behaves like the single-argument one.
	 */
	public RiverpageListAdapter(Context context, int rootVisible) {
		this(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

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

		final RiverpageWaterListModel cus = getItem(position);

		// An empty name or date leaves its TextView empty, also in a recycled view.
		if (!TextUtils.isEmpty(cus.getName())) {
			// The name is shown as "name-code", for example "X-Y", where the code part comes from
			// RiverUtils.getAdminCode.
			holder.river_frgmt_waterlist_name.setText(String.format("%s-%s", cus.getName(), RiverUtils.getAdminCode(cus.getAdminCode())));
		} else {
			holder.river_frgmt_waterlist_name.setText("");
		}

		if (!TextUtils.isEmpty(cus.getDate())) {
			holder.river_frgmt_waterlist_date.setText(cus.getDate());
		} else {
			holder.river_frgmt_waterlist_date.setText("");
		}

		// A new inner adapter is built on every bind, sharing cus.getData() by reference. The
		// adapter field is never used.
		holder.river_frgmt_waterlist_list.setAdapter(new RiverpageListinfoAdapter(mContext, cus.getData()));
		return convertView;
	}

	/**
	 * Maps an AQI string to a grade label, not an image. An empty string gives "--" and a
	 * non-integer string throws.
	 */
	private String getAQILevelImg(String aqiIndex) {
		String imgUrl = "--";

		if (!TextUtils.isEmpty(aqiIndex)) {

			int int2 = Integer.parseInt(aqiIndex);
			if (int2 <= 50) {
				imgUrl = "优";
			} else if (50 < int2 && int2 <= 100) {
				imgUrl = "良";

			} else if (100 < int2 && int2 <= 150) {
				imgUrl = "轻度污染";

			} else if (150 < int2 && int2 <= 200) {
				imgUrl = "中度污染";

			} else if (200 < int2 && int2 <= 300) {
				imgUrl = "重度污染";

			} else if (int2 > 300) {
				imgUrl = "严重污染";

			}
		}

		return imgUrl;
	}

	/**
	 * The list is kept by reference. Passing null makes getCount throw.
	 */
	public void setData(List<RiverpageWaterListModel> list) {
		mAppList = list;
		notifyDataSetChanged();
	}

	private final class ViewHolder {
		public MyListView	river_frgmt_waterlist_list;
		public TextView		river_frgmt_waterlist_name;
		public TextView		river_frgmt_waterlist_date;
	}
}
