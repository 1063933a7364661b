/*
 * Gathers the server host, the H5 address and domain, and the logout broadcast action as
 * compile-time constants.
 */
package cn.valnoria.im.configure;

/**
 * 所有接口统配文件
 */

public class SystemVariable {
    //////////////请求服务器  头文件///////////

    public static final String SERVER_HOST = "http://203.0.113.10:8777";
    public static final String H5_SERVER_HOST="http://203.0.113.10";//H5请求网络
    public static final String H5_SERVER_DOMAIN = "203.0.113.10";//H5域名
    public static final String SERVER_IP = "203.0.113.10";
    /**
     * This is the package string followed by ".loginactivity"; the sender and the receiver of the
     * broadcast must use the same value.
     */
    public static final String getLogoutFilter = "cn.leadingsoft.hbdc.public.all" + ".loginactivity";//    广播action ACTION_LOGIN_OUT
}
