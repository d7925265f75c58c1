/*
 * Request data that declares only a domain field, preset to ALIDOC.
 */
package com.briretec.im.dc.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class DCIMGetUnreadNoticeInData extends DianApiInData {
    public String domain = "ALIDOC";
}
