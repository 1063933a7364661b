/*
 * Runs the in-app update flow through one Handler plus EventBus callbacks. A caller posts
 * sendCheckVersionApi with a map holding "view" and "activity"; this stores the context and anchor
 * view, then requests the latest version. The main-thread response is parsed by E014, which shows
 * either an optional or a forced update popup. Confirming calls download, which downloads at once
 * on Wi-Fi and asks first on a mobile network. Progress events drive the circle dialog. A finished
 * APK is installed after a short delay, and cancelling posts isExit, which ends the process only
 * when the update was forced. mContext, view, dialog, versionName and forceFlag are shared state
 * that each step expects earlier steps to have set.
 */
package lds.cn.chatcore.manager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.R;
import lds.cn.chatcore.common.AppHelper;
import lds.cn.chatcore.common.ConnectivityHelper;
import lds.cn.chatcore.common.FileHelper;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.PopWindowHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.enums.FileType;
import lds.cn.chatcore.event.FileDownloadErrorEvent;
import lds.cn.chatcore.event.FileDownloadedEvent;
import lds.cn.chatcore.event.FileDownloadingEvent;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.httpapi.CoreHttpApi;
import lds.cn.chatcore.httpapi.CoreHttpApiKey;
import lds.cn.chatcore.listeners.PopWindowListener;

import org.json.JSONObject;

/**
 * Description:处理版本更新逻辑
 *
 */
public class VersionManager {

    private static VersionManager instance;
    /**
     * These constants, together with 9999, are the msg.what codes that handleMessage switches on;
     * the two public ones let other classes post to handler directly.
     */
    private final int cellularMobileNetwork = 1000; //GPRS网络下载弹窗
    private final int isExit = 1001; //是否退出程序
    private final int downloadApi = 1002; //下载接口
    public static final int sendCheckVersionApi = 1003; //版本检查接口
    public static final int installApp = 1004; //安装App
    private String description; //版本描述
    private Context mContext = null; //上下文
    /**
     * Created by downloading(); the download error and download finished handlers dismiss it, so
     * they rely on downloading() having run first.
     */
    private Dialog dialog = null; //对话框
    private View processView = null;
    /**
     * E014 sets this from "version", and download() then rewrites it into the file name, e.g.
     * "1.2" becomes "sdbc_1.2.apk". Only the last path segment is kept, so "a/1.2" also yields
     * "sdbc_1.2.apk".
     */
    private String versionName; //版本号
    private View view = null; //顶层视图
    /**
     * True only once the forced popup has been shown; isExit checks it before killing the process.
     */
    private boolean forceFlag = false; //强制退出...

    private boolean backKeyable = true; //跟新对话框

    /**
     * Makes cancelling a download two-step: the first 9999 only shows a hint and sets this true,
     * and a later 9999 dismisses the dialog and posts isExit.
     */
    private boolean showTip = false;

    //用于控制，是否可以发下载请求
    private boolean sendApiFlag = true;

