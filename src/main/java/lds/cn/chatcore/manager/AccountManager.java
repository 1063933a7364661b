/*
 * Singleton manager that closes the logged-in account's database on logout and clears the shared
 * database reference.
 */
package lds.cn.chatcore.manager;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.common.LogHelper;

/**
 * 账号管理：注销时关闭该账号的数据库。
 */
public class AccountManager extends AbstractManager {

    protected static AccountManager instance = null;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
            // Registration runs only once, when the instance is first created.
            BaseApplication.getInstance().addManager(instance);
        }
        return instance;
    }

    public void logout() {
        try {
            if (BaseApplication.dbManager != null) {
                BaseApplication.dbManager.close();
            }
        } catch (Exception e) {
            LogHelper.e("关闭数据库", e);
        }
        // Cleared even when close threw, so no closed handle stays in BaseApplication.dbManager.
        BaseApplication.dbManager = null;
    }
}
