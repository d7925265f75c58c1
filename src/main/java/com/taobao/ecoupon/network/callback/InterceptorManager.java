/*
 * Lazily created singleton that lets an optional RequestInterceptor take over asynchronous
 * requests before they start.
 */
package com.taobao.ecoupon.network.callback;

import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.parse.MtopResultParser;

/**
 * interceptor for mtop requests
 */
public class InterceptorManager {
    private static InterceptorManager instance = null;
    private RequestInterceptor interceptor;

    public static InterceptorManager getInstance() {
        if (null == instance) {
            synchronized (InterceptorManager.class) {
                if (null == instance) {
                    instance = new InterceptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the interceptor's decision. With no interceptor set it returns false, and the caller
     * then starts the request itself.
     */
    public boolean intercept(RemoteRequest remoteBusiness, DianApiInData inData, MtopResultParser parser, int seq) {
        if (getInstance().interceptor != null) {
           return getInstance().interceptor.intercept(remoteBusiness, inData, parser, seq);
        }
        return false;
    }
}
