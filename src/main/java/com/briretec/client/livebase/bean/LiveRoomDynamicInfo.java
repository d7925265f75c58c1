/*
 * Holds a room's changing audience figures as strings. fastjson maps the server keys, such as
 * liveLikes, to shorter field names, such as likeNum.
 */
package com.briretec.client.livebase.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 直播房间变化属性
 */
public class LiveRoomDynamicInfo {

    @JSONField(name = "cumulativeWatchLiveNumber")
    public String totalWatchNum; //观看总人数
    @JSONField(name = "watchingLiveNumber")
    public String watchingNum; //正在观看人数
    @JSONField(name = "averageWatchDuration")
    public String watchDurationAvg; //平均观看时长
    @JSONField(name = "liveLikes")
    public String likeNum; //直播点赞数目
    @JSONField(name = "liveHotNum")
    public String hotNum; //直播热度

}
