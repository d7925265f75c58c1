/*
 * Holds one interaction entry of a notice list item, filled by fastjson and read through getters.
 * The entry gives its type, its count and whether it is selected or disabled. Missing numbers and
 * flags stay 0 and false.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

public class InteractivesItem {
    @JSONField(name = "selected")
    private boolean selected;
    @JSONField(name = "disabled")
    private boolean disabled;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "count")
    private int count;

    public int getCount() {
        return count;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
