/*
 * Lists products, where each row holds a header and a nested MyListView fed with that row's
 * getData(), and tracks which row and which inner item are highlighted. The state is kept in three
 * ints shared by all rows. selectPostion is the outer row whose header is highlighted and whose
 * inner list selects index 0. clickPostion is the outer row whose inner tap is remembered, and
 * listSelectPostion is the inner index that was tapped. The click handlers update these ints and
 * call notifyDataSetChanged, so getView redraws every row from the new state.
 */
package cn.valnoria.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.data.AboutAnswerModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.view.ListView.MyListView;

public class AboutAnswerFiveAdapter extends BaseAdapter {

    private List<AboutAnswerModel> mAppList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private int selectPostion=-1;
    private int listSelectPostion = -1;
    private int clickPostion = -1;
    public AboutAnswerFiveAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }
    /**
     * A value of -1 in any of the three means nothing is chosen, and one row at most can be
     * highlighted because each is a single index.
     */
    public void initPostionStatus() {
        this.selectPostion = -1;
        this.clickPostion = -1;
        this.listSelectPostion = -1;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public AboutAnswerModel getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AboutAnswerModel info = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_about_answer_five, parent, false);
            holder.product = convertView.findViewById(R.id.product);
            holder.mylistview = convertView.findViewById(R.id.mylistviewfive);
            holder.product_ll = convertView.findViewById(R.id.product_ll);
            // The inner adapter is made once for each inflated row and reused when the row is
            // recycled; setData below reloads it on every bind, so a recycled row never shows
            // another product's items.
            holder.adapter=new AboutAnswerFiveListAdapter(mContext);
            holder.mylistview.setAdapter(holder.adapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.product.setText(info.getProduct());
        // Example: after a tap on inner item 2 of row 1, selectPostion is -1, clickPostion is 1
        // and listSelectPostion is 2, so row 1 gets setData(data, 2) on a white header and every
        // other row gets -1.
        if (selectPostion==position){
            holder.adapter.setData(info.getData(),0);
            holder.product_ll.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg));
        }else {
            if (clickPostion==position){
                holder.adapter.setData(info.getData(),listSelectPostion);
            }else {
                holder.adapter.setData(info.getData(),-1);
            }
            holder.product_ll.setBackgroundColor(mContext.getResources().getColor(R.color.White));
        }

        // Listeners are set on every bind so that they capture the current position of a recycled
        // view. A header tap clears clickPostion so that no inner selection from an earlier tap
        // survives.
        holder.product_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPostion = position;
                clickPostion = -1;
                notifyDataSetChanged();
            }
        });
        holder.mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int innerPosition, long id) {
                // A tap on inner index 0 also highlights the header, which matches what a header
                // tap selects; a tap on any other index removes the header highlight.
                if (innerPosition == 0) {
                    selectPostion = position;
                } else {
                    selectPostion = -1;
                }
                clickPostion = position;
                listSelectPostion = innerPosition;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        public TextView product;
        public MyListView mylistview;
        public LinearLayout product_ll;
        public AboutAnswerFiveListAdapter adapter;
    }
    public void setData(List<AboutAnswerModel> appList){
        this.mAppList = appList;
        notifyDataSetChanged();
    }
}
