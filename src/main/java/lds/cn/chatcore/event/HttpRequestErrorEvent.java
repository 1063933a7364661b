/*
 * Event that wraps the HttpResult of a failed request.
 */
package lds.cn.chatcore.event;

import lds.cn.chatcore.data.HttpResult;

/**
 * 请求失败通过 eventbus 返回到应用层
 */
public class HttpRequestErrorEvent {
    public final HttpResult httpResult;
    public HttpRequestErrorEvent(HttpResult httpResult){
        this.httpResult=httpResult;
    }
    /**
     * Returns the whole HttpResult, so the receiver can read its key, body and error text.
     */
    public HttpResult getResult(){
        return httpResult;
    }
}
