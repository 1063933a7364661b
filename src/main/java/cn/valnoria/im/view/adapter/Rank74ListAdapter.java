/*
 * Binds ranked city records into rows that show rank, city name and a formatted value, and styles
 * each row by its position and by whether its city is in a supplied local list. Callers construct
 * it, may pick a display type with setCurrentDisplay, then pass rows to setData, which triggers a
 * redraw. getView reads the shared row list, display type and local list each time it binds a row.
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

public class Rank74ListAdapter extends BaseAdapter {
    /**
     * Rows in display order. The rank shown is the list index plus one, so all ordering comes from
     * the caller.
     */
    private List<Rank26CitiesModel.DataBean> mAppList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Cities to highlight, matched by exact name against each record's city name.
     */
    private List<CityTable> localCityList = new ArrayList<>();
    /**
     * Sets the digit argument getView passes to MathUtils.mathRound: 2 for "zhzs", 1 for "co", 0
     * for any other value.
     */
    private String currentDisplay = "zhzs";//实时数据展示类型

    /**
     * Does not notify the list, so a new type only appears once rows are bound again, for example
     * after setData.
     */
    public void setCurrentDisplay(String currentDisplay) {
        this.currentDisplay = currentDisplay;
    }

    /**
     * Runs the one-argument constructor first so the inflater is ready, then keeps the given list
     * itself as the highlight source.
     */
    public Rank74ListAdapter(Context context, List<CityTable> localCityList) {
        this(context);
        this.localCityList = localCityList;
    }

    public Rank74ListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Rank26CitiesModel.DataBean node = getItem(position);
        // The three text views are looked up only when a row is inflated; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rank_26_cities, parent, false);
            holder.item_rank_26_cities_id = convertView.findViewById(R.id.item_rank_26_cities_id);
            holder.item_rank_26_cities_name = convertView.findViewById(R.id.item_rank_26_cities_name);
            holder.item_rank_26_cities_status = convertView.findViewById(R.id.item_rank_26_cities_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row 0 shows "1".
        holder.item_rank_26_cities_id.setText(position + 1 + "");
        holder.item_rank_26_cities_name.setText(TextUtils.isEmpty(node.getCITYNAME()) ? "--" : node.getCITYNAME());

        String showVal = "--";
        // A value of exactly 0 is treated as missing and stays "--".
        if (node.getVal() != 0) {
            if (currentDisplay.equals("zhzs")) {
                showVal = MathUtils.mathRound(node.getVal(), 2) + "";
            } else if (currentDisplay.equals("co")) {
                showVal = MathUtils.mathRound(node.getVal(), 1) + "";
            } else {
                showVal = MathUtils.mathRound(node.getVal(), 0) + "";
            }
        }
        holder.item_rank_26_cities_status.setText(showVal);

        boolean isLocal = false;
        // Scans the whole local list for each bound row; empty local names are skipped so they
        // never match.
        for (CityTable cityTable : localCityList) {
            if (!TextUtils.isEmpty(cityTable.getName()) && cityTable.getName().equals(node.getCITYNAME())) {
                isLocal = true;
                break;
            }
        }
        // True for the last ten positions: with 26 rows, positions 16 to 25 qualify, since 16 + 10
        // >= 26. With 10 or fewer rows, every row qualifies. This check takes priority over the
        // local highlight.
        boolean isBottomTen = position + 10 >= getCount();
        // Each branch sets both color and bold on all three views, so a recycled row never keeps
        // the styling of the row it last showed.
        if (isBottomTen) {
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
            // Normal rows use the White color resource with bold turned off.
            holder.item_rank_26_cities_id.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_name.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_status.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.item_rank_26_cities_id.getPaint().setFakeBoldText(false);
            holder.item_rank_26_cities_name.getPaint().setFakeBoldText(false);
            holder.item_rank_26_cities_status.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }

    private final class ViewHolder {
        public TextView item_rank_26_cities_id;
        public TextView item_rank_26_cities_name;
        public TextView item_rank_26_cities_status;
    }

    /**
     * Stores the passed list itself and redraws. getView reads it directly, so later changes to
     * that list show up on the next bind.
     */
    public void setData(List<Rank26CitiesModel.DataBean> dataBean) {
        mAppList = dataBean;
        notifyDataSetChanged();
    }
}
