/*
 * Wraps the custom_extra object inside a message's extra field; getCustomExtra returns null when
 * that key is absent.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class Extra {
    @JSONField(name = "custom_extra")
    private CustomExtra customExtra;

    public CustomExtra getCustomExtra() {
        return customExtra;
    }
}
