/*
 * Binds a ranked city list with selection and emphasis. setData replaces the list and the rank
 * type, which decides whether values are rounded to two decimals or to whole numbers. Each bound
 * row gets a click listener that records its position as the selection and redraws the list. The
 * selected row gets a different background. Text color and bold come from, in priority order,
 * being among the last three rows, matching a local city name, or neither.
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
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.data.Rank26CitiesModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.table.CityTable;

public class Rank26CitiesListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<Rank26CitiesModel.DataBean> mAppList = new ArrayList<>();
    /**
     * Empty by default, so the one-argument constructor never highlights local cities.
     */
    private List<CityTable> localCityList = new ArrayList<>();

    /**
     * Position of the tapped row, or -1 for none. setData does not reset it, so after new data the
     * same position stays selected.
     */
    private int selectPositioin = -1;
    /**
     * A value of 1 means two-decimal values; any other value rounds to whole numbers.
     */
    private int currentRankType = 0;

    public Rank26CitiesListAdapter(Context c) {
        mInflater = LayoutInflater.from(c);
        this.mContext = c;
    }

    public Rank26CitiesListAdapter(Context c, List<CityTable> localCityList) {
        this(c);
        this.localCityList = localCityList;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Rank26CitiesModel.DataBean getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Rank26CitiesModel.DataBean entry = getItem(position);
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_rank_26_cities, parent, false);
            holder.item_rank_26_cities_id = view.findViewById(R.id.item_rank_26_cities_id);
            holder.item_rank_26_cities_name = view.findViewById(R.id.item_rank_26_cities_name);
            holder.item_rank_26_cities_status = view.findViewById(R.id.item_rank_26_cities_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a background, so a recycled row never keeps the selection color of the
        // row it last showed.
        if (selectPositioin == position) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_00));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.black_filter_10));
        }

        holder.item_rank_26_cities_id.setText(position + 1 + "");
        holder.item_rank_26_cities_name.setText(TextUtils.isEmpty(entry.getCITYNAME()) ? "--" : entry.getCITYNAME());
        // A zero value shows "--" in either mode, before any rounding.
        if (currentRankType == 1) {
            //保留两位小数
            holder.item_rank_26_cities_status.setText(0.0F == entry.getVal() ? "--" : MathUtils.mathRound(entry.getVal(), 2) + "");
        } else {
            //取整
            holder.item_rank_26_cities_status.setText(0.0F == entry.getVal() ? "--" : MathUtils.mathRound(entry.getVal(), 0) + "");
        }

        // Exact name match against local names. A local entry with a null or empty name is
        // skipped.
        boolean isLocal = false;
        String cityname = entry.getCITYNAME();
        for (CityTable cityTable : localCityList) {
            if (!TextUtils.isEmpty(cityTable.getName())) {
                if (cityTable.getName().equals(cityname)) {
                    isLocal = true;
                    break;
                }
            }
        }
        boolean isBottomThree = false;
        // True for the last three positions. With 26 rows, position 23 gives 23 + 3 = 26, which is
        // at least 26, so positions 23, 24 and 25 (ranks 24 to 26) qualify. With three or fewer
        // rows, every row qualifies. This check takes priority over the local-city match.
        isBottomThree = position + 3 >= getCount();
        if (isBottomThree) {
            holder.item_rank_26_cities_id.setTextColor(Color.parseColor("#7E0023"));
            holder.item_rank_26_cities_name.setTextColor(Color.parseColor("#7E0023"));
            holder.item_rank_26_cities_status.setTextColor(Color.parseColor("#7E0023"));

            holder.item_rank_26_cities_id.getPaint().setFakeBoldText(true);
            holder.item_rank_26_cities_name.getPaint().setFakeBoldText(true);
            holder.item_rank_26_cities_status.getPaint().setFakeBoldText(true);
        } else if (isLocal) {
            holder.item_rank_26_cities_id.setTextColor(Color.parseColor("#FFEB3B"));
            holder.item_rank_26_cities_name.setTextColor(Color.parseColor("#FFEB3B"));
            holder.item_rank_26_cities_status.setTextColor(Color.parseColor("#FFEB3B"));

            holder.item_rank_26_cities_id.getPaint().setFakeBoldText(true);
            holder.item_rank_26_cities_name.getPaint().setFakeBoldText(true);
            holder.item_rank_26_cities_status.getPaint().setFakeBoldText(true);
        } else {
            holder.item_rank_26_cities_id.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_name.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_status.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_id.getPaint().setFakeBoldText(false);
            holder.item_rank_26_cities_name.getPaint().setFakeBoldText(false);
            holder.item_rank_26_cities_status.getPaint().setFakeBoldText(false);
        }

        // The listener is replaced on each bind so that it captures the current position. Tapping
        // stores that position, and notifyDataSetChanged redraws every row to move the highlight.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置选中
                selectPositioin = position;
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private final class ViewHolder {
        public TextView item_rank_26_cities_id;
        public TextView item_rank_26_cities_name;
        public TextView item_rank_26_cities_status;
    }

    /**
     * The redraw comes after both fields are stored, so rows are drawn with the new list and the
     * new rounding mode together.
     */
    public void setData(List<Rank26CitiesModel.DataBean> data, int rankType) {
        this.mAppList = data;
        this.currentRankType = rankType;
        Rank26CitiesListAdapter.this.notifyDataSetChanged();
    }
}
