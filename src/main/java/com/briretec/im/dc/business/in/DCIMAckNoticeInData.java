/*
 * Request fields for acknowledging a notice by id; domain defaults to ALIDOC.
 */
package com.briretec.im.dc.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class DCIMAckNoticeInData extends DianApiInData {
    public String noticeId;
    public String domain = "ALIDOC";
}
