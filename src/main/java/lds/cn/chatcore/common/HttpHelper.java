/*
 * Sends GET or POST requests through xUtils and reports each outcome on the default EventBus
 * instead of returning it. request first redirects the URL with toServer, then percent-encodes it
 * with encode. The callback wraps the tag and either the body or the error message into an
 * HttpResult.
 */
package lds.cn.chatcore.common;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 异步发送请求（xUtils），每个请求只回一个事件：成功 HttpRequestEvent，失败 HttpRequestErrorEvent，
 * 两者的 HttpResult.getApiNo() 都是请求时的标记。
 * 设置了系统属性 server.host 时，请求发往它而不是地址中写定的服务器。
 */
public class HttpHelper {

    public static void get(String url, String tag) {
        request(HttpMethod.GET, url, tag);
    }

    public static void post(String url, String tag) {
        request(HttpMethod.POST, url, tag);
    }

    private static void request(HttpMethod method, String url, final String tag) {
        // Redirecting comes before encoding, so the server.host value passes through encode as
        // well.
        RequestParams params = new RequestParams(encode(toServer(url)));
        x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new HttpRequestEvent(new HttpResult(tag, result, null)));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogHelper.e("请求失败：" + tag, ex);
                // The error text is the exception's message, which can be null.
                EventBus.getDefault().post(new HttpRequestErrorEvent(new HttpResult(tag, null, ex.getMessage())));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                EventBus.getDefault().post(new HttpRequestErrorEvent(new HttpResult(tag, null, cex.getMessage())));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 服务器地址设置：系统属性 server.host（如 http://127.0.0.1:8777）替换地址中的协议和主机部分。
     */
    public static String toServer(String url) {
        String host = System.getProperty("server.host");
        int path = url.indexOf('/', url.indexOf("://") + 3);
        if (host == null || path < 0) {
            return url;
        }
        return host + url.substring(path);
    }

    /**
     * 地址中的中文等非 ASCII 字符和空格按 UTF-8 百分号编码，其余字符原样保留。
     */
    public static String encode(String url) {
        StringBuilder sb = new StringBuilder();
        // Stepping by code point keeps a surrogate pair together, so a character outside the BMP
        // becomes one four-byte UTF-8 sequence.
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 0x7F) {
                try {
                    sb.append(URLEncoder.encode(new String(Character.toChars(c)), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
