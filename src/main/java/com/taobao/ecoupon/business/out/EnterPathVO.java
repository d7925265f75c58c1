/*
 * One path step with optional title, description and button nodes, and null-tolerant accessors for
 * their text.
 */
package com.taobao.ecoupon.business.out;

import androidx.annotation.Nullable;

public class EnterPathVO {
    @Nullable
    public EnterNodeVO title;
    @Nullable
    public EnterNodeVO desc;
    @Nullable
    public EnterNodeVO button;
    public String nodeStatus;
    /**
     * A missing node gives "", but a present node whose text or action is null still returns null.
     */
    public String getTitle(){
        if (title == null) return "";
        return title.text;
    }
    public String getDesc(){
        if (desc == null) return "";
        return desc.text;
    }
    public String getButtonText(){
        if (button == null) return "";
        return button.text;
    }
    public String getButtonActionUrl(){
        if (button == null) return "";
        return button.action;
    }
}
