/*
 * Response body for follow-up plans: a type, a title and the list of plan entries.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FollowUpPlanOutData implements IMTOPDataObject {
    //问诊随访计划类型
    public String followTaskType;
    public String followTaskTitle;
    public List<FollowUpPlanItemOutData> planPopupDTOList;
}
