/*
 * Plain holder for one notice: its title, display url and numeric id.
 */
package com.taobao.ecoupon.business.out;

public class NoticeData {

    public String noticeTitle;

    public String displayUrl;

    public long noticeId;

}
