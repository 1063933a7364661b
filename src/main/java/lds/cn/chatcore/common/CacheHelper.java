/*
 * Wraps the application's ACache with typed getters and setters for the login token, user id,
 * account, the instant-messaging kick type and time, and two boolean flags. String values go
 * through setString and getString, which ignore null writes and log every read. logout drops only
 * the token and account, while clear empties the whole cache.
 */
package lds.cn.chatcore.common;

import lds.cn.chatcore.BaseApplication;

public class CacheHelper {
    // 环信操作类型及时间
    public static final String IM_KICKED_OS_TYPE = "im_kicked_os_type";
    public static final String IM_KICKED_TIME = "im_kicked_time";
    // token
    public static final String ACCESS_TOKEN = "access_token";
    // 用户信息
    public static final String USER_ID = "user_id";
    public static final String ACCOUNT = "account";
    public static final String isFirstOpen = "isFirstOpen";

    public static void clear() {
        BaseApplication.getInstance().getCache().clear();
    }

    public static void logout() {
        // The user id, kick info and both flags survive a logout.
        ACache cache = BaseApplication.getInstance().getCache();
        cache.remove(ACCESS_TOKEN);
        cache.remove(ACCOUNT);
    }

    public static void setAccessToken(String accessToken) {
        setString(ACCESS_TOKEN, accessToken);
    }

    public static String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public static void setAboutUpdate(boolean isAboutUpdate) {
        BaseApplication.getInstance().getCache().put("isAboutUpdate", isAboutUpdate);
    }

    public static boolean isAboutUpdate() {
        boolean isAboutUpdate = false;
        try {
            // When nothing is cached, unboxing a null result throws NullPointerException, and
            // catching it keeps the default of false.
            isAboutUpdate = (boolean) BaseApplication.getInstance().getCache().getAsObject("isAboutUpdate");
        } catch (NullPointerException e) {
            // 未缓存时保持默认值
        }
        return isAboutUpdate;
    }

    public static boolean getIsFirstOpen() {
        // Defaults to true, so an app with nothing cached yet counts as opened for the first time.
        boolean isFirstOpen = true;
        try {
            isFirstOpen = (boolean) BaseApplication.getInstance().getCache().getAsObject(CacheHelper.isFirstOpen);

        } catch (NullPointerException e) {
            // 未缓存时保持默认值
        }
        return isFirstOpen;
    }

    public static void setIsFirstOpen(boolean isFirstOpen) {
        BaseApplication.getInstance().getCache().put(CacheHelper.isFirstOpen, isFirstOpen);
    }

    public static void setUserId(String userId) {
        setString(USER_ID, userId);
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    public static void setAccount(String name) {
        // The account name is printed to standard output in plain text.
        System.out.println("--->> set account=" + name);
        setString(ACCOUNT, name);
    }

    public static String getAccount() {
        return getString(ACCOUNT);
    }

    private static void setString(String key, String value) {
        // A null is ignored rather than stored, so passing null leaves the old value in place. Use
        // logout or clear to remove values.
        if (value == null)
            return;
        BaseApplication.getInstance().getCache().put(key, value);
    }

    public static void setImKickedTime(String imKickedTime) {
        setString(IM_KICKED_TIME, imKickedTime);
    }

    public static String getImKickedTime() {
        return getString(IM_KICKED_TIME);
    }

    public static void setImKickedOsType(String imKickedOsType) {
        setString(IM_KICKED_OS_TYPE, imKickedOsType);
    }

    public static String getImKickedOsType() {
        return getString(IM_KICKED_OS_TYPE);
    }

    private static String getString(String key) {
        String v = BaseApplication.getInstance().getCache().getAsString(key);
        // Only the access token is masked in this log line, and every other value is printed as
        // read.
        System.out.println("--->> CacheHelper get " + key + "=" + (ACCESS_TOKEN.equals(key) ? "***" : v));
        return v;
    }

}
