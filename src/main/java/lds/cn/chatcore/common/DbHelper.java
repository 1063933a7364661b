/*
 * Opens a separate xUtils SQLite database per account and publishes it as
 * BaseApplication.dbManager for the rest of the app. When the database version goes up, it
 * compares two table classes with the live tables and adds any columns that are missing.
 * getDbManager reopens the database with the last account if no manager is set, so initDbUtils
 * should run for the logged-in account first.
 */
package lds.cn.chatcore.common;

import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.constants.SystemConfig;

import org.xutils.DbManager;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

/**
 * 数据库操作帮助类
 */

public class DbHelper {
    private static String TAG = DbHelper.class.getSimpleName();
    /**
     * Set on every initDbUtils call. getDbManager uses it to reopen the database, and the log
     * messages include it.
     */
    private static String lastAccount = "";

    public static boolean initDbUtils(String account){
        LogHelper.d("数据库共通(" + account + ")：创建数据库");
        lastAccount = account;
        // The database file is named after the account string, so each account gets its own file
        // in the configured directory.
        DbManager.DaoConfig daoConfig = new DbManager
                .DaoConfig()
                .setDbName(account)
                .setDbDir(new File(SystemConfig.SYS_CONFIG_DB_PATH))
                .setDbVersion(1)
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // Runs only when the version set above is raised. Each listed table class
                        // is then checked.
                        if (newVersion > oldVersion) {
                            // Classes are loaded by name. A missing class throws
                            // ClassNotFoundException, which updateDb catches and logs.
                            updateDb(db, "cn.valnoria.sddc.table.AccountsTable");
                            updateDb(db, "cn.valnoria.sddc.table.CityTable");
                        }
                    }
                });
        // Replaces any manager opened earlier for another account.
        BaseApplication.dbManager = x.getDb(daoConfig);

        LogHelper.d("数据库共通(" + account + ")：配置数据库 sta");

        LogHelper.d("数据库共通(" + account + ")：配置数据库 end");
        return true;
    }


    /**
     * 检查并更新表结构
     * @param db
     * @param className
     */
    private static void updateDb(DbManager db,String className) {
        try {
            Class classTable = Class.forName(className);
            TableEntity tableEntity = db.getTable(classTable);
            // A table that does not exist yet is skipped, since it has no columns to add.
            if(!tableEntity.tableIsExist()){
                LogHelper.d("数据库共通(" + lastAccount + ")：升级数据库,表"+className+"未创建");
                return;
            }
            List<String> columns=new ArrayList<String>();
            // The query is used only for its column names. For example, with live columns id and
            // name and entity columns id, name and city, only city is added.
            Cursor cursor= db.execQuery("select * from "+tableEntity.getName());
            int columnCount=cursor.getColumnCount();
            for(int i=0;i<columnCount;i++){
                columns.add(cursor.getColumnName(i));
            }
            cursor.close();
            // Columns are only ever added. Columns that were dropped from or renamed in the entity
            // stay in the table.
            for(ColumnEntity column : (Collection<ColumnEntity>) tableEntity.getColumnMap().values()){
                if(!columns.contains(column.getName())){
                    LogHelper.d("数据库共通(" + lastAccount + ")：升级数据库,在"+tableEntity.getName()+"表中增加字段"+column.getName());
                    db.addColumn(classTable,column.getName());
                }
            }
        } catch (Exception e) {
            // Any failure is logged and stops checking this class only, so the next updateDb call
            // still runs.
            LogHelper.e("数据库共通(" + lastAccount + ")：",e);
        }
    }

    /**
     * 获取数据库操作对象
     * @return
     */
    public static DbManager getDbManager(){
        // A missing manager is rebuilt with lastAccount instead of raising an error.
        if(BaseApplication.dbManager ==null) {
            LogHelper.d("数据库共通(" + lastAccount + ")：获取数据库对象失败、重新初始化dbUtils");
            initDbUtils(lastAccount);
        }
        return BaseApplication.dbManager;
    }
}
