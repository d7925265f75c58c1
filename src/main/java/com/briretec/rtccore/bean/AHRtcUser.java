/*
 * Public identity fields for a call user: id, nick, role, push template and params, and string
 * extensions; Serializable and implementing a_2.
 */
package com.briretec.rtccore.bean;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.a_2;

public class AHRtcUser implements Serializable, a_2 {
    public String userId;
    public String userNick;
    public String role;
    public String pushTemplateId;
    public String pushParams;
    public Map<String,String> extensions;
    /**
     * Leaves every field null.
     */
    public AHRtcUser() {
    }

    public AHRtcUser(String userId, String userNick, String role) {
        this.userId = userId;
        this.userNick = userNick;
        this.role = role;
    }

}
