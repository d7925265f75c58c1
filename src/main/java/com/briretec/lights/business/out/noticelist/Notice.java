/*
 * Holds the notice type code from custom_extra as an int, 0 when absent.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class Notice {
    @JSONField(name = "type")
    private int type;

    public int getType() {
        return type;
    }
}
