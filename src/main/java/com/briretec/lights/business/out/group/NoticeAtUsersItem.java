/*
 * Holds one user entry of a notice's notice_at_users list, bound field by field from JSON by
 * fastjson through the @JSONField names. Every field is kept as a String, including flags such as
 * login and oneself, so callers compare or parse text.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class NoticeAtUsersItem {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "image")
    public String image;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "nickname")
    public String nickname;
    @JSONField(name = "biz_role")
    public String bizRole;
    @JSONField(name = "biz_status")
    public String bizStatus;
    @JSONField(name = "login")
    public String login;
    @JSONField(name = "oneself")
    public String oneself;
    @JSONField(name = "relation")
    public String relation;
    @JSONField(name = "role")
    public String role;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "user_type")
    public String userType;
}
