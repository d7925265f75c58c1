/*
 * Describes one live broadcast entry: subject, room, conversation, status and timing, all kept as
 * strings.
 */
package com.taobao.ecoupon.business.out;

public class LiveEntrance {

    public String duration;
    public String beginTime;
    public String subject;
    public String liveId;
    public String status;
    public String roomId;
    public String statusName;
    public String conversationId;
}
