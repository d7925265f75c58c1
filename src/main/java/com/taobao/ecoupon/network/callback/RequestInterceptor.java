/*
 * Hook that may claim a request before it starts; returning true tells BaseRemoteBusiness2 not to
 * start it.
 */
package com.taobao.ecoupon.network.callback;

import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.parse.MtopResultParser;

public interface RequestInterceptor {
    boolean intercept(RemoteRequest remoteBusiness, DianApiInData inData, MtopResultParser parser, int seq);
}
