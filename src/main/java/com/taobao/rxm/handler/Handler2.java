package com.taobao.rxm.handler;

/**
 * 请求处理器
 */
public interface Handler2 {
    
    /**
     * 处理请求
     */
    void handle(Context2 context);

}
