/*
 * Maps the LIKE key of an unread-count payload to a String, not a number.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class UnreadCnt {
    @JSONField(name = "LIKE")
    public String like;
}
