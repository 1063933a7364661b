package lds.cn.chatcore.enums;

/**
 * 下载文件的类型，决定保存目录（FileHelper.getSaveFilePath）
 */
public enum FileType {
    // 安装包
    APK
}
