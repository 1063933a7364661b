/*
 * Keeps a local database copy of the city list and reads it back. The first getInstance call
 * creates the singleton, registers it with the application and with EventBus, and then sends the
 * city-list request. The HTTP response comes back as an HttpRequestEvent on a background thread; a
 * non-empty parsed list is then saved through write. findAll reads whatever rows have been stored
 * so far.
 */
package lds.cn.chatcore.manager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.common.DbHelper;
import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.data.CitylistModel;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.httpapi.CoreHttpApi;
import lds.cn.chatcore.httpapi.CoreHttpApiKey;
import lds.cn.chatcore.table.CityTable;

/**
 * Description:城市管理类
 */

public class CityManager extends AbstractManager {

    protected static CityManager instance = null;
    public static String TAG = CityManager.class.getSimpleName();

    public static CityManager getInstance() {
        if (instance == null) {
            try {
                instance = new CityManager();
                BaseApplication.getInstance().addManager(instance);
                EventBus.getDefault().register(instance);
                // The request is sent only after EventBus registration, so the response event
                // already has this instance as a subscriber when it is posted.
                requestCityList();
            } catch (Exception e) {
                LogHelper.e("初始化Manager", e);
            }
        }
        return instance;
    }

    private static void requestCityList(){

        CoreHttpApi.cityList();
    }

    /**
     * Synchronized so two responses handled at once do not interleave their saveOrUpdate calls on
     * the same table; returns a status string whether the save succeeded or threw.
     */
    private synchronized String write( List<CityTable> datas){
        String msg = "";
        try {

            DbHelper.getDbManager().saveOrUpdate(datas);
            msg = "更新成功";

        }catch (Exception e){
            LogHelper.e(TAG,e);

            msg = "更新异常，信息内容：" + e.getMessage();
        }

        LogHelper.e("消息跟踪：写入数据库" + msg);
        return  msg;
    }



    public List<CityTable> findAll() {
        List<CityTable> cityList = null;
        try {
            cityList = DbHelper.getDbManager().selector(CityTable.class).findAll();

        }catch (Exception e){
            LogHelper.e(getClass().getName(),e);
        }
        // 城市列表尚未取回时（xUtils 的 findAll 返回 null）给空列表，各排名列表照常显示
        return cityList == null ? new ArrayList<CityTable>() : cityList;
    }

    @SuppressWarnings("null")
    public void onEventBackgroundThread(HttpRequestEvent evt) {

        HttpResult result = evt.getResult();

        String apiNo = result.getApiNo();
        String resultStr = result.getResult();

        // The switch maps apiNo to a method code; only the cityList key reaches case 0, and any
        // other response is ignored.
        if(CoreHttpApiKey.cityList.equals(apiNo)){
            int method = -1;
            switch (apiNo) {
                case CoreHttpApiKey.cityList:
                    method = 0;
                    break;
            }
            switch (method) {
                case 0:
                    CitylistModel model = GsonImplHelp.get().toObject(resultStr,CitylistModel.class);
                    // An empty or unparseable response leaves the stored rows unchanged rather
                    // than clearing them.
                    if(model != null && model.getData() != null && model.getData().size() > 0){
                        this.write(model.getData());
                    }
                  break;
            }
        }


    }


}
