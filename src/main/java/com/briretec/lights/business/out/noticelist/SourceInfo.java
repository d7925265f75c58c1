/*
 * Describes the account that published a notice list item, filled by fastjson into private fields
 * and read through getters. NoticeAtUsersItem keeps every field as a String, but here bizStatus
 * and type are ints and login and oneself are booleans. The same JSON keys therefore parse to
 * different types in the two classes.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class SourceInfo {

    @JSONField(name = "name")
    private String name;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "image")
    private String image;
    @JSONField(name = "biz_status")
    private int bizStatus;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "relation")
    private String relation;
    /**
     * Has no counterpart among the NoticeAtUsersItem fields.
     */
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "user_type")
    private String userType;
    @JSONField(name = "login")
    private boolean login;
    @JSONField(name = "oneself")
    private boolean oneself;

    public String getImage() {
        return image;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public String getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isOneself() {
        return oneself;
    }

    public String getRelation() {
        return relation;
    }

    public String getDesc() {
        return desc;
    }
}
