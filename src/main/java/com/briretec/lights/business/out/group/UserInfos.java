/*
 * Binds the value under one fixed JSON key to mdInfo through fastjson.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfos {
    @JSONField(name = "MD53934FD8377E2AB3B297CC8024B7B302E")
    public MD mdInfo;
}
