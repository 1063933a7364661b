/*
 * Shows one row per key in paikouname, each with two title/status pairs, an hour stamp and a
 * nested list of measured items. The caller fills the adapter through its setters: context, key
 * list, data map and status map. All of them must be set before the list view asks for rows,
 * because getCount and getView read them without checks. Row order comes from the key list, and
 * both maps are looked up with the same key string. getView builds a fresh SubAdapter for each row
 * and gives it that key's data beans, which it renders as name, measured value, standard value and
 * excess ratio.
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
import cn.valnoria.im.common.MathUtils;
import cn.valnoria.im.data.PaikouInfoModel;
import cn.valnoria.im.view.myviews.PlayTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.view.ListView.MyListView;

public class PaikouInfoAdapter extends BaseAdapter {

    /**
     * Data beans for each row key. The keys are the same strings held in paikouname and
     * status_hashMap.
     */
    private HashMap<String, List<PaikouInfoModel.DataBeanX.DataBean>> list;
    /**
     * Row keys in display order. Each key must contain ":!:" followed by the text shown as the row
     * name, because getView shows the second piece of the split.
     */
    private List<String> paikouname;
    private HashMap<String, List<PaikouInfoModel.DataBeanX.StatusBean>> status_hashMap;
    private String companyName;
    private Context mContex;

    public void setPaikouname(List<String> paikouname) {
        this.paikouname = paikouname;
    }

    public void setList(HashMap<String, List<PaikouInfoModel.DataBeanX.DataBean>> list) {
        this.list = list;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setStatus(HashMap<String, List<PaikouInfoModel.DataBeanX.StatusBean>> hashMap) {
        status_hashMap = hashMap;
    }

    public void setmContex(Context mContex) {
        this.mContex = mContex;
    }

    @Override
    public int getCount() {
        // The row count is the size of the key list, so setPaikouname must be called before the
        // adapter is attached.
        return paikouname.size();
    }

    @Override
    public List<PaikouInfoModel.DataBeanX.DataBean> getItem(int position) {
        // Resolves the row's key to its data list. A key absent from the map yields null.
        return list.get(paikouname.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolds viewHolds;
        // A new row is inflated once and its views are cached in the tag. Recycled rows reuse the
        // cached holder, so every branch below sets all four status texts; otherwise a previous
        // row's values would show through.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContex).inflate(R.layout.item_paikou_info, parent, false);
            viewHolds = new MyViewHolds();
            viewHolds.tv_pakou_name = convertView.findViewById(R.id.tv_pakou_name);
            viewHolds.tvYqTitle = convertView.findViewById(R.id.tvYqTitle);
            viewHolds.tv_sczt = convertView.findViewById(R.id.tv_sczt);
            viewHolds.tv_pakou_time = convertView.findViewById(R.id.tv_pakou_time);
            viewHolds.myListView_sub = convertView.findViewById(R.id.mylistview_sub);
            viewHolds.tvHistoryUrl = convertView.findViewById(R.id.tvHistoryUrl);
            viewHolds.tvYqTitle2 = convertView.findViewById(R.id.tvYqTitle2);
            viewHolds.tv_sczt2 = convertView.findViewById(R.id.tv_sczt2);
            viewHolds.tvHistoryUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            convertView.setTag(viewHolds);
        } else {
            viewHolds = (MyViewHolds) convertView.getTag();
        }
        List<PaikouInfoModel.DataBeanX.DataBean> dataBeanlist = getItem(position);
        // A key missing from status_hashMap leaves status null. The four status views then show
        // their defaults.
        List<PaikouInfoModel.DataBeanX.StatusBean> status = status_hashMap.get(paikouname.get(position));

        if (status != null) {
            //有两种状态
            if (status.size() > 1) {
                PaikouInfoModel.DataBeanX.StatusBean statusBean = status.get(0);
                if (!TextUtils.isEmpty(statusBean.getStatusType())) {
                    viewHolds.tvYqTitle.setText(statusBean.getStatusType());
                    viewHolds.tv_sczt.setText(statusBean.getStatus());
                }else{
                    viewHolds.tvYqTitle.setText("企业状态");
                    viewHolds.tv_sczt.setText("在产");
                }
                PaikouInfoModel.DataBeanX.StatusBean statusBean1 = status.get(1);
                if (!TextUtils.isEmpty(statusBean1.getStatusType())) {
                    viewHolds.tvYqTitle2.setText(statusBean1.getStatusType());
                    viewHolds.tv_sczt2.setText(statusBean1.getStatus());
                }else{
                    viewHolds.tvYqTitle2.setText("设备状态");
                    viewHolds.tv_sczt2.setText("正常");
                }
            } else {
                //只有一个
                PaikouInfoModel.DataBeanX.StatusBean statusBean = status.get(0);
                // Here the first entry's type text decides which pair it fills. Text containing 企业
                // goes to the first pair and any other text goes to the second. The pair it does
                // not fill keeps its default texts.
                if(!TextUtils.isEmpty(statusBean.getStatusType())){
                    if(statusBean.getStatusType().contains("企业")){
                        viewHolds.tvYqTitle.setText(statusBean.getStatusType());
                        viewHolds.tv_sczt.setText(statusBean.getStatus());
                        viewHolds.tvYqTitle2.setText("设备状态");
                        viewHolds.tv_sczt2.setText("正常");
                    }else{
                        viewHolds.tvYqTitle.setText("企业状态");
                        viewHolds.tv_sczt.setText("在产");
                        viewHolds.tvYqTitle2.setText(statusBean.getStatusType());
                        viewHolds.tv_sczt2.setText(statusBean.getStatus());
                    }
                }else {
                    viewHolds.tvYqTitle.setText("企业状态");
                    viewHolds.tv_sczt.setText("在产");
                    viewHolds.tvYqTitle2.setText("设备状态");
                    viewHolds.tv_sczt2.setText("正常");
                }

            }
        } else {
            viewHolds.tvYqTitle.setText("企业状态");
            viewHolds.tv_sczt.setText("在产");
            viewHolds.tvYqTitle2.setText("设备状态");
            viewHolds.tv_sczt2.setText("正常");
        }
        // Shows the second piece of the key split on ":!:", so a key "A:!:B:!:C" displays "B".
        viewHolds.tv_pakou_name.setText(paikouname.get(position).split(":!:")[1]);

        // A new SubAdapter is created on every bind, so the nested list always reflects this row's
        // beans and never a recycled row's.
        SubAdapter subAdapter = new SubAdapter();
        subAdapter.setmContext(mContex);
        subAdapter.setDataBeanlist(dataBeanlist);
        // The hour stamp comes only from the first bean. Text longer than 11 characters is cut at
        // its first colon and ":00" is appended, so "YYYY-MM-DD HH:mm:ss" shows as "YYYY-MM-DD
        // HH:00". Shorter, null or absent text shows "--".
        String dateTime = null;
        if (dataBeanlist.size() > 0)
            dateTime = dataBeanlist.get(0).getDateTime();
        if (!ToolsHelper.isNull(dateTime) && dateTime.length() > 11)
            viewHolds.tv_pakou_time.setText(String.format("%s:00", dateTime.split(":")[0]));
        else
            viewHolds.tv_pakou_time.setText("--");

        viewHolds.myListView_sub.setAdapter(subAdapter);
        return convertView;
    }

    class MyViewHolds {
        TextView tv_pakou_name;
        TextView tv_pakou_time;
        TextView tvYqTitle, tvYqTitle2;  //状态标题
        TextView tv_sczt, tv_sczt2;      //生产状态
        TextView tvHistoryUrl;
        MyListView myListView_sub;
    }

    /**
     * Cached views of one nested measurement row.
     */
    class SubMyViewHolder {
        PlayTextView tv_jcw;
        TextView tv_jcz;
        TextView tv_bzz;
        TextView tv_cbbss;
    }

    class SubAdapter extends BaseAdapter {
        private Context mContexts;
        private List<PaikouInfoModel.DataBeanX.DataBean> dataBeanlist;

        public void setmContext(Context context) {
            mContexts = context;
        }

        public void setDataBeanlist(List<PaikouInfoModel.DataBeanX.DataBean> dataBeanlist) {
            // A null list becomes an empty one, so getCount returns 0 and the nested list shows no
            // rows.
            this.dataBeanlist = dataBeanlist == null ? new ArrayList<>() : dataBeanlist;
        }

        @Override
        public int getCount() {
            return dataBeanlist.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBeanlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubMyViewHolder subMyViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContexts).inflate(R.layout.item_sub_paikou, parent, false);
                subMyViewHolder = new SubMyViewHolder();
                subMyViewHolder.tv_jcw = convertView.findViewById(R.id.tv_jcw);
                subMyViewHolder.tv_jcz = convertView.findViewById(R.id.tv_jcz);
                subMyViewHolder.tv_bzz = convertView.findViewById(R.id.tv_bzz);
                subMyViewHolder.tv_cbbss = convertView.findViewById(R.id.tv_cbbss);
                convertView.setTag(subMyViewHolder);
            } else {
                subMyViewHolder = (SubMyViewHolder) convertView.getTag();
            }
            subMyViewHolder.tv_jcw.setText(dataBeanlist.get(position).getIName());
            double value = dataBeanlist.get(position).getDataVal();

            subMyViewHolder.tv_jcz.setText(MathUtils.getStrDataFor3(value));

            double stdVal = dataBeanlist.get(position).getStdVal();
            subMyViewHolder.tv_bzz.setText(MathUtils.getStrDataFor3(stdVal));

            // The excess ratio is shown only when a nonzero standard is exceeded. (value - stdVal)
            // * 100 / stdVal / 100 equals (value - stdVal) / stdVal, so a value of 15 against a
            // standard of 10 gives 0.5. The colors are read through the outer adapter's context.
            if (stdVal != 0 && value > stdVal) {
                subMyViewHolder.tv_cbbss.setText(MathUtils.getStrDataFor3((value - stdVal) * 100 / stdVal / 100));
                subMyViewHolder.tv_cbbss.setTextColor(mContex.getResources().getColor(R.color.textcolor_red));

            } else {
                // Otherwise, including a zero standard that would be a divisor, the ratio shows
                // "--". The color is reset to the title color because a recycled row may still be
                // red.
                subMyViewHolder.tv_cbbss.setText("--");
                subMyViewHolder.tv_cbbss.setTextColor(mContex.getResources().getColor(R.color.text_title_color));
            }

            // After formatting, a text that reads "0.0" is replaced by "--", so zero measurements
            // and zero standards appear as dashes.
            if (subMyViewHolder.tv_jcz.getText().equals("0.0")) {
                subMyViewHolder.tv_jcz.setText("--");
            }
            if (subMyViewHolder.tv_bzz.getText().equals("0.0")) {
                subMyViewHolder.tv_bzz.setText("--");
            }

            return convertView;
        }
    }

}
