/*
 * Keeps one Gson instance in a lazily created singleton. toObject logs any parse exception with
 * the target class name and returns null, so callers must check for null.
 */
package lds.cn.chatcore.common;

import com.google.gson.Gson;

/**
 * Gson 解析的统一入口；原文为空或格式不对时返回 null，不抛异常。
 */
public class GsonImplHelp {

    private static GsonImplHelp instance;
    private final Gson gson = new Gson();

    public static synchronized GsonImplHelp get() {
        if (instance == null) {
            instance = new GsonImplHelp();
        }
        return instance;
    }

    public <T> T toObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogHelper.e("解析失败：" + clazz.getSimpleName(), e);
            return null;
        }
    }
}
