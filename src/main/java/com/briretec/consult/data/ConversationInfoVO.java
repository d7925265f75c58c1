/*
 * ConversationInfoVO wraps one consultation record received as ConversationInfoDTO and answers
 * questions about it without callers touching the DTO. Every getter and flag first checks that
 * originData and any nested object it reads are non-null, so the wrapper is safe to query before
 * data arrives. On missing data, boolean checks return false, except isStopped, which returns
 * true. Display strings such as patient and doctor names fall back to an empty string, while
 * identifiers fall back to null. Status checks compare orderStatus or categoryCode against fixed
 * codes, either directly or through ConsultStatusUtils.
 */
package com.briretec.consult.data;

import android.text.TextUtils;

import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.DialogExtDisplayInfoVO;
import com.briretec.consult.business.out.PatientBaseInfoDTO;
import com.briretec.consult.business.out.TidyFulfilVO;
import com.briretec.consult.util.ConsultStatusUtils;

import java.io.Serializable;

public class ConversationInfoVO implements Serializable {
    /**
     * The only state; a null here makes every getter return its empty default instead of throwing.
     */
    public ConversationInfoDTO originData;


    public PatientBaseInfoDTO getPatientInfo() {
        return originData != null ? originData.patientBaseInfoDTO : null;
    }

    public boolean isDiagnosing() {
        return originData != null && "DIAGNOSING".equals(originData.orderStatus);
    }

    public boolean isDiagnosed() {
        return originData != null && "DIAGNOSED".equals(originData.orderStatus);
    }

    public boolean isWaitDiagnosed() {
        return originData != null && "WAIT_DIAGNOSE".equals(originData.orderStatus);
    }

    /**
     * An empty or null order status counts as stopped, so a record with no status is treated as
     * closed.
     */
    public boolean isStopped() {
        if (TextUtils.isEmpty(getOrderStatus())) {
            return true;
        } else {
            return ConsultStatusUtils.isStoppedStatus(getOrderStatus());
        }
    }

    /**
     * Unlike isStopped, an empty or null status means not refunded.
     */
    public boolean isRefunded() {
        if (TextUtils.isEmpty(getOrderStatus())) {
            return false;
        } else {
            return ConsultStatusUtils.isRefundedStatus(getOrderStatus());
        }
    }

    public boolean isRevisitPrescribe() {
        return originData != null && "revisit_prescribe".equals(originData.categoryCode);
    }

    public boolean isPaid() {
        return originData != null && originData.paidStd;
    }

    public boolean isTelephone() {
        if (originData != null) {
            return ConsultStatusUtils.isTelephoneChannel(originData.categoryCode);
        } else {
            return false;
        }
    }

    public boolean isPayMoreThanOnce() {
        if (originData != null) {
            return originData.payMoreThanOnce;
        } else {
            return false;
        }
    }

    public boolean isQuick() {
        return originData != null && ConsultStatusUtils.isQuickChannel(originData.categoryCode);
    }

    public boolean isCommented() {
        // Only the exact value 1 counts as commented; 0, 2 or any other value returns false.
        return originData != null && originData.reviewStatus == 1;
    }

    public boolean isBizTypeDocAssistant() {
        return originData != null && "doc_assistant".equals(originData.bizType);
    }

