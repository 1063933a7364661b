/*
 * Installs itself as the process-wide default handler for uncaught exceptions. It logs each crash
 * with the package and thread name, then passes it to whichever handler was installed before. init
 * must run first, because the log line reads the context that init stores.
 */
package lds.cn.chatcore.Crash;

import android.content.Context;

import lds.cn.chatcore.common.LogHelper;

/**
 * 未捕获异常处理：记录日志后交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Skipping this when the handler is already installed stops a second init from saving this
        // handler as its own predecessor, which would make uncaughtException call itself
        // endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogHelper.e("程序异常(" + mContext.getPackageName() + ")：" + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
