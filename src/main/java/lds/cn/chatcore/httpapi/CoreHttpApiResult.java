/*
 * Loads bundled local data by reading a JSON file from the app's assets.
 */
package lds.cn.chatcore.httpapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lds.cn.chatcore.BaseApplication;
import lds.cn.chatcore.common.LogHelper;

/**
 * 本地数据：读取随应用打包的 JSON（assets/&lt;name&gt;.json）。
 */
public class CoreHttpApiResult {

    /**
     * 返回 assets 下 name + ".json" 的全文（UTF-8）；文件不存在或读取失败时返回 null。
     */
    public static String readJSON(String name) {
        // try-with-resources closes the asset stream on both the success path and the failure
        // path.
        try (InputStream in = BaseApplication.getInstance().getAssets().open(name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the stream in chunks of up to 4096 bytes until read returns -1 at end of
            // stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded as UTF-8 only after all of them are read, so multi-byte
            // characters split across chunks still decode correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogHelper.e("读取本地数据失败：" + name, e);
            return null;
        }
    }
}
