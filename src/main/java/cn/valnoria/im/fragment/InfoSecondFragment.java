/*
 * Shows one table of readings, each with its standard value and its ratio over that standard.
 * dataChange opens a loading dialog and calls ModuleHttpApi.waterOverStatistics. The reply arrives
 * as an EventBus event on the main thread, is parsed into InfopageTable3Model, and is drawn by
 * updateTable1, which also fills a date label from the first row. A failed request only closes the
 * dialog. Events are handled only between onStart and onStop.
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
import cn.valnoria.im.data.InfopageTable3Model;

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

public class InfoSecondFragment extends Fragment {

    @ViewInject(R.id.table1)
    private TableLayout table1;
    @ViewInject(R.id.table1_header)
    private TableRow table1_header;
    @ViewInject(R.id.table1_footer)
    private TableRow table1_footer;
    @ViewInject(R.id.table1_ll)
    private LinearLayout table1_ll;
    @ViewInject(R.id.table1_date)
    private TextView table1_date;

    /**
     * Set to the host activity in onCreateView. It is needed for the dialog and for every row and
     * cell view built here.
     */
    private Context mContext;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_info_second, null);
        // Fills the @ViewInject fields, which must be set before any reply can rebuild the table.
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
    }

    /**
     * The dialog opens only if none is showing. Either a reply or an error for this request closes
     * it.
     */
    public void dataChange() {
        if (!LoadingDialog.isShown()) LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.waterOverStatistics();
    }

    //eventbus handle
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        String jsonResult = result.getResult();
        // Replies with no apiNo, or with any apiNo other than "waterOverStatistics", are ignored.
        if (apiNo == null) return;

        switch (apiNo) {
            case "waterOverStatistics":
                LoadingDialog.dismissDialog();
                InfopageTable3Model model = GsonImplHelp.get().toObject(jsonResult, InfopageTable3Model.class);
                List<InfopageTable3Model.DataBean> data = model.getData();
                updateTable1(data);

                break;
        }
    }

    //eventbus handle
    public void onEventMainThread(HttpRequestErrorEvent event) {
        // A failure only closes the dialog. The table and the date label keep their previous
        // content.
        HttpResult result = event.getResult();
        String apiNo = result.getApiNo();
        if (apiNo == null) return;

        switch (apiNo) {
            case "waterOverStatistics":
                LoadingDialog.dismissDialog();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registering a subscriber twice makes EventBus throw. The exception is swallowed so
            // that a repeated onStart is harmless.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void updateTable1(List<InfopageTable3Model.DataBean> data) {
        // Each reply fully replaces the rows. An empty or null list shows only the footer and
        // returns before the date label is touched, so the label keeps its earlier text.
        table1.removeAllViews();
        if (null == data || data.size() == 0) {
            table1.addView(table1_footer);
            return;
        }

        // The label takes the date text of the first row only. Later rows are assumed to share
        // that date.
        table1_date.setText(data.get(0).getC1705DATETIME().getText());

        table1.addView(table1_header);

        for (int i = 0; i < data.size(); i++) {
            List<String> cells = new ArrayList<>();
            InfopageTable3Model.DataBean bean = data.get(i);
            cells.add(TextUtils.isEmpty(bean.getName()) ? "--" : bean.getName());
            cells.add(TextUtils.isEmpty(bean.getItem()) ? "--" : bean.getItem());
            // The value is rounded to two decimals; for example, 3.14159 becomes round(314.159) =
            // 314, and 314 / 100.0 gives 3.14. Zero shows "--".
            cells.add(0.0 == bean.getVal() ? "--" : (Math.round(((bean.getVal()) * 100)) / 100.0f) + "");
            cells.add(bean.getStval() == 0 ? "--" : (bean.getStval() + ""));
            // Times over the standard (the excess over the standard), e.g. val 5 and stval 4 give
            // 0.25. Values at or under the standard show "--".
            cells.add(bean.getVal() <= bean.getStval() ? "--" : (Math.round(((bean.getVal() - bean.getStval()) / bean.getStval() * 100)) / 100.0f) + "");

            TableRow tableRow = createTableRow(cells, i + 1);
            table1.addView(tableRow);

        }
    }

    public TableRow createTableRow(List<String> strings, int position) {
        TableRow tableRow = new TableRow(mContext);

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
