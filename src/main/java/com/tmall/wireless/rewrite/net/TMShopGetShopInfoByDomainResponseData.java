/*
 * Holds the shop ID returned by the shop-by-domain lookup and renders it as text.
 */
package com.tmall.wireless.rewrite.net;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.netbus.base.ITMBaseOutDo;

/**
 * 模块功能：接口返回中的数据类
 */
public class TMShopGetShopInfoByDomainResponseData implements ITMBaseOutDo {
    public transient static IpChange $ipChange;
    /**
     * 店铺ID
     */
    public long shopId;

    /**
     * Delegates to $ipChange when set; otherwise yields text such as
     * TMShopGetShopInfoByDomainResponseData{shopId=42}.
     */
    @Override
    public String toString() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "TMShopGetShopInfoByDomainResponseData{" +
                "shopId=" + shopId +
                '}';
    }
}
