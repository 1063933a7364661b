/*
 * Shows a per-city forecast grid: a left column of city names, vertical area bands sized to the
 * cities they cover, and one list per forecast day. onCreateView injects the views, then init
 * wires an adapter to each list and calls dataChange, which shows the shared loading dialog and
 * asks ModuleHttpApi for the data. The reply comes back through EventBus as an HttpRequestEvent
 * tagged "getAirCityPrediction". It is parsed into model and drawn either as seven days (type "2",
 * from data7) or as two days (any other type, from data). Events are only received between onStart
 * and onStop, while the fragment is registered.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.AirCityPredictionNewModel;
import cn.valnoria.im.data.ProvinceCalendarGridModel;
import cn.valnoria.im.view.adapter.AirCityPredictionListAdapter;
import cn.valnoria.im.view.adapter.PredictionCityAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AirCityPredictionFragment extends Fragment {
    private Context mContext;
    private View view;
    @ViewInject(R.id.province_grid_city_list)
    MyListView province_grid_city_list;
    @ViewInject(R.id.province_grid_right_content_list)
    MyListView tomorrow_list;
    @ViewInject(R.id.tomorrow)
    TextView tomorrow;
    @ViewInject(R.id.province_grid_right_content_list_two)
    MyListView after_tomorrow_list;
    @ViewInject(R.id.after_tomorrow)
    TextView after_tomorrow;
    @ViewInject(R.id.province_grid_area_ll)
    LinearLayout province_grid_area_ll;
    @ViewInject(R.id.province_grid_right_content_list_3)
    MyListView after_tomorrow_list_3;
    @ViewInject(R.id.province_grid_right_content_list_4)
    MyListView after_tomorrow_list_4;
    @ViewInject(R.id.province_grid_right_content_list_5)
    MyListView after_tomorrow_list_5;
    @ViewInject(R.id.province_grid_right_content_list_6)
    MyListView after_tomorrow_list_6;
    @ViewInject(R.id.province_grid_right_content_list_7)
    MyListView after_tomorrow_list_7;
    @ViewInject(R.id.after_3)
    TextView after_tomorrow_3;
    @ViewInject(R.id.after_4)
    TextView after_tomorrow_4;
    @ViewInject(R.id.after_5)
    TextView after_tomorrow_5;
    @ViewInject(R.id.after_6)
    TextView after_tomorrow_6;
    @ViewInject(R.id.after_7)
    TextView after_tomorrow_7;
    /**
     * lyt_3 to lyt_7 are toggled together by the success handler: visible for type "2", gone for
     * any other type.
     */
    @ViewInject(R.id.lyt_3)
    LinearLayout lyt_3;
    @ViewInject(R.id.lyt_4)
    LinearLayout lyt_4;
    @ViewInject(R.id.lyt_5)
    LinearLayout lyt_5;
    @ViewInject(R.id.lyt_6)
    LinearLayout lyt_6;
    @ViewInject(R.id.lyt_7)
    LinearLayout lyt_7;
    private PredictionCityAdapter leftCityAdapter;
    /**
     * Each day adapter is built in init with its day string "1" to "7"; in seven-day mode all
     * seven receive the same list and differ only in that string.
     */
    private AirCityPredictionListAdapter tomorrowListAdapter;//第一天
    private AirCityPredictionListAdapter afterTomorrowListAdapter;//第二天
    private AirCityPredictionListAdapter afterTomorrowListAdapter3;//第三天
    private AirCityPredictionListAdapter afterTomorrowListAdapter4;//第四天
    private AirCityPredictionListAdapter afterTomorrowListAdapter5;//第五天
    private AirCityPredictionListAdapter afterTomorrowListAdapter6;//第六天
    private AirCityPredictionListAdapter afterTomorrowListAdapter7;//第七天
    /**
     * Last successful response; while it is non-null, dataChange sends no further requests.
     */
    private AirCityPredictionNewModel model;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set before init because the loading dialog and every adapter are created
        // from it.
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_air_city_prediction, null);
        // xUtils fills the @ViewInject fields from this view; init relies on them being set.
        x.view().inject(this,view);
        init();
        return view;
    }

    /**
     * Adapters are attached before the request goes out, so the response handler always has
     * adapters to fill.
     */
    public void init(){
        leftCityAdapter = new PredictionCityAdapter(mContext);
        province_grid_city_list.setAdapter(leftCityAdapter);
        tomorrowListAdapter = new AirCityPredictionListAdapter(mContext,"1");
        tomorrow_list.setAdapter(tomorrowListAdapter);
        afterTomorrowListAdapter = new AirCityPredictionListAdapter(mContext,"2");
        after_tomorrow_list.setAdapter(afterTomorrowListAdapter);
        afterTomorrowListAdapter3 = new AirCityPredictionListAdapter(mContext,"3");
        after_tomorrow_list_3.setAdapter(afterTomorrowListAdapter3);
        afterTomorrowListAdapter4 = new AirCityPredictionListAdapter(mContext,"4");
        after_tomorrow_list_4.setAdapter(afterTomorrowListAdapter4);
        afterTomorrowListAdapter5 = new AirCityPredictionListAdapter(mContext,"5");
        after_tomorrow_list_5.setAdapter(afterTomorrowListAdapter5);
        afterTomorrowListAdapter6 = new AirCityPredictionListAdapter(mContext,"6");
        after_tomorrow_list_6.setAdapter(afterTomorrowListAdapter6);
        afterTomorrowListAdapter7 = new AirCityPredictionListAdapter(mContext,"7");
        after_tomorrow_list_7.setAdapter(afterTomorrowListAdapter7);
        dataChange();
    }

    /**
     * Requests the forecast unless model already holds one, so calling it again after a success
     * does nothing; the result arrives later in onEventMainThread(HttpRequestEvent).
     */
    public void dataChange(){
        if (model!=null){
            return;
        }
        // The dialog is shared, so it is shown only when not already up; the success or error
        // handler dismisses it.
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext,"请稍候");
        }
        ModuleHttpApi.getAirCityPrediction();
    }

    @Override
    public void onStart() {
        // Registration here and unregistration in onStop limit delivery to the started period. A
        // response posted while the fragment is stopped is not received, so model stays null and
        // the next dataChange asks again. Any exception from register is ignored.
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Receives every successful HTTP result posted on the bus, so it keeps only those whose apiNo
     * is "getAirCityPrediction"; others return without touching the dialog.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult httpResult=event.getResult();
        int flag=-1;
        String apiNo=httpResult.getApiNo();
        if ("getAirCityPrediction".equals(apiNo)) {
            flag=0;
        }
        if(flag==-1){
            return;
        }
        // Dismissed only for the matching result, since results of other requests arrive here too.
        LoadingDialog.dismissDialog();
        switch (flag) {
            case 0:
                String s = httpResult.getResult();
                AirCityPredictionNewModel modelBase = GsonImplHelp.get().toObject(s, AirCityPredictionNewModel.class);
                // The model is stored only when the list its type draws (data7 for type "2", else
                // data) is non-empty; an empty or unparsable response leaves model null, so the
                // next dataChange asks again.
                List<?> rows = modelBase == null ? null : "2".equals(modelBase.getType()) ? modelBase.getData7() : modelBase.getData();
                if (rows!=null&&rows.size()>0){
                    model = modelBase;
                    // Type "2" selects the seven-day layout fed from data7; any other type uses
                    // data and two days.
                    if ("2".equals(modelBase.getType())) {
                        lyt_3.setVisibility(View.VISIBLE);
                        lyt_4.setVisibility(View.VISIBLE);
                        lyt_5.setVisibility(View.VISIBLE);
                        lyt_6.setVisibility(View.VISIBLE);
                        lyt_7.setVisibility(View.VISIBLE);
                        refreshViews(modelBase.getData7());
                    } else {
                        lyt_3.setVisibility(View.GONE);
                        lyt_4.setVisibility(View.GONE);
                        lyt_5.setVisibility(View.GONE);
                        lyt_6.setVisibility(View.GONE);
                        lyt_7.setVisibility(View.GONE);
                        refreshView(modelBase.getData());
                    }
                }
                break;
        }

    }
    /**
     * Builds the seven-day view from data7. Header dates for all seven columns come from the first
     * row only. Each row is also copied into a ProvinceCalendarGridModel.DataBean, with NAME taken
     * from CNAME and Area from ZNAME, for the left city list and the area bands.
     */
    private void refreshViews(List<AirCityPredictionNewModel.Data7Bean> list) {
       if (list!=null&&!list.isEmpty()) {
           AirCityPredictionNewModel.Data7Bean data7Bean=list.get(0);
           List<ProvinceCalendarGridModel.DataBean> datas=new ArrayList<>();
           for (int i = 0; i < list.size(); i++) {
               ProvinceCalendarGridModel.DataBean dataBean=new ProvinceCalendarGridModel.DataBean();
               dataBean.setNAME(list.get(i).getCNAME());
               dataBean.setArea(list.get(i).getZNAME());
               datas.add(dataBean);
           }

           tomorrow.setText(data7Bean.getNEXTIME());
           after_tomorrow.setText(data7Bean.getAFTERTIME());
           after_tomorrow_3.setText(data7Bean.getAFTERTIME2());
           after_tomorrow_4.setText(data7Bean.getAFTERTIME3());
           after_tomorrow_5.setText(data7Bean.getAFTERTIME4());
           after_tomorrow_6.setText(data7Bean.getAFTERTIME5());
           after_tomorrow_7.setText(data7Bean.getAFTERTIME6());
           // City names and area bands get the same converted list, so their entries keep the
           // order of the day lists.
           updateLeftCityList(datas);
           updateLeftAreaList(datas);
           // The same list instance goes to every day adapter.
           tomorrowListAdapter.setData7(list);
           afterTomorrowListAdapter.setData7(list);
           afterTomorrowListAdapter3.setData7(list);
           afterTomorrowListAdapter4.setData7(list);
           afterTomorrowListAdapter5.setData7(list);
           afterTomorrowListAdapter6.setData7(list);
           afterTomorrowListAdapter7.setData7(list);
       }
    }

    /**
     * Handles failures for this request only: it dismisses the dialog and shows the error message.
     * model stays null, so a later dataChange retries.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult httpResult=event.getResult();
        if(!"getAirCityPrediction".equals(httpResult.getApiNo())){
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
    }

    /**
     * Two-day counterpart of refreshViews: it converts rows the same way, takes both header dates
     * from the first row and fills only the first two day adapters through setData.
     */
    private void refreshView(List<AirCityPredictionNewModel.DataBean> datas){
        if (datas!=null&&!datas.isEmpty()) {
            List<ProvinceCalendarGridModel.DataBean> datas_new=new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ProvinceCalendarGridModel.DataBean dataBean=new ProvinceCalendarGridModel.DataBean();
                dataBean.setNAME(datas.get(i).getCNAME());
                dataBean.setArea(datas.get(i).getZNAME());
                datas_new.add(dataBean);
            }
            updateTime(datas.get(0));
            updateLeftCityList(datas_new);
            updateLeftAreaList(datas_new);
            updateTomorrowList(datas);
            updateAfterTomorrowList(datas);
        }
    }
    private void updateTime(AirCityPredictionNewModel.DataBean dataBean) {
        tomorrow.setText(dataBean.getNEXTIME());
        after_tomorrow.setText(dataBean.getAFTERTIME());
    }


    /**
     * Left city column, one row per converted entry, in list order.
     */
    private void updateLeftCityList(List<ProvinceCalendarGridModel.DataBean> areas) {
        leftCityAdapter.setData(areas);
    }

    /**
     * Draws one vertical label per distinct area, in the order each area first appears. Counts are
     * totals, not runs. For areas A, A, B, A the map ends as {A=3, B=1}, so A gets one band three
     * rows tall ahead of B even though its cities are not adjacent. Null or empty input does
     * nothing and leaves earlier bands in place.
     */
    private void updateLeftAreaList(List<ProvinceCalendarGridModel.DataBean> areas) {
        if (areas!=null&&areas.size()>0)
        {
            // Old bands are removed first so repeated refreshes do not stack labels.
            province_grid_area_ll.removeAllViews();
            Map<String,Integer> nums=new LinkedHashMap<>();
            for(int i=0;i<areas.size();i++)
            {
                // The first entry is put with count 1, the same result the else branch gives for
                // an unseen key.
                if(i==0)
                    nums.put(areas.get(i).getArea(), 1);
                else
                {
                    if(nums.keySet().contains(areas.get(i).getArea()))
                        nums.put(areas.get(i).getArea(),
                                Integer.parseInt(nums.get(areas.get(i).getArea()).toString()) + 1);
                    else
                        nums.put(areas.get(i).getArea(),1);
                }
            }
            Set<String>keys=nums.keySet();
            for(String key:keys)
            {
                // Height is n rows of grid_height plus the n-1 gaps between them. For example,
                // with grid_height 40px and grid_padding 4px, an area of three cities gets 3*40 +
                // 2*4 = 128px, and the bottom margin adds one more gap before the next band.
                int params=getResources().getDimensionPixelSize(R.dimen.grid_height)*nums.get(key)+
                        getResources().getDimensionPixelSize(R.dimen.grid_padding)*(nums.get(key)-1);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, params
                );
                layoutParams.setMargins(0,0,0,getResources().getDimensionPixelSize(R.dimen.grid_padding));
                TextView textView=new TextView(mContext);
                textView.setLayoutParams(layoutParams);
                textView.setText(key);
                textView.setBackgroundResource(R.color.black_filter_30);
                // setLetterSpacing exists only from API 21, so older devices keep the default
                // spacing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textView.setLetterSpacing(2);
                }
                // One em wide, so the area name wraps into a single vertical column of characters.
                textView.setEms(1);
                textView.setTextColor(getResources().getColor(R.color.White));
                // The size is read as a pixel dimension, so the unit is set to px to avoid scaling
                // it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.marker_view_textsize));
                textView.setGravity(Gravity.CENTER);
                province_grid_area_ll.addView(textView);
            }
        }
    }
    /**
     * Used only in two-day mode; seven-day mode feeds the adapters through setData7 instead.
     */
    private void updateTomorrowList(List<AirCityPredictionNewModel.DataBean> areas) {
        tomorrowListAdapter.setData(areas);
    }
    private void updateAfterTomorrowList(List<AirCityPredictionNewModel.DataBean> areas) {
        afterTomorrowListAdapter.setData( areas);
    }



}
