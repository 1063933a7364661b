/*
 * Static constants for the chat core: a database folder built once at class initialisation by
 * appending "Db" and a file separator to FileHelper's root path, plus the database version, a
 * table-name prefix, the app package, and three fully qualified class names kept as plain strings.
 */
package lds.cn.chatcore.constants;

import java.io.File;

import lds.cn.chatcore.common.FileHelper;

public class SystemConfig {
    // 是否可以自定义数据库路径
    public static final boolean SYS_CONFIG_DB_PATH_CAN_USER = true;
    // 数据库路径
    public static final String SYS_CONFIG_DB_PATH = FileHelper.getRootFilePath() + "Db" + File.separator;
    // db 版本号
    public static final int SYS_CONFIG_DB_VERSION = 1;
    // db 表名称
    public static final String SYS_CONFIG_DB_TABLE = "cn.valnoria.sddc.table.";
    // APP 包名
    public static final String SYS_CONFIG_APP_PACKAGE = "cn.valnoria.im.test";
    // 欢迎界面 类名
    public static final String SYS_CONFIG_WELCOME = "cn.valnoria.im.view.WelcomeActivity";
    // 接口地址 类名
    public static final String SYS_CONFIG_CORE_URLS = "cn.valnoria.im.common.CoreUrls";
    // 消息界面 类名
    public static final String SYS_CONFIG_MESSAGE = "cn.valnoria.im.view.MessageActivity";
}
