/*
 * Serializable holder for a room id, the local user and the list of callees; every field starts as
 * null.
 */
package com.briretec.rtc.engine;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间信息：房间号和会议成员的信息
 */
public class AHRtcConferenceInfo implements BaseDO, Serializable {

    private List<AHRtcUserInfo> mCallees;
    private AHRtcUserInfo mUserInfo;
    private String mRoomId;

    public List<AHRtcUserInfo> getCallees() {
        return mCallees;
    }

    /**
     * Keeps the given list object itself, so later addCallee calls append to the caller's list.
     */
    public void setCallees(List<AHRtcUserInfo> calle) {
        this.mCallees = calle;
    }

    public void addCallee(AHRtcUserInfo callee) {
        // getCallees returns null until a list is set or the first callee is added here.
        if (mCallees == null) {
            mCallees = new ArrayList<>();
        }
        mCallees.add(callee);
    }

    public AHRtcUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(AHRtcUserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }
}
