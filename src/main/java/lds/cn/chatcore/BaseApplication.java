/*
 * Holds process-wide state for the app: a static reference to itself, a list of registered manager
 * objects, a lazily created ACache, the shared xUtils DbManager, the current server-environment
 * index and a logging-in flag. onCreate sets up xUtils and the crash handler, and the helper
 * classes reach all of this state through getInstance.
 */
package lds.cn.chatcore;

import android.app.Application;

import java.util.ArrayList;

import lds.cn.chatcore.Crash.CrashHandler;
import lds.cn.chatcore.common.ACache;

import org.xutils.DbManager;
import org.xutils.x;

public class BaseApplication extends Application {

    /**
     * The constructor stores the object Android creates here, so getInstance normally returns that
     * object rather than making a new one.
     */
    public static BaseApplication instance;
    private final ArrayList<Object> mManagers;
    /**
     * Assigned by DbHelper.initDbUtils and read through DbHelper.getDbManager.
     */
    public static DbManager dbManager;// 数据库通用操作
    private ACache aCache = null;
    private int serverHostIndex = 0;// 环境配置下当前环境
    private boolean loggingIn=false;//是否正在登录中

    /**
     * 单例模式获取对象
     *
     * @return
     */
    public synchronized static BaseApplication getInstance() {
        if (null == instance) {
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * 构造方法
     */
    public BaseApplication() {
        instance = this;
        mManagers = new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialises xUtils with this application, which the x.getDb call in DbHelper relies on.
        x.Ext.init(this);// 初始化xutils
        x.Ext.setDebug(false);// 是否输出debug日志
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * 注册Manager
     */
    public void addManager(Object object) {
        mManagers.add(object);
    }

    public ArrayList<Object> getManager() {
        return mManagers;
    }

    public ACache getCache() {
        // The first call creates the cache and later calls reuse that same object.
        if (aCache != null)
            return aCache;
        return aCache = ACache.get(this);
    }

    public int getServerHostIndex() {
        return serverHostIndex;
    }

    public void setServerHostIndex(int serverHostIndex) {
        this.serverHostIndex = serverHostIndex;
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }
}
