/*
 * Sender details: a type code kept as a string ("0" for an ordinary user, "1" for a whitelisted
 * one), a nickname, an avatar, and the BizExtra switches.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class MD {

    // 发送者类型， 0为普通用户，1为白名单
    @JSONField(name = "type")
    public String type;

    @JSONField(name = "nick_name")
    public String nickName;

    @JSONField(name = "avatar")
    public String avatar;

    @JSONField(name = "biz_extra")
    public BizExtra bizExtra;
}
