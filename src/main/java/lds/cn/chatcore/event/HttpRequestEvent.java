/*
 * Carries one HttpResult fixed at construction, readable either through the public final field or
 * through getResult.
 */
package lds.cn.chatcore.event;

import lds.cn.chatcore.data.HttpResult;

/**
 * 接收到请求通过 eventbus 返回到应用层
 */
public class HttpRequestEvent {
    public final HttpResult httpResult;
    public HttpRequestEvent(HttpResult httpResult){
        this.httpResult=httpResult;
    }
    public HttpResult getResult(){
        return httpResult;
    }
}
