/*
 * Shows a single text forecast: forecast date, producing unit and a multi-line document.
 * dataChange asks ModuleHttpApi for it unless a result is already held. The reply arrives over
 * EventBus, which is registered between onStart and onStop, and only the first entry of the
 * response's data list is shown.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.AirTrendPredictionModel;

import de.greenrobot.event.EventBus;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AirTrendPredictionFragment extends Fragment {
    private Context mContext;
    private View view;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.product_unit)
    TextView product_unit;
    @ViewInject(R.id.doc)
    TextView doc;
    /**
     * First data entry from the last good response; once it is set, dataChange sends no more
     * requests.
     */
    private AirTrendPredictionModel.DataBean airDataBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_air_trend_prediction, null);
        x.view().inject(this,view);
        init();
        return view;
    }

    public void init(){
        dataChange();
    }


    @Override
    public void onStart() {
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
     * Ignores results with any other apiNo. For "getAirTrendPrediction" it dismisses the dialog
     * and shows data only if the list is non-empty.
     */
    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult httpResult=event.getResult();
        int flag=-1;
        String apiNo=httpResult.getApiNo();
        if ("getAirTrendPrediction".equals(apiNo)) {
            flag=0;
        }
        if(flag==-1){
            return;
        }
        LoadingDialog.dismissDialog();
        switch (flag) {
            case 0:
                String s = httpResult.getResult();
                AirTrendPredictionModel modelBase = GsonImplHelp.get().toObject(s, AirTrendPredictionModel.class);
                if (modelBase!=null&&modelBase.getData()!=null&&modelBase.getData().size()>0){
                    airDataBean = modelBase.getData().get(0);
                    refreshView(airDataBean);
                }
                break;
        }

    }
    /**
     * Splits DOC at newline characters, trims each piece, indents it with two full-width spaces
     * and joins the pieces with "\n" without a trailing one. For example, "a\n b " gives two
     * indented lines "a" and "b". split drops trailing empty pieces, so a final newline adds no
     * blank line.
     */
    private void refreshView(AirTrendPredictionModel.DataBean dataBean) {
        time.setText(dataBean.getFORECASTDATE());
        product_unit.setText(dataBean.getPRODUCTUNIT());
        String[] bodyBeans = dataBean.getDOC().split("\\n");
        String content="";
        for (int i =0;i<bodyBeans.length;i++){
            if ((i+1)<bodyBeans.length) {
                content =content+"　　"+ bodyBeans[i].trim()+"\n";
            }else{
                content =content+"　　"+ bodyBeans[i].trim();
            }
        }
        doc.setText(content);
    }

    /**
     * Shows the error only for this request; airDataBean stays null, so the next dataChange
     * retries.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult httpResult=event.getResult();
        if(!"getAirTrendPrediction".equals(httpResult.getApiNo())){
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, httpResult);
    }


    public void dataChange(){
        if (airDataBean!=null){
            return;
        }
        if (!LoadingDialog.isShown()){
            LoadingDialog.showDialog(mContext,"请稍后");
        }
        ModuleHttpApi.getAirTrendPrediction();
    }
}
