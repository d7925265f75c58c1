/*
 * Request data for sending recommended medicine. content is a plain String, and the nested
 * MedicineRecommendContent wraps a List of RecommendMedicineListItem. rsType is an int that stays
 * 0 when unset.
 */
package com.briretec.consult.business.in;

import com.briretec.consult.business.out.RecommendMedicineListItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class RecommendMedicineSendInData extends DianApiInData {

    /**
     * 会话ID
     */
    public String sessionId;

    /**
     * 复诊Id
     */
    public String followUpId;

    /**
     * 就诊人Id
     */
    public String patientUserId;

    /**
     * 推荐药物售卖渠道
     */
    public int rsType;

    /**
     * 推荐的药品字段
     */
    public String content;

    public static class MedicineRecommendContent {
        public List<RecommendMedicineListItem> medicineSuggest;
    }
}
