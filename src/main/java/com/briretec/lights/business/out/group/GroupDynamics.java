/*
 * The group dynamics feed: activity, live and notice lists plus an isFinish flag. ActivitiesItem
 * and LiveItem both implement GroupDynamicItem, so their lists can be handled through that one
 * interface.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GroupDynamics {
    // 活动列表
    @JSONField(name = "activities")
    public List<ActivitiesItem> activities;
    // 直播列表
    @JSONField(name = "lives")
    public List<LiveItem> liveItemList;
    // 公告
    @JSONField(name = "notices")
    public List<NoticesItem> notices;
    // 是否已结束
    @JSONField(name = "is_finish")
    public boolean isFinish;
}
