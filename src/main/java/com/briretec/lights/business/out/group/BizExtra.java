/*
 * Extra business fields for a message sender; holds only the message switch, read from the
 * upper-case MSG_SWITCH key.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class BizExtra {
    /**
     * string    消息开关
     */
    @JSONField(name = "MSG_SWITCH")
    public String mSGSWITCH;
}
