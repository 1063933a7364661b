package lds.cn.chatcore.imtp;

import lds.cn.chatcore.manager.AbstractManager;

/**
 * IM 服务管理。本应用没有启动 IM 服务和心跳定时器的地方，注销时停止它们无事可做。
 */
public class ImtpManager extends AbstractManager {

    protected static ImtpManager instance = null;

    public static synchronized ImtpManager getInstance() {
        if (instance == null) {
            instance = new ImtpManager();
        }
        return instance;
    }

    public void stopService() {
    }

    public void stopTimer() {
    }
}
