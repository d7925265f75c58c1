/*
 * Request fields for acknowledging one notice; domain defaults to "ALIDOC" unless a caller
 * overwrites it.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class DCIMAckNoticeInData extends DianApiInData {
    public String domain = "ALIDOC";
    public String noticeId;
}
