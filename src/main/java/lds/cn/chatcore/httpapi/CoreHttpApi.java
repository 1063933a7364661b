package lds.cn.chatcore.httpapi;

import lds.cn.chatcore.common.HttpHelper;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.constants.SystemConfig;

/**
 * 公共接口请求；地址由应用的 ICoreUrls 实现（SystemConfig.SYS_CONFIG_CORE_URLS）提供。
 */
public class CoreHttpApi {

    private static ICoreUrls urls;

    private static ICoreUrls getUrls() {
        if (urls == null) {
            try {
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
        HttpHelper.post(getUrls().unregisterDevice(), "unregisterDevice");
    }
}
