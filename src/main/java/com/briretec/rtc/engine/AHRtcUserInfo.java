/*
 * Serializable description of one call participant: an id, a display name, a role and an
 * extensions string. All four are public fields that can also be set through the setters.
 * convert2UserDTO builds the transport DTO from the id, role and extensions only, so the name is
 * not carried over.
 */
package com.briretec.rtc.engine;

import com.briretec.client.base.BaseDO;
import com.briretec.rtc.business.in.RtcUserDTO;

import java.io.Serializable;

public class AHRtcUserInfo implements BaseDO, Serializable{

    public String mExtensions;
    public String mUserId;
    public String mName;
    public String mRole;

    /**
     * mExtensions is not set here and stays null until setExtensions is called or the field is
     * assigned directly.
     */
    public AHRtcUserInfo(String userId, String userName, String role) {
        this.mUserId = userId;
        this.mName = userName;
        this.mRole = role;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getExtensions() {
        return mExtensions;
    }

    public void setExtensions(String extensions) {
        this.mExtensions = extensions;
    }

    public String getRole() {
        return mRole;
    }

    public void setRole(String role) {
        this.mRole = role;
    }

    public RtcUserDTO convert2UserDTO() {
        RtcUserDTO dto = new RtcUserDTO();
        dto.userId = mUserId;
        dto.role = mRole;
        dto.extensions = mExtensions;
        return dto;
    }
}
