/*
 * Request carrying a notice list string and a local timestamp.
 */
package com.briretec.im.dc.business.in;

public class DCIMNoticeStatInData extends DCIMBaseInData {
    public String noticeList;
    public long localTimeStamp;
}
