package com.taobao.rxm.handler;

/**
 * 请求处理器
 */
public interface ContextHandler<CONTEXT extends Context2> {
    
    /**
     * 处理请求
     */
    void handle(CONTEXT context);

}
