/*
 * A conversation info record from the IM UI kit, extended with a public doctor id that callers set
 * after construction.
 */
package com.briretec.consult.model;

import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.model.ConversationInfo;

public class DoctorSubscriptionConvInfo extends ConversationInfo {
    public String doctorId;

    public DoctorSubscriptionConvInfo(AHIMCid cid, int unreadCountValue) {
        super(cid, unreadCountValue);
    }

}
