/*
 * Binds a ranked list of city air-quality rows to a ListView, one row per DataBean, showing rank,
 * name, AQI value and a grade label. setData swaps in the list and refreshes the view, and getView
 * fills rows, reusing recycled ones through a ViewHolder kept in the view's tag. A click on a row
 * stores its position in selectPositioin and redraws the list. After that, only that row gets the
 * black_filter_00 background and the others get black_filter_10.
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
import cn.valnoria.im.data.AirProvinceAllCitisModel;

import java.util.ArrayList;
import java.util.List;

public class RankAllListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AirProvinceAllCitisModel.DataBean> mAppList = new ArrayList<AirProvinceAllCitisModel.DataBean>();

	/**
	 * Position of the clicked row. The value -1 matches no position, so no row is highlighted
	 * before the first click.
	 */
	private int selectPositioin = -1;

	public RankAllListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public AirProvinceAllCitisModel.DataBean getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;


		final AirProvinceAllCitisModel.DataBean item = getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_rank_all_cities, parent, false);

			holder.item_rank_all_cities_id = convertView.findViewById(R.id.item_rank_all_cities_id);
			holder.item_rank_all_cities_name = convertView.findViewById(R.id.item_rank_all_cities_name);
			holder.item_rank_all_cities_aqi = convertView.findViewById(R.id.item_rank_all_cities_aqi);
			holder.item_rank_all_cities_status = convertView.findViewById(R.id.item_rank_all_cities_status);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Both branches set a background, so a recycled view never keeps the highlight of the row
		// it showed before.
		if (position == selectPositioin) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
		}

		// Rank is the 1-based list position, so the order of the list given to setData is the
		// ranking; position 0 shows 1.
		holder.item_rank_all_cities_id.setText("" +(position +1) );
		holder.item_rank_all_cities_name.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "--");
		holder.item_rank_all_cities_aqi.setText(!TextUtils.isEmpty(item.getAQI()) ? item.getAQI() : "--");
		if (!TextUtils.isEmpty(item.getAQI())) {
			// getAQILevelBg picks the rounded background for the band, and Integer.parseInt needs
			// a whole-number string here.
			holder.item_rank_all_cities_aqi.setBackgroundResource(getAQILevelBg(Integer.parseInt(item.getAQI())));
		}

		// 空气质量的预警 //6种二级
		if (!TextUtils.isEmpty(item.getAQI())) {

			// Each band includes its top value: 50 gives the first label, 51 the second, 101 the
			// third, and anything above 300 the last.
			int aqi = Integer.parseInt(item.getAQI());
			if (aqi <= 50) {
				holder.item_rank_all_cities_status.setText("优");
				holder.item_rank_all_cities_aqi.setTextColor(Color.parseColor("#ffffff"));

			} else if (50 < aqi && aqi <= 100) {
				holder.item_rank_all_cities_status.setText("良");
				holder.item_rank_all_cities_aqi.setTextColor(Color.parseColor("#6d6a6a"));

			} else if (100 < aqi && aqi <= 150) {
				holder.item_rank_all_cities_status.setText("轻度污染");
				holder.item_rank_all_cities_aqi.setTextColor(Color.parseColor("#ffffff"));

			} else if (150 < aqi && aqi <= 200) {
				holder.item_rank_all_cities_status.setText("中度污染");
				holder.item_rank_all_cities_aqi.setTextColor(Color.parseColor("#ffffff"));

			} else if (200 < aqi && aqi <= 300) {
				holder.item_rank_all_cities_status.setText("重度污染");
				holder.item_rank_all_cities_aqi.setTextColor(Color.parseColor("#ffffff"));

			} else if (aqi > 300) {
				holder.item_rank_all_cities_status.setText("严重污染");
				holder.item_rank_all_cities_aqi.setTextColor(Color.parseColor("#ffffff"));

			}
		} else {
			// With no AQI, the AQI text has no background and its default colour.
			holder.item_rank_all_cities_status.setText("--");
			holder.item_rank_all_cities_aqi.setBackgroundResource(0);
			holder.item_rank_all_cities_aqi.setTextColor(mContext.getResources().getColor(R.color.black_text));
		}

		// A new listener is made on each bind and captures this row's position.
		// notifyDataSetChanged then makes every visible row rerun the highlight check.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPositioin = position;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list appear
	 * on the next redraw.
	 */
	public void setData(List<AirProvinceAllCitisModel.DataBean> list) {
		mAppList = list;
		notifyDataSetChanged();
	}

	/**
	 * Uses the same band edges as getView; for example, 120 gives bg_corner_air_qing. The bands
	 * cover every int, so the trailing 0 is never returned.
	 */
	private int getAQILevelBg(int aqi) {

		return aqi <= 50 ? R.drawable.bg_corner_air_you :
				aqi <= 100 && aqi > 50 ? R.drawable.bg_corner_air_liang :
						aqi <= 150 && aqi > 100 ? R.drawable.bg_corner_air_qing :
								aqi <= 200 && aqi > 150 ? R.drawable.bg_corner_air_middle :
										aqi <= 300 && aqi > 200 ? R.drawable.bg_corner_air_zhong :
												aqi > 300 ? R.drawable.bg_corner_air_yan : 0;

	}

	/**
	 * Caches the four row TextViews so findViewById runs only when a row is first inflated.
	 */
	private final class ViewHolder {
		public TextView item_rank_all_cities_id;
		public TextView item_rank_all_cities_name;
		public TextView item_rank_all_cities_aqi;
		public TextView item_rank_all_cities_status;

	}

}
