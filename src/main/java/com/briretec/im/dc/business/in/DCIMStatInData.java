/*
 * Statistics request: user, conversation, message ids, time range, count, app version and
 * platform.
 */
package com.briretec.im.dc.business.in;

public class DCIMStatInData extends DCIMBaseInData {

    public String userId;

    public String cid;

    public String mids;

    public long    startTime;

    public long    endTime;

    public int     count;

    public String appVersion;

    public int platform;

}
