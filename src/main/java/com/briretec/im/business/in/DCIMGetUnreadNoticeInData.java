/*
 * Single-field request carrying a list of domains, held as one string.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * @description  cc消息获取接口
 */
public class DCIMGetUnreadNoticeInData extends DianApiInData {
    public String domainList;

}
