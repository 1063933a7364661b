package lds.cn.chatcore.common;

import java.io.File;

import lds.cn.chatcore.BaseApplication;

/**
 * 文件路径
 */
public class FileHelper {

    /**
     * 应用文件根目录，以分隔符结尾。
     */
    public static String getRootFilePath() {
        return BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    }
}
