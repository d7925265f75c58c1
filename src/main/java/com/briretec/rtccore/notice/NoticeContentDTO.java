/*
 * Holds a room notice's fields as public, unchecked, mutable values; timeStamp is a boxed Long and
 * can be null.
 */
package com.briretec.rtccore.notice;

public class NoticeContentDTO {
    /**
     * 房间号
     */
    public String roomId;

    /**
     * 房间类型
     */
    public String roomTypeName;

    /**
     * 时间
     */
    public Long timeStamp ;

    /**
     * 动作
     */
    public String action ;
    /**
     * 内容
     */
    public String content ;

    /**
     * 推流源名称
     */
    public String sourceName ;
}
