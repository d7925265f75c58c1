/*
 * Serializable conversation record pairing an IM conversation id and integer type with an optional
 * base conversation object. Its name, category, source and doctor getters return empty strings,
 * and the subscription check returns false, so a subclass must override them to supply real
 * values.
 */
package com.briretec.imuikit.model;

import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;

import java.io.Serializable;

/**
 * Use {@link #baseInfo} get basic information. You can also inherit to extend attribute info.
 */
public class ConversationInfo implements Serializable {

    public AHIMCid conversationId;
    public int conversationType;
    public AHIMConversation baseInfo;

    public ConversationInfo() {
    }

    public ConversationInfo(AHIMCid cid, int cType) {
        this.conversationId = cid;
        this.conversationType = cType;
    }

    @Override
    public String toString() {
        // Only the type is printed; the id and base info are left out of the string.
        return "ConversationInfo{" +
                "cType=" + conversationType +
                '}';
    }

    public String getConversationCategoryId() {
        return "";
    }

    public String getConversationName() {
        return "";
    }

    public String getConversationSource() {
        return "";
    }

    public String getDoctorId() {
        return "";
    }

    public String getDoctorName() {
        return "";
    }

    public boolean isFromDoctorSubscription() {
        return false;
    }
}
