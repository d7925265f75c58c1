package com.briretec.rtc.core.rtc.bussiness.in;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Room settings. Fields marked API 字段 are exchanged with the API by name, so renaming one changes
 * the payload.
 */
public class AHRtcRoomConfig implements Serializable, IMTOPDataObject {
    public String title;
    public String description;
    public Long preStartTime;
    public Long preEndTime;
    public List<InviteeUser> userList;

    /**
     * API 字段
     * 加入方式
     * <p>
     * PASSPORT      通过 passport
     * PASSWORD      通过密码
     * PUBLIC        通过公开
     * INVITATION    通过邀请
     */
    public String attendeeJoinWay;

    /**
     * API 字段
     * 加入密码
     */
    public String attendeePw;

    /**
     * API 字段
     * 加入方式
     * <p>
     * PASSPORT      通过 passport
     * PASSWORD      通过密码
     * PUBLIC        通过公开
     * INVITATION    通过邀请
     */
    public String visitorJoinWay;

    /**
     * API 字段
     * 加入密码
     */
    public String visitorPw;

    /**
     * API 字段
     * 最大观看人数
     */
    public int visitorCapacity;

    /**
     * API 字段
     * 最大演讲人数
     */
    public int attendeeCapacity;

    /**
     * API 字段
     * 加入房间超时时间
     */
    public int joinRoomTimeoutMillis;

    /**
     * API字段
     * 直播过期时间
     */
    private String liveExpiryTime;

    /**
     * API字段
     * 定时关闭房间
     */
    public int timingCloseRoomMinutes;

    /**
     * String values for attendeeJoinWay and visitorJoinWay. They are lowercase.
     */
    public static class JoinWay {
        public static final String INVITATION = "invitation";
        public static final String PASSPORT = "passport";
        public static final String PASSWORD = "password";
        public static final String PUBLIC = "public";
    }

    /**
     * One entry of userList. The user sits in the field named uid, which holds a User object
     * rather than an id string.
     */
    public static class InviteeUser implements Serializable {
        public InviteeUser() {
        }

        public InviteeUser(User uid) {
            this.uid = uid;
        }

        public User uid;
    }

    /**
     * Holds only appUid.
     */
    public static class User implements Serializable {
        public User() {
        }

        public User(String appUid) {
            this.appUid = appUid;
        }

        public String appUid;
    }
}
