/*
 * Shows a grid of cities built from a JSON string supplied by ModuleHttpApiResult, parsed during
 * onCreate with no request or bus event. Tapping a cell opens CompanyListActivity with that city
 * as the cityCode extra. The inner adapter holds the same list object as dataBeanList, so
 * refilling that list and notifying the adapter is enough to show the data. Each cell is sized as
 * a square from the screen width read in onCreate.
 */
package cn.valnoria.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApiResult;
import cn.valnoria.im.data.CompanyQueryDataModel;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.view.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ Description：企业查询Activity
 */

public class CompanyQueryActivity extends BaseActivity {
    @ViewInject(R.id.company_query_gv)
    private GridView company_query_gv;
    @ViewInject(R.id.top_title_tv)
    private TextView top_title_tv;
    /**
     * Read once in onCreate; getView uses it for every cell.
     */
    private int mScreenWidth;
    private List<CompanyQueryDataModel.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_query);
        x.view().inject(this);

        //初始化屏幕参数
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

        //初始化title
        initTitle();

        //初始化gv
        initGv();

    }

    private void initGv() {
        CompanyQueryAdapter companyQueryAdapter = new CompanyQueryAdapter(dataBeanList);
        company_query_gv.setAdapter(companyQueryAdapter);
        //获取企业查询json
        CompanyQueryDataModel companyQueryDataModel = GsonImplHelp.get().toObject(ModuleHttpApiResult.getCompanyQueryJson(), CompanyQueryDataModel.class);
        dataBeanList.clear();
        dataBeanList.addAll(companyQueryDataModel.getData());
        companyQueryAdapter.notifyDataSetChanged();

        company_query_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext,CompanyListActivity.class);
                // The city number is passed as its decimal string, the form in which
                // CompanyListActivity reads cityCode.
                intent.putExtra("cityCode",String.valueOf(dataBeanList.get(i).getCity()));
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        top_title_tv.setText("企业查询");
        top_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class CompanyQueryAdapter extends BaseAdapter {
        private List<CompanyQueryDataModel.DataBean> dataBeanList;

        public CompanyQueryAdapter(List<CompanyQueryDataModel.DataBean> dataBeanList) {
            this.dataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            return dataBeanList.size();
        }

        @Override
        public CompanyQueryDataModel.DataBean getItem(int i) {
            return dataBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The city number doubles as the item id.
            return getItem(i).getCity();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views are reused as they are; only the text and size are set again below.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_company_query, viewGroup, false);
            }

            TextView company_query_tv = view.findViewById(R.id.company_query_tv);
            company_query_tv.setText(getItem(i).getName());

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            //item 宽高相等，取(屏幕宽度+4个linesize)的1/4
            int space = mContext.getResources().getDimensionPixelOffset(R.dimen.linesize) * 4;

            // Example: a 1080px screen with a 2px linesize gives space 8 and a width of (1080 + 8)
            // / 4 = 272; integer division drops any remainder.
            lp.width = (mScreenWidth + space) / 4;
            lp.height = lp.width;

            view.setLayoutParams(lp);

            return view;
        }
    }
}
