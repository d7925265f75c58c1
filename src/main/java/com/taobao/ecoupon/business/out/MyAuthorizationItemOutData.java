/*
 * Response item for one authorization entry. It carries status and source codes, display strings
 * and a picture url, and it returns AuthorizationProvider as a class rather than an instance,
 * leaving the caller to create the ViewProvider.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.AuthorizationProvider;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MyAuthorizationItemOutData implements ViewProviderSupplier, IMTOPDataObject {

    public String statusText;//权益状态文案字符串。(待领取、已领取、已失效)
    public String displayText;//管理页面权益描述字符串。
    public String sourceText;//权益来源对应的其它字符串，一般用于描述权益来源的详情。
    public String statusCode;//权益状态编码。1-待领取 2-已领取 3 已失效
    public String sourceCode;//权益来源编码
    public String picUrl;//权益图片url

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return AuthorizationProvider.class;
    }
}
