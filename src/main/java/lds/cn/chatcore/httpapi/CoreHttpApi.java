/*
 * Sends the shared HTTP requests through HttpHelper, tagging each with a key that identifies its
 * reply, and downloads files through xUtils. All URL paths come from an ICoreUrls implementation,
 * loaded once by reflection from the class name in SystemConfig and then cached. Download
 * progress, completion, failure and cancellation are all reported as EventBus events, not through
 * return values.
 */
package lds.cn.chatcore.httpapi;

import de.greenrobot.event.EventBus;

import java.io.File;

import lds.cn.chatcore.common.FileHelper;
import lds.cn.chatcore.common.HttpHelper;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.constants.SystemConfig;
import lds.cn.chatcore.enums.FileType;
import lds.cn.chatcore.event.FileDownloadErrorEvent;
import lds.cn.chatcore.event.FileDownloadedEvent;
import lds.cn.chatcore.event.FileDownloadingEvent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 公共接口请求；地址由应用的 ICoreUrls 实现（SystemConfig.SYS_CONFIG_CORE_URLS）提供。
 */
public class CoreHttpApi {

    /**
     * Cached after the first successful reflective load, and shared by all request methods.
     */
    private static ICoreUrls urls;

    private static ICoreUrls getUrls() {
        if (urls == null) {
            try {
                // Needs a public no-argument constructor on the named class. If loading fails, the
                // error is logged and null is returned.
                urls = (ICoreUrls) Class.forName(SystemConfig.SYS_CONFIG_CORE_URLS).newInstance();
            } catch (Exception e) {
                LogHelper.e("未找到接口地址类", e);
            }
        }
        return urls;
    }

    public static void cityList() {
        HttpHelper.get(getUrls().cityList(), CoreHttpApiKey.cityList);
    }

    public static void logout() {
        HttpHelper.post(getUrls().logout(), CoreHttpApiKey.logout);
    }

    public static void unregister() {
        // Tagged with the literal key "unregisterDevice", not with a CoreHttpApiKey constant.
        HttpHelper.post(getUrls().unregisterDevice(), "unregisterDevice");
    }

    /**
     * 最新版本信息，回复 {data:{path,version,content,forceupdate}}。
     * 服务器取应用 ICoreUrls 给出的 http 服务域名（LIST_SERVER_HOST 的第一个）。
     */
    public static void getLastestVersion() {
        // The host is the first entry in the list from LIST_SERVER_HOST(), and the fixed path is
        // appended to it.
        HttpHelper.get(getUrls().LIST_SERVER_HOST().get(0) + "/hbdc/s/version/latest", CoreHttpApiKey.getLastestVersion);
    }

    /**
     * 下载文件到 FileHelper.getSaveFilePath(type) + name。下载中发 FileDownloadingEvent（百分比），
     * 完成发 FileDownloadedEvent（文件路径），失败发 FileDownloadErrorEvent。地址按 HttpHelper 的规则处理（server.host、编码）。
     */
    public static void fileDownload(String name, final String url, final FileType type) {
        // The URL is mapped to the server by toServer first, and the result is then encoded.
        RequestParams params = new RequestParams(HttpHelper.encode(HttpHelper.toServer(url)));
        // The save path is the directory for the type joined directly to name, so the directory
        // string must end with a separator.
        params.setSaveFilePath(FileHelper.getSaveFilePath(type) + name);
        // Without auto-rename, the file lands at exactly the path above rather than under a name
        // taken from the response.
        params.setAutoRename(false);
        // Without auto-resume, every download starts from byte zero.
        params.setAutoResume(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // isDownloading separates download progress from upload progress. The total > 0
                // check avoids division by zero when the length is unknown.
                if (isDownloading && total > 0) {
                    // The product is formed in long before dividing, so large files do not
                    // overflow. The result stays in the range 0 to 100 while current is at most
                    // total.
                    EventBus.getDefault().post(new FileDownloadingEvent(type, (int) (current * 100 / total)));
                }
            }

            @Override
            public void onSuccess(File result) {
                EventBus.getDefault().post(new FileDownloadedEvent(type, result.getAbsolutePath()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogHelper.e("下载失败：" + url, ex);
                EventBus.getDefault().post(new FileDownloadErrorEvent(type.name(), "下载失败：" + ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled download is reported through the same error event as a failure, so
                // receivers treat both alike.
                EventBus.getDefault().post(new FileDownloadErrorEvent(type.name(), "下载失败：" + cex.getMessage()));
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
