/*
 * Binds one record's readings to a nested ListView. Each row shows the item name, the measured
 * value to two decimals, the standard value rounded to a whole number, and the relative excess
 * over the standard. RiverpageListAdapter uses the two-argument constructor, which shares the
 * given list directly, and setData can replace that list later. Rows above the standard show the
 * excess in red; all other rows show -- in White.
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
import cn.valnoria.im.data.RiverpageWaterModel;

import java.util.ArrayList;
import java.util.List;

public class RiverpageListinfoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The default is an empty list, so the one-argument constructor yields zero rows until setData
	 * is called.
	 */
	private List<RiverpageWaterModel.DataBean> mAppList = new ArrayList<RiverpageWaterModel.DataBean>();

	public RiverpageListinfoAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public RiverpageWaterModel.DataBean getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public RiverpageListinfoAdapter(Context context, List<RiverpageWaterModel.DataBean> data) {
		this(context);
		// No copy is made, so this adapter reads the same list object the caller passed in.
		this.mAppList = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_river_page_list_info, parent, false);

			holder.item_river_page_info_type = convertView.findViewById(R.id.item_river_page_info_type);
			holder.item_river_page_info_value = convertView.findViewById(R.id.item_river_page_info_value);
			holder.item_river_page_info_target = convertView.findViewById(R.id.item_river_page_info_target);
			holder.item_river_page_info_beishu = convertView.findViewById(R.id.item_river_page_info_beishu);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RiverpageWaterModel.DataBean item = getItem(position);

		holder.item_river_page_info_type.setText(!TextUtils.isEmpty(item.getItem()) ? item.getItem() : "--");
		// Rounds to two places: the value is parsed as a float, multiplied by 100, passed to
		// Math.round and divided by 100.0. For example, 3.14159 becomes 314 and then 3.14, and
		// 3.10 prints as 3.1.
		holder.item_river_page_info_value.setText(!TextUtils.isEmpty(item.getVal()) ? (Math.round(Float.parseFloat(item.getVal()) * 100.0) / 100.0) +"" : "--");
		// The standard value is rounded to the nearest whole number, so 1.5 becomes 2.
		holder.item_river_page_info_target.setText(!TextUtils.isEmpty(item.getStval()) ? "" + Math.round(Float.parseFloat(item.getStval())) : "--");

		// The excess is shown only when both strings are non-empty and the value is strictly
		// greater, so equal values show --.
		if (!TextUtils.isEmpty(item.getVal()) && !TextUtils.isEmpty(item.getStval()) && Float.parseFloat(item.getVal()) > Float.parseFloat(item.getStval())) {
			// Shows (val - stval) / stval rounded to two places, since the division by 100.0 binds
			// before the string concatenation. For example, val 3 and stval 2 give 0.5 * 100 = 50,
			// and 50 / 100.0 = 0.5.
			holder.item_river_page_info_beishu.setText("" + Math.round((Float.parseFloat(item.getVal()) -  Float.parseFloat(item.getStval())) / Float.parseFloat(item.getStval()) * 100.0) / 100.0);
			holder.item_river_page_info_beishu.setTextColor(mContext.getResources().getColor(R.color.textcolor_red));

		} else {
			// Text and colour are both reset so a recycled row does not keep the red of an earlier
			// row.
			holder.item_river_page_info_beishu.setText("--");
			holder.item_river_page_info_beishu.setTextColor(mContext.getResources().getColor(R.color.White));
		}

		return convertView;
	}

	/**
	 * Uses the same AQI bands as the other adapters and returns -- for an empty string.
	 */
	private String getAQILevelName(String aqiIndex) {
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
	 * Replaces the shared list reference and redraws the nested list.
	 */
	public void setData(List<RiverpageWaterModel.DataBean> list) {
		mAppList = list;
		notifyDataSetChanged();
	}

	private final class ViewHolder {
		public TextView item_river_page_info_type;
		public TextView item_river_page_info_value;
		public TextView item_river_page_info_target;
		public TextView item_river_page_info_beishu;
	}
}
