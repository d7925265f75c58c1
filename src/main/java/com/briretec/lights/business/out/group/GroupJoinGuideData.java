/*
 * Holds the list of pre-join operation steps, read from join_group_oper_guide; each step is a
 * GroupJoinGuideItem.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GroupJoinGuideData {

    /**
     * 入群前置操作
     */
    @JSONField(name = "join_group_oper_guide")
    public List<GroupJoinGuideItem> joinGroupOperGuide;
}
