/*
 * Request for sending a medicine recommendation message to a patient, tied to a session and a
 * follow-up.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class RecommendMedicineSendInData extends DianApiInData{

    public String sessionId;

    /**
     * 内容
     */
    public String content;

    /**
     * 复诊ID
     */
    public String followUpId;

    /**
     * rsType 患者APP消息推送类型：1 ：APP 推送，2：APP+短信推送
     */
    public int rsType;

    /**
     *患者用户ID
     */
    public String patientUserId;

    /**
     * 放在消息内容中的内容
     */
    public static class MedicineRecommendContent {

        /**
         * Typed holder for the recommendation list meant for the message content; it is a separate
         * nested type, and no field of the outer request refers to it.
         */
        public List<RecommendMedicineListItem> medicineSuggest;

    }


}
