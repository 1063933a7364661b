/*
 * Shows ranking tables for a chosen date and hour. dataChange opens a loading dialog and sends
 * three requests through ModuleHttpApi, and the replies come back as EventBus events on the main
 * thread. The success handler picks a table by the reply's apiNo, parses the JSON with
 * GsonImplHelp into InfopageTableModel or InfopageTable2Model, and rebuilds that TableLayout. The
 * error handler only closes the dialog. Events are handled only between onStart and onStop, and
 * the injected views must exist before any table is rebuilt.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.InfopageTable2Model;
import cn.valnoria.im.data.InfopageTableModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InfoFirstFragment extends Fragment {


    /**
     * Each table's header and footer rows are children of the table in the layout. The update
     * methods detach them with removeAllViews and then add back either the footer alone, when
     * there is no data, or the header followed by data rows.
     */
    @ViewInject(R.id.table1)
    TableLayout table1;
    @ViewInject(R.id.table1_header)
    TableRow table1_header;
    @ViewInject(R.id.table1_footer)
    TableRow table1_footer;
    @ViewInject(R.id.table1_ll)
    LinearLayout table1_ll;

    @ViewInject(R.id.table2)
    TableLayout table2;
    @ViewInject(R.id.table2_header)
    TableRow table2_header;
    @ViewInject(R.id.table2_footer)
    TableRow table2_footer;
    @ViewInject(R.id.table2_ll)
    LinearLayout table2_ll;

    @ViewInject(R.id.table3)
    TableLayout table3;
    @ViewInject(R.id.table3_header)
    TableRow table3_header;
    @ViewInject(R.id.table3_footer)
    TableRow table3_footer;
    @ViewInject(R.id.table3_ll)
    LinearLayout table3_ll;

    @ViewInject(R.id.table4)
    TableLayout table4;
    @ViewInject(R.id.table4_header)
    TableRow table4_header;
    @ViewInject(R.id.table4_footer)
    TableRow table4_footer;
    @ViewInject(R.id.table4_ll)
    LinearLayout table4_ll;

    /**
     * Set to the host activity in onCreateView. It is used for the loading dialog and for every
     * row and cell view built here, so it is null until the view has been created.
     */
    private Context mContext;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_info_first, null);
        // xUtils fills every @ViewInject field from the inflated view. This must happen before
        // init or any table update, or the table fields are still null.
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
    }

    /**
     * All three requests share one dialog, so it is opened only if none is showing. The first
     * reply of any of the three kinds closes it, possibly before the other tables are filled.
     */
    public void dataChange(String date, String hour) {
        if (!LoadingDialog.isShown()) LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.overpoll(date, hour);
        ModuleHttpApi.airollTable(date, hour);
        ModuleHttpApi.waterPollTable(date, hour);
    }

    //eventbus handle
    public void onEventMainThread(HttpRequestEvent event) {
        // Every registered instance receives every reply. With two instances of this class on the
        // pager, both rebuild their tables for an "overpoll", "airollTable" or "waterPollTable"
        // reply, whichever instance sent the request.
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String jsonResult = result.getResult();
        // Replies without an apiNo, and any apiNo not listed below, are ignored.
        if (apiNo == null) return;

        switch (apiNo) {
            case "overpoll":
                LoadingDialog.dismissDialog();
                InfopageTableModel model = GsonImplHelp.get().toObject(jsonResult, InfopageTableModel.class);
                List<InfopageTableModel.DataBean> data = model.getData();
                updateTable1(data);

                break;
            case "airollTable":
                LoadingDialog.dismissDialog();
                InfopageTable2Model table2Model = GsonImplHelp.get().toObject(jsonResult, InfopageTable2Model.class);
                List<InfopageTable2Model.DataBean> table2Data = table2Model.getData();
                updateTable2(table2Data);

                break;
            case "waterPollTable":
                LoadingDialog.dismissDialog();
                // The water reply uses the same model as the air reply, so tables 2 and 3 share
                // one column layout.
                InfopageTable2Model table3Model = GsonImplHelp.get().toObject(jsonResult, InfopageTable2Model.class);
                List<InfopageTable2Model.DataBean> table3Data = table3Model.getData();
                updateTable3(table3Data);

                break;
        }
    }

    //eventbus handle
    public void onEventMainThread(HttpRequestErrorEvent event) {
        // On a failed request only the dialog is closed. The table keeps whatever rows it showed
        // before.
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (apiNo == null) return;

        switch (apiNo) {
            case "overpoll":
            case "airollTable":
            case "waterPollTable":
                LoadingDialog.dismissDialog();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // EventBus throws when the same subscriber is registered twice. The exception is
            // swallowed so that a repeated onStart does not crash.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        // Pairs with the register call in onStart. After this, replies are not handled until the
        // fragment starts again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 更新表1
     */
    private void updateTable1(List<InfopageTableModel.DataBean> data) {
        // Clearing first means each reply fully replaces the table instead of appending to it. An
        // empty or null list leaves only the footer row.
        table1.removeAllViews();
        if (null == data || data.size() == 0) {
            table1.addView(table1_footer);
            return;
        }

        table1.addView(table1_header);

        for (int i = 0; i < data.size(); i++) {
            List<String> cells = new ArrayList<>();
            InfopageTableModel.DataBean bean = data.get(i);
            // A cell shows "--" for an empty text or for a zero number. A real reading of zero
            // therefore looks the same as a missing one.
            cells.add(TextUtils.isEmpty(bean.getPNAME()) ? "--" : bean.getPNAME());
            cells.add(TextUtils.isEmpty(bean.getJcxm()) ? "--" : bean.getJcxm());
            cells.add(0.0 == bean.getScsz() ? "--" : (bean.getScsz() + ""));
            cells.add(bean.getZdmb() == 0 ? "--" : (bean.getZdmb() + ""));
            // Times over the target (the excess over the target), rounded to two decimals; e.g.
            // scsz 120 and zdmb 100 give 20/100 = 0.2. Rows at or under the target show "--".
            cells.add(bean.getScsz() <= bean.getZdmb() ? "--" : (Math.round((bean.getScsz() - bean.getZdmb()) / bean.getZdmb() * 100) / 100.0f) + "");

            // Positions start at 1, so the first data row is odd and the second one is striped.
            TableRow tableRow = createTableRow(cells, i + 1);
            table1.addView(tableRow);

        }
    }

    /**
     * 更新空气站排名
     */
    private void updateTable2(List<InfopageTable2Model.DataBean> data) {
        table2.removeAllViews();
        if (null == data || data.size() == 0) {
            table2.addView(table2_footer);
            return;
        }

        table2.addView(table2_header);

        for (int i = 0; i < data.size(); i++) {
            List<String> cells = new ArrayList<>();
            InfopageTable2Model.DataBean bean = data.get(i);
            cells.add(TextUtils.isEmpty(bean.getCityName()) ? "--" : bean.getCityName()); //城市
            cells.add(TextUtils.isEmpty(bean.getEnterName()) ? "--" : bean.getEnterName()); //机构
            cells.add(TextUtils.isEmpty(bean.getSubname()) ? "--" : bean.getSubname()); //站点
            cells.add(TextUtils.isEmpty(bean.getJcxm()) ? "--" : bean.getJcxm()); //项目
            cells.add(bean.getStdVal() == 0 ? "--" : (bean.getStdVal() + ""));
            cells.add(bean.getAverage() == 0 ? "--" : (bean.getAverage() + ""));
            cells.add(0.0 == bean.getCbbs() ? "--" : (bean.getCbbs() + ""));

            TableRow tableRow = createTableRow(cells, i + 1);
            table2.addView(tableRow);
        }
    }

    /**
     * 水环境监测排名
     */
    private void updateTable3(List<InfopageTable2Model.DataBean> data) {
        table3.removeAllViews();
        if (null == data || data.size() == 0) {
            table3.addView(table3_footer);
            return;
        }

        table3.addView(table3_header);

        for (int i = 0; i < data.size(); i++) {
            List<String> cells = new ArrayList<>();
            InfopageTable2Model.DataBean bean = data.get(i);
            cells.add(TextUtils.isEmpty(bean.getCityName()) ? "--" : bean.getCityName()); //城市
            cells.add(TextUtils.isEmpty(bean.getEnterName()) ? "--" : bean.getEnterName()); //机构
            cells.add(TextUtils.isEmpty(bean.getSubname()) ? "--" : bean.getSubname()); //站点
            cells.add(TextUtils.isEmpty(bean.getJcxm()) ? "--" : bean.getJcxm()); //项目
            cells.add(bean.getStdVal() == 0 ? "--" : (bean.getStdVal() + ""));
            cells.add(bean.getAverage() == 0 ? "--" : (bean.getAverage() + ""));
            cells.add(0.0 == bean.getCbbs() ? "--" : (bean.getCbbs() + ""));

            TableRow tableRow = createTableRow(cells, i + 1);
            table3.addView(tableRow);
        }
    }

    /**
     * Builds one row with one cell per string, in list order. Even positions get the activity_bg
     * background, so with positions 1, 2, 3 only the second row is shaded. Each cell is a centred
     * single-line TextView at 12sp, at most 3 ems wide and cut with an ellipsis at the end, with
     * top and bottom padding taken from R.dimen.radius_default. If building a cell throws, the
     * stack trace is printed and the row is returned with the cells made so far.
     */
    public TableRow createTableRow(List<String> strings, int position) {
        TableRow tableRow = new TableRow(mContext);
        if (position % 2 == 0) {
            tableRow.setBackgroundColor(getResources().getColor(R.color.activity_bg));
        }

        try {
            for (String str : strings) {
                TextView textView = new TextView(mContext);
                textView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.radius_default), 0,
                        getResources().getDimensionPixelOffset(R.dimen.radius_default));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(Color.parseColor("#3B619E"));
                textView.setMaxEms(3);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setText(str);
                tableRow.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tableRow;
    }
}
