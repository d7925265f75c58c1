/*
 * Holds the visible_type code of a notice's visibility condition as an int, 0 when absent.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class NoticeVisibleCondition {
    @JSONField(name = "visible_type")
    private int visibleType;

    public int getVisibleType() {
        return visibleType;
    }
}
