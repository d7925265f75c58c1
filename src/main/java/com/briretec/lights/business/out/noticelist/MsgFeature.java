/*
 * Carries the is_at_all flag of a message; a missing key reads as false.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgFeature {
    @JSONField(name = "is_at_all")
    private boolean isAtAll;

    public boolean isIsAtAll() {
        return isAtAll;
    }
}