    /**
     * Prefers the base-info patientId when it is non-empty and falls back to patientDTO. For
     * example, base info with patientId "" and patientDTO with "p1" gives "p1". If patientDTO is
     * null the result is null, and its patientId is returned as-is even when empty.
     */
    public String getPatientId() {
        if (originData != null) {
            if (originData.patientBaseInfoDTO != null && !TextUtils.isEmpty(originData.patientBaseInfoDTO.patientId)) {
                return originData.patientBaseInfoDTO.patientId;
            } else if (originData.patientDTO != null) {
                return originData.patientDTO.patientId;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the base info's noteName; there is no fallback to another name field, so an empty
     * noteName yields "".
     */
    public String getPatientName() {
        if (originData != null && originData.patientBaseInfoDTO != null && !TextUtils.isEmpty(originData.patientBaseInfoDTO.noteName)) {
            return originData.patientBaseInfoDTO.noteName;
        } else {
            return "";
        }
    }

    public String getPatientAge() {
        if (originData != null && originData.patientBaseInfoDTO != null && !TextUtils.isEmpty(String.valueOf(originData.patientBaseInfoDTO.age))) {
            return String.valueOf(originData.patientBaseInfoDTO.age);
        } else {
            return "";
        }
    }

    public String getPatientSex() {
        if (originData != null && originData.patientBaseInfoDTO != null && !TextUtils.isEmpty(originData.patientBaseInfoDTO.gender)) {
            return originData.patientBaseInfoDTO.gender;
        } else {
            return "";
        }
    }

    public String getPatientAvatar() {
        if (originData != null && originData.patientBaseInfoDTO != null && !TextUtils.isEmpty(originData.patientBaseInfoDTO.patientPic)) {
            return originData.patientBaseInfoDTO.patientPic;
        } else {
            return "";
        }
    }

    /**
     * When doctorName is empty, returns nickName unchecked, so the result can be null if both are
     * missing; it is "" only when originData or doctorDTO is null.
     */
    public String getDoctorName() {
        if (originData != null && originData.doctorDTO != null) {
            if (TextUtils.isEmpty(originData.doctorDTO.doctorName)) {
                return originData.doctorDTO.nickName;
            } else {
                return originData.doctorDTO.doctorName;
            }
        } else {
            return "";
        }
    }

    public String getDoctorAvatar() {
        if (originData != null && originData.doctorDTO != null) {
            if (TextUtils.isEmpty(originData.doctorDTO.doctorPic)) {
                return "";
            } else {
                return originData.doctorDTO.doctorPic;
            }
        } else {
            return "";
        }
    }

    /**
     * Identifier getters such as this one return null, not "", when the data is missing, so
     * callers must null-check them.
     */
    public String getDoctorId() {
        if (originData != null && originData.doctorDTO != null)
            return originData.doctorDTO.doctorId;
        else
            return null;
    }

    public String getAskServiceId() {
        if (originData != null && originData.addInquiryVO != null)
            return originData.addInquiryVO.askServiceId;
        else
            return null;
    }

    public boolean getAskOpened() {
        if (originData != null && originData.addInquiryVO != null)
            return originData.addInquiryVO.askOpened;
        else
            return false;
    }

    public boolean getRecommendRehabilitationProduct() {
        if (originData != null) {
            return originData.allowRecommendRehabilitationProduct;
        } else {
            return false;
        }
    }

    public String getHospitalId() {
        if (originData != null && originData.doctorDTO != null)
            return originData.doctorDTO.hospitalId;
        else
            return null;
    }

    public String getDepartId() {
        if (originData != null && originData.doctorDTO != null)
            return originData.doctorDTO.departId;
        else
            return null;
    }

    public boolean needSendDoctorAdvice() {
        return originData != null && originData.needSendDoctorAdvice;
    }

    public DialogExtDisplayInfoVO getExtDisplayInfo() {
        return originData == null ? null : originData.extDisplayInfo;
    }

    public String getOrderStatus() {
        if (originData != null)
            return originData.orderStatus;
        else
            return null;
    }

    /**
     * The status label comes from extDisplayInfo.diagStatusDesc, not from orderStatus, so it can
     * be null even when getOrderStatus is set.
     */
    public String getOrderStatusName() {
        if (originData != null && originData.extDisplayInfo != null)
            return originData.extDisplayInfo.diagStatusDesc;
        else
            return null;
    }

    public String getVisitId() {
        if (originData != null)
            return originData.visitId;
        else
            return null;
    }

    public String getCategotyCode() {
        if (originData != null)
            return originData.categoryCode;
        else
            return null;
    }

    public String getOrderId() {
        if (originData != null) {
            return originData.orderId;
        } else
            return null;
    }

    public String getSessionId() {
        if (originData != null) {
            return originData.sessionId;
        } else {
            return null;
        }
    }

    public TidyFulfilVO getTidyFulfilVO() {
        if (originData != null) {
            return originData.tidyFulfilVO;
        } else {
            return null;
        }
    }

    public String getDoctorHavanaId() {
        if (originData != null && originData.doctorDTO != null) {
            return originData.doctorDTO.havanaId;
        } else {
            return null;
        }
    }

    /**
     * Returns "" only when the doctor is missing; an existing doctorDTO with a null departName
     * returns null.
     */
    public String getDepartName() {
        if (originData != null && originData.doctorDTO != null) {
            return originData.doctorDTO.departName;
        } else {
            return "";
        }
    }
}
