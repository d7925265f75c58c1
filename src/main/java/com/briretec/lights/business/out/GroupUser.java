/*
 * Holds one group member as text fields. Only uid and image have setters; the other fields have
 * getters only.
 */
package com.briretec.lights.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 群成员：IM 账号、群聊账号（ucId）、昵称、头像、成员类型和禁言状态（"1" 为禁言）
 */
public class GroupUser implements IMTOPDataObject {
    private String uid;
    private String ucId;
    private String nickname;
    private String image;
    private String type;
    /**
     * Kept as text rather than a boolean. Compare it with "1".equals(getIsMute()), so that a null
     * value does not throw.
     */
    private String isMute;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUcId() {
        return ucId;
    }


    public String getNickname() {
        return nickname;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }


    public String getIsMute() {
        return isMute;
    }

}
