/*
 * Base for the manager singletons; each one caches the application-wide Context when it is
 * constructed.
 */
package lds.cn.chatcore.manager;

import android.content.Context;

import lds.cn.chatcore.BaseApplication;

public abstract class AbstractManager {
    public Context mApplicationContext;

    public AbstractManager(){

        mApplicationContext = BaseApplication.getInstance().getApplicationContext();
    }


}
