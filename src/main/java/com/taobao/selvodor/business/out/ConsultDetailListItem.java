/*
 * Server dialog entry of a consult conversation that also picks its own list renderer. Ordering
 * and equality both key on timeStamp: compareTo sorts ascending by it, and equals and hashCode
 * treat two items with the same non-zero timeStamp as the same entry. getViewProviderClass walks a
 * fixed priority order over rsType, contentType, tags and which dialogContentVO blocks are
 * present, returning the first matching ViewProvider class.
 */
package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.selvodor.adapter.consult.ConfirmMedicineRenderer;
import com.taobao.selvodor.adapter.consult.ConsultDetailAdapter2;
import com.taobao.alijk.adapter.consult.ConsultDetailAnswerAdapter;
import com.taobao.selvodor.adapter.consult.CopyableQuestionRenderer;
import com.taobao.selvodor.adapter.consult.DoctorHintRenderer;
import com.taobao.selvodor.adapter.consult.DrugSuggestAdapter;
import com.taobao.selvodor.adapter.consult.LeftRadioRenderer;
import com.taobao.selvodor.adapter.consult.PhysicalReportRenderer;
import com.taobao.selvodor.adapter.consult.PrescribeFillInfoAdapter;
import com.taobao.selvodor.adapter.consult.RadioRenderer;
import com.taobao.alijk.adapter.consult.RecommendMedicineProvider;
import com.taobao.selvodor.adapter.consult.RefuseReasonRenderer;
import com.taobao.selvodor.adapter.consult.ReserveConsultRenderer;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 接口返回数据
 */
public class ConsultDetailListItem implements ViewProviderSupplier, Serializable, Comparable, IMTOPDataObject {
    public String id;
    public String gmtCreate;
    public ConsultDetailDialogContentVO dialogContentVO;
    public List<String> tags;
    public int rsType;
    public int contentType;
    public String orderStatus;
    public String time;
    public long timeStamp;
    public boolean isReply;
    public boolean isFoot;

    /**
     * Sender direction codes for rsType; getViewProviderClass compares against the literals 1 and
     * 9 directly rather than these fields.
     */
    public static class RSTYPE_MENU{
        public static int PATIENT_TO_DOCTOR=1;
        public static int DOCTOR_TO_PATIENT=2;
        public static int SYSTEM=9;
    }

    public static final String TAG_ANSWER_AFTER_SERVICE_ITEM = "10000";
    /**
     * When present in tags, routes a non-patient item to RefuseReasonRenderer unless the radio
     * rule matched first.
     */
    public static final String TAG_REFUSE_ITEM = "20000";
    public static final int CONTENT_TYPE_CONFIRM_MEDICINE = 12;

    /**
     * True only when rsType equals DOCTOR_TO_PATIENT, which is 2.
     */
    public boolean doctorSendPatient(){
        return rsType == RSTYPE_MENU.DOCTOR_TO_PATIENT;
    }

    /**
     * Orders ascending by timeStamp: 100 against 200 gives -1 and 200 against 100 gives 1; equal
     * timestamps also give -1, never 0. The cast means another must be a ConsultDetailListItem or
     * a ClassCastException is thrown.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        if (this.timeStamp > ((ConsultDetailListItem) another).timeStamp) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Identity is the argument's timeStamp alone: if it is 0 the result is false, and two items
     * with the same non-zero timeStamp are equal whatever their id or content.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ConsultDetailListItem)) {
            return false;
        }
        long time = ((ConsultDetailListItem) obj).timeStamp;
        if (time != 0 && time == timeStamp) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hashes only timeStamp, matching equals, so equal items land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(timeStamp).hashCode();
    }

    /**
     * Returns the first renderer whose condition matches, so order matters: moving a check changes
     * what an item carrying several blocks shows. Every dialogContentVO access is null-guarded, so
     * an item without content falls through to ConsultDetailAnswerAdapter.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        // Patient-to-doctor items are settled here: physical report, then compensate info, then
        // medical record, then a non-empty radio, falling back to CopyableQuestionRenderer; this
        // branch always returns.
        if (rsType == 1) {
            if (dialogContentVO != null && dialogContentVO.physicalReportVO != null) {
                return PhysicalReportRenderer.class;
            }
            if (dialogContentVO != null && dialogContentVO.compensateInfoVO != null) {
                return com.taobao.selvodor.adapter.consult.PrescribeFillInfoAdapter.class;
            }
            if (dialogContentVO != null && dialogContentVO.medicalRecord != null) {
                return com.taobao.selvodor.adapter.consult.ConsultDetailAdapter2.class;
            }
            if (dialogContentVO != null && !TextUtils.isEmpty(dialogContentVO.radio)) {
                return LeftRadioRenderer.class;
            }
            return CopyableQuestionRenderer.class;
        } else if (rsType == 9 && contentType == 30) {
            if (dialogContentVO != null && dialogContentVO.tips != null && !TextUtils.isEmpty(dialogContentVO.tips.doctorText)) {
                return DoctorHintRenderer.class;
            }

        }

        // For every item not already returned, a non-empty radio wins over all other blocks, e.g.
        // a doctor item with both radio and prescribe gets RadioRenderer.
        if (dialogContentVO != null && !TextUtils.isEmpty(dialogContentVO.radio)) {
            return RadioRenderer.class;
        }

        // Checked before any content block, so a refuse-tagged item that also has medicine
        // suggestions still shows the refuse reason.
        if (tags != null && tags.contains(TAG_REFUSE_ITEM)) {
            return RefuseReasonRenderer.class;
        }

        // An empty list counts as absent, here for medicineSuggest and below for preDrug.
        if (dialogContentVO != null && dialogContentVO.medicineSuggest != null && dialogContentVO.medicineSuggest.size() > 0) {
            return RecommendMedicineProvider.class;
        }

        if (dialogContentVO != null && dialogContentVO.diagReview != null) {
            return ReserveConsultRenderer.class;
        }

        if (dialogContentVO != null && dialogContentVO.preDrug != null && dialogContentVO.preDrug.size() > 0) {
            return ConfirmMedicineRenderer.class;
        }

        if (dialogContentVO != null && dialogContentVO.prescribe != null) {
            return DrugSuggestAdapter.class;
        }

        // Reached only by non-patient items; patient items with compensate info already returned
        // the same adapter in the first branch.
        if (dialogContentVO != null && dialogContentVO.compensateInfoVO != null) {
            return PrescribeFillInfoAdapter.class;
        }

        // Default for any item that no rule above claims.
        return ConsultDetailAnswerAdapter.class;
    }

    /**
     * Shows dialogContentVO through its own toString, then rsType, and gmtCreate under the label
     * createTime.
     */
    @Override
    public String toString() {
        return "ConsultDetailListItem{" +
                "dialogContentVO=" + dialogContentVO +
                ", rsType=" + rsType +
                ", createTime='" + gmtCreate + '\'' +
                '}';
    }
}
