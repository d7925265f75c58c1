/*
 * Wraps the reply of the shop-by-domain lookup and exposes its data payload, which carries the
 * shop ID.
 */
package com.tmall.wireless.rewrite.net;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseResponse;

/**
 * 模块功能：接口返回
 */
public class TMShopGetShopInfoByDomainResponse extends TMNetMtopBaseResponse {
    private TMShopGetShopInfoByDomainResponseData data;

    public TMShopGetShopInfoByDomainResponseData getData() {
        return data;
    }
}
