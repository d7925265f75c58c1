/*
 * Declares the request for the mtop shop lookup by domain, version 2.0, marked as needing a
 * session but not ECODE, and holds the domain name to query, set through setDomainName.
 */
package com.tmall.wireless.rewrite.net;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;

/**
 * 模块功能：获取店铺接口
 */
public class TMShopGetShopInfoByDomainRequest extends TMNetMtopBaseRequest {
    /**
     * 接口名字
     */
    private String API_NAME = "mtop.taobao.shop.getShopInfoByDomain";
    /**
     * 接口版本
     */
    private String VERSION = "2.0";
    /**
     * 是否需要ECODE鉴权
     */
    private boolean NEED_ECODE = false;
    /**
     * 是否需要session
     */
    private boolean NEED_SESSION = true;

    private String shopURL = null;

    private String domainName = null;

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
