/*
 * Request for adding assist-treatment items to a revisit cart, identified by visit, session,
 * patient and patient user ids.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.RecoveryListItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class RevisitAssistCartInData extends DianApiInData {

    public String visitId;

    public String sessionId;

    public String patientId;

    /**
     * 病人用户唯一编号
     */
    public String patientUserId;

    /**
     * 调理处方
     */
    public List<RecoveryListItem> assistTreatJson;

}
