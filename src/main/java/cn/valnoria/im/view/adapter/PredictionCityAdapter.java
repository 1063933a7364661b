package cn.valnoria.im.view.adapter;

import android.content.Context;

import cn.valnoria.im.R;

/**
 * City-name column of the forecast grid: the same list as ProvinceCalendarCityListAdapter, with a
 * row layout as high as the forecast rows (grid_height).
 */
public class PredictionCityAdapter extends ProvinceCalendarCityListAdapter {

    public PredictionCityAdapter(Context context) {
        // Only the row layout differs. item_prediction_city must contain a TextView with the id
        // item_city_name.
        super(context, R.layout.item_prediction_city);
    }
}
