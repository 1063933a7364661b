/*
 * Immutable record of one HTTP reply: the request's key, the raw body and any error text. It can
 * also parse the body as JSON on demand.
 */
package lds.cn.chatcore.data;

import org.json.JSONObject;

/**
 * 一次 http 请求的结果：apiNo 是请求时的标记，result 是返回的原文，errorMsg 是失败时的原因。
 */
public class HttpResult {
    private final String apiNo;
    private final String result;
    private final String errorMsg;

    public HttpResult(String apiNo, String result, String errorMsg) {
        this.apiNo = apiNo;
        this.result = result;
        this.errorMsg = errorMsg;
    }

    public String getApiNo() {
        return apiNo;
    }

    public String getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 返回原文解析出的 JSONObject；原文为空或不是 JSON 时返回空对象。
     */
    public JSONObject getJsonResult() {
        try {
            // The body is parsed again on every call, and each call returns a new object. A null
            // body throws here and is caught like invalid JSON.
            return new JSONObject(result);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
