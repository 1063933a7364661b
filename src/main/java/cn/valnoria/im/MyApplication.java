/*
 * Application class whose startup defers entirely to the base class; it adds only a static exit
 * flag.
 */
package cn.valnoria.im;

import lds.cn.chatcore.BaseApplication;

public class MyApplication extends BaseApplication {
    public static boolean isExiting = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
