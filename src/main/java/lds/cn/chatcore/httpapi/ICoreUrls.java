package lds.cn.chatcore.httpapi;

import java.util.List;

/**
 * 系统中使用的服务 url ,暴露服务域名
 */
public interface ICoreUrls {
    // 用户登录的接口地址
    String login();
    // 用户注销登录的接口
    String logout();
    // 修改密码的接口
    String password();
    // 设备 deviceToken注册的接口
    String registerDevice();
    // 设备 deviceToken 注销的接口
    String unregisterDevice();
    // 获取城市列表
    String cityList();
    // 获取 http 服务的域名列表
    List<String> LIST_SERVER_HOST();
}