    public VersionManager() {

        // The no-argument Handler binds to the Looper of the thread that first calls getInstance;
        // on a thread without one the constructor throws, getInstance logs it, and instance stays
        // null.
        handler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                // Every message's obj is turned into a string here, though only the download cases
                // use it as a URL; the check-version and install cases read msg.obj themselves.
                String url = String.valueOf(msg.obj);
                switch (msg.what) {
                    case cellularMobileNetwork: //GPRS网络下弹窗，是否下载最新版本的App
                        popDownload(url);
                        break;
                    case isExit:
                        if (forceFlag) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                        break;
                    case downloadApi://文件开始下载接口
                        if (ToolsHelper.isNull(url)) {
                            ToolsHelper.showInfo(mContext, mContext.getString(R.string.versionmanager_downloadurl_nonull));
                        } else {
                            // versionName has already been turned into the "sdbc_…apk" file name
                            // by download() at this point.
                            CoreHttpApi.fileDownload(versionName, url, FileType.APK);
                        }
                        break;
                    case 9999: //取消下载
                        if(showTip){
                            dialog.dismiss();
                            ToolsHelper.showInfo(mContext, mContext.getString(R.string.versionmanager_download_cancel));
                            // Restores back-key handling that was switched off for a forced update
                            // before heading for exit.
                            backKeyable = true;
                            handler.obtainMessage(isExit).sendToTarget();
                        }else{
                            if (forceFlag){
                                ToolsHelper.showInfo(mContext,mContext.getString(R.string.versionmanager_download_cancel_logout));
                            }else {
                                ToolsHelper.showInfo(mContext,mContext.getString(R.string.versionmanager_cancel_download));
                            }
                            showTip = true;
                        }
                        break;
                    case sendCheckVersionApi:
                        // The map must carry "view" and "activity"; the popups and toasts later
                        // use these as their anchor and context.
                        Map<String, Object> data = (Map) msg.obj;
                        view = ((View) data.get("view"));
                        mContext = ((Context) data.get("activity"));
                        checkVersion();
                        break;
                    case installApp:
                        installApp(msg.obj.toString());
                        break;
                }
            }
        };

    }

    /** 单例模式 */
    public static VersionManager getInstance() {
        // Registering with EventBus is what routes the onEventMainThread and
        // onEventBackgroundThread methods below to this instance.
        if (instance == null) {
            try {
                instance = new VersionManager();
                EventBus.getDefault().register(instance);
            } catch (Exception e) {
                LogHelper.e("初始化Manager", e);
            }
        }
        return instance;
    }

    public void checkVersion() {
        //是否强制更新
        forceFlag = false;
        CoreHttpApi.getLastestVersion();
    }

    public Handler handler = null;

    public void download(String url) {

        //每次更新前，删除所有
        String path = FileHelper.getSaveFilePath(FileType.APK);
        // Its boolean result is ignored, so a failed delete does not stop the download.
        deleteAllFile(new File(path));

        if (ToolsHelper.isNull(versionName)) {
            versionName = "sdbc.apk";
        }else{
            versionName = "sdbc_" + new File(versionName).getName() + ".apk";
        }
        // With no connection only a notice is shown and nothing is posted; with Wi-Fi the progress
        // dialog is built before downloadApi is posted, so progress events find a dialog.
        if (!ConnectivityHelper.isConnected(BaseApplication.getInstance())) {
            ToolsHelper.showInfo(mContext, mContext.getString(R.string.versionmanager_wifi_shutdown));//提醒打开WIFI
        } else if (ConnectivityHelper.isWifi(BaseApplication.getInstance())) {//若WIFI打开并连接
            downloading();
            handler.obtainMessage(downloadApi, url).sendToTarget();
        } else {//移动网络下先弹窗确认
            handler.obtainMessage(cellularMobileNetwork, url).sendToTarget();
        }
    }

    // 先递归删除文件夹下的所有文件
    private boolean deleteAllFile(File path) {
        if (path.isDirectory()) { //判断是否是目录
            String[] children = path.list(); //获取目录下的文件
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteAllFile(new File(path, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return path.delete(); //删除文件
    }

    /** 程序更新弹窗 */
    public void popDialog(final String url) {
        PopWindowHelper.getInstance().updateApp(mContext, new PopWindowListener() {
            @Override
            public void confirm() {
                download(url);
            }

            @Override
            public void cancel() {
                handler.obtainMessage(isExit).sendToTarget();
            }

            @Override
            public void onItemListener(int index) {
            }
        },false).setTitleTx("版本号:" + versionName).setContentTx(ToolsHelper.returnNull(description)).show(view);
    }

    /** 强制程序更新弹窗 */
    public void popForceDialog(final String url) {
        PopWindowHelper.getInstance().updateApp(mContext, new PopWindowListener() {
            @Override
            public void confirm() {
                download(url);
            }

            @Override
            public void cancel() {
                handler.obtainMessage(isExit).sendToTarget();
            }

            @Override
            public void onItemListener(int index) {
            }
        },false).setTitleTx("版本号:" + versionName).setContentTx(ToolsHelper.returnNull(description)).setBackKey(false).show(view);
    }

    /** GPRS 网络下载弹窗 */
    public void popDownload(final String url) {
        PopWindowHelper.getInstance().confirm(mContext, new PopWindowListener () {
            @Override
            public void confirm() {
                downloading();
                handler.obtainMessage(downloadApi, url).sendToTarget();
            }

            @Override
            public void cancel() {
                handler.obtainMessage(isExit).sendToTarget();
            }

            @Override
            public void onItemListener(int index) {

            }
        }).setTitleTx(mContext.getString(R.string.versionmanager_gprs)).show(view);
    }

    public void onEventMainThread(HttpRequestEvent event) {

        HttpResult result = event.getResult();

        String apiNo =result.getApiNo();

        // Every other API response is ignored; the loading dialog is dismissed after E014 even if
        // parsing threw.
        if (!CoreHttpApiKey.getLastestVersion.equals(apiNo)) return;
        try{
            E014(result);
        }catch (Exception e){
            LogHelper.e("E014: 获取最新版本 getLastestVersion", e);
        }

        LoadingDialog.dismissDialog();
    }

    /**
     * Reads data.path, version, content and forceupdate; AppHelper.isNeedUpdate compares the
     * server version with the installed one. forceupdate 0 shows the optional popup and 1 the
     * forced one; any other value shows nothing. A missing "data" object returns without any
     * popup.
     */
    private void E014(HttpResult result){

        try {
            JSONObject json = result.getJsonResult();

            JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            String url = data.optString("path");
            versionName = data.optString("version");
            description = data.optString("content");
            int force = data.optInt("forceupdate");

            String curVersion = AppHelper.getVersionName();
            boolean showVersion = AppHelper.isNeedUpdate(versionName, curVersion);
            if (showVersion) { //需要更新，弹窗提示
                if (force == 0) { //非强制更新
                    popDialog(url);
                    forceFlag = false;
                } else if (1 == force) { //强制更新
                    popForceDialog(url);
                    backKeyable = false; //关闭回退按钮
                    forceFlag = true;
                }
            } else {
                // The notice travels as a plain String event, so only subscribers for String
                // receive it.
                EventBus.getDefault().post("当前版本已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(HttpRequestErrorEvent event){

        HttpResult result = event.getResult();

        String apiNo =result.getApiNo();

        if (!CoreHttpApiKey.getLastestVersion.equals(apiNo)) return;
        // On a failed check the send flag is restored and the same kind of String notice is
        // posted, so the failure reads as "already latest".
        setSendApiFlag(true);
        EventBus.getDefault().post("当前版本就是最新版本");

        LoadingDialog.dismissDialog();
    }

    //下载的返回结果
    public void onEventMainThread(FileDownloadingEvent event) {

        // Progress for non-APK downloads is ignored; the value goes into the dialog and view that
        // downloading() created.
        if (!FileType.APK.equals(event.getFileType()))  return;

        LoadingDialog.updateCircleProgressDialog(event.getProgress(), dialog, processView);
    }

    private void downloading() {
        dialog = LoadingDialog.getCircleProgressDialog(mContext);
        processView = LoadingDialog.getProgressViewByTextView(mContext);
        // handler is passed to the progress dialog along with mContext and the string resource.
        LoadingDialog.showCircleProgressDialog(mContext, dialog, processView, handler, mContext.getString(R.string.versionmanager_downloading));
    }

    private void installApp(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags set before it, so after this line the intent carries only
        // FLAG_GRANT_READ_URI_PERMISSION.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileHelper.getFileUri(new File(path)), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    public void onEventBackgroundThread(FileDownloadErrorEvent event){

        if (null != event && !FileType.APK.name().equals(event.getFileType())) {
            return;
        }

        // An event is handled only when its file type equals the APK name; it then dismisses the
        // progress dialog and shows the error text.
        dialog.dismiss();
        ToolsHelper.showInfo(mContext, event.getErrorMsg());
    }


    public void onEventBackgroundThread(FileDownloadedEvent event){

        if (null != event && FileType.APK.name().equals(event.getFileType().name())) {

            dialog.dismiss();
            // The install is posted through handler with a 500 ms delay, so installApp runs on the
            // handler's thread half a second after the dialog is dismissed.
            Message msg = handler.obtainMessage(installApp);
            msg.obj = event.getFilePath();
            handler.sendMessageDelayed(msg, 500);
        }

    }




    /**
     * False from the moment a forced update popup is shown until a second cancel of its download.
     */
    public boolean getBackKeyable() {
        return backKeyable;
    }

    public boolean getSendApiFlag() {
        return sendApiFlag;
    }

    /**
     * The failed-check handler is the only code here that sets this, always to true.
     */
    public void setSendApiFlag(boolean flag) {
        sendApiFlag = flag;
    }
}
