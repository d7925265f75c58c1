/*
 * Describes a change in family-member data: an event type taken from the integer codes 0 and 2 to
 * 10, plus an optional member id, relation code, send time and source. Each overloaded constructor
 * sets a different subset of these. Member id and send time default to "", relation code defaults
 * to null, and the type defaults to UPDATE_FAMILY_INFO_REQUEST. The three getters route through
 * the static $ipChange hook when it is set; mEventType and mEventFrom can also be read directly as
 * public fields.
 */
package com.taobao.selvodor.eventBus;

import com.android.alibaba.ip.runtime.IpChange;

public class FamilyInfoEvent {
    public static transient IpChange $ipChange;
    private String mRelationCode;
    public int mEventType = UPDATE_FAMILY_INFO_REQUEST;
    private String mMemerId = "";
    private String mSendTime = "";
    public int mEventFrom;
    public final static int UPDATE_FAMILY_INFO_REQUEST = 0;
    /**
     * This is a value for mEventFrom, set through the three-argument constructor, not an event
     * type, even though its number 1 falls among the type codes.
     */
    public final static int EVENT_FROM_SUGAR_PLUS=1;
    public final static int UPDATE_BLOOD_SUGER_INFO_REQUEST = 2;
    public final static int DELETE_FAMILY_MEMBER = 3;
    public final static int UPDATE_CHILD_CARE_INFO_REQUEST = 4;
    public final static int UPDATE_DRUG_MANAGE_INFO_REQUEST = 5;
    public final static int ADD_NEW_FAMILYMEMBER_SUCCESS = 6;
    public static final int UPDATE_BLOOD_PRESSURE_INFO_REQUEST = 7;
    public static final int UPDATE_WEIGHT_INFO_REQUEST = 8;
    public static final int UPDATE_CHILD_TEMP_REQUEST = 9;
    public static final int UPDATE_PREGNANT_TEMP_REQUEST = 10;
    public FamilyInfoEvent(String s, int type) {
        mMemerId = s;
        mEventType = type;
    }

    public FamilyInfoEvent(String s, int type, int from) {
        mMemerId = s;
        mEventType = type;
        mEventFrom = from;
    }

    public FamilyInfoEvent(String s, String sendtime ,int type) {

        mSendTime = sendtime;
        mEventType = type;
    }

    public FamilyInfoEvent(int type) {
        mEventType =type;
    }

    /**
     * Leaves mEventType at its default of 0, which is UPDATE_FAMILY_INFO_REQUEST.
     */
    public FamilyInfoEvent(String s) {
        mMemerId = s;
    }

    /**
     * Unlike the other constructors this one takes the type first, and it is the only one that
     * sets mRelationCode.
     */
    public FamilyInfoEvent(int type, String memberId, String relationCode) {
        mEventType =type;
        mMemerId = memberId;
        mRelationCode = relationCode;
    }

    public String getSendTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSendTime.()Ljava/lang/String;", new Object[]{this});
        }
        return mSendTime;
    }

    public int getmEventType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getmEventType.()I", new Object[]{this})).intValue();
        }
        return mEventType;
    }

    public String
    getMemberId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMemberId.()Ljava/lang/String;", new Object[]{this});
        }
        return mMemerId;
    }
}
