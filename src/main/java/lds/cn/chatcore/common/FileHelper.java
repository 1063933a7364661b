/*
 * Builds locations under the app's internal files directory, reached through
 * BaseApplication.getInstance(). Directory paths end with a separator so a file name can be
 * appended directly. getUriForFile throws IllegalArgumentException for a file outside the
 * directories the provider exposes.
 */
package lds.cn.chatcore.common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.enums.FileType;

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

    /**
     * 某类下载文件的保存目录：根目录下以类型命名的子目录（如 APK/），以分隔符结尾。
     */
    public static String getSaveFilePath(FileType type) {
        return getRootFilePath() + type.name() + File.separator;
    }

    /**
     * 交给其他应用（如安装器）打开的文件地址：FileProvider 的 content:// 地址，authority 为“包名.fileprovider”，
     * 目录由清单中该 provider 的 res/xml/version_file_paths.xml 公开。
     */
    public static Uri getFileUri(File file) {
        Context context = BaseApplication.getInstance();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
