/*
 * Request base adding bizType and domain, both default empty.
 */
package com.briretec.im.dc.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class DCIMBaseInData extends DianApiInData {
    //业务场景
    public String bizType = "";
    //调用来源
    public String domain = "";
}
