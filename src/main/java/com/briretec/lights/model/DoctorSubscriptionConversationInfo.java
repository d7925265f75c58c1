/*
 * Conversation info for a doctor subscription chat. It stores a doctor id and name set after
 * construction and returns them through ConversationInfo's overridden getters. The source is fixed
 * to "doctorMessagePage", and isFromDoctorSubscription always returns true.
 */
package com.briretec.lights.model;

import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.model.ConversationInfo;

public class DoctorSubscriptionConversationInfo extends ConversationInfo {
    private String doctorId;
    private String doctorName;

    public DoctorSubscriptionConversationInfo() {}
    /**
     * cid and type pass straight to ConversationInfo; the doctor fields stay null until their
     * setters run.
     */
    public DoctorSubscriptionConversationInfo(AHIMCid cid, int type) {
        super(cid, type);
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    @Override
    public String getDoctorId() {
        return this.doctorId;
    }
    @Override
    public String getDoctorName() {
        return this.doctorName;
    }
    @Override
    public String getConversationSource() {
        return "doctorMessagePage";
    }

    @Override
    public boolean isFromDoctorSubscription() {
        return true;
    }
}
