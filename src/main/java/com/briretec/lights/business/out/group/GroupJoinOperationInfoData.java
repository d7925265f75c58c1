/*
 * Response envelope for the join guide: status, message and trace strings around a
 * GroupJoinGuideData body, filled by fastjson from the annotated keys.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.a_2;

public class GroupJoinOperationInfoData implements a_2 {
    @JSONField(name = "data")
    public GroupJoinGuideData data;

    @JSONField(name = "status")
    public String status;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "trace")
    public String trace;
}
