/*
 * Holds a user together with that user's mute flag and group nickname.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

public class LightsUserInfo {

    /**
     * is_mute arrives as a string, so compare it to this constant to test whether the user is
     * muted.
     */
    public static final String MUTE_STATUS_TRUE = "1";

    @JSONField(name = "user")
    public LightsUser user;

    @JSONField(name = "is_mute")
    public String isMute;

    @JSONField(name = "convr_nickname")
    public String convrNickname;
}
