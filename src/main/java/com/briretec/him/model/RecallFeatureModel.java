/*
 * Holds one int, showRecallStatusSetting, decoded from MessagePack index 1. decode ignores every
 * other index, and the value must be a boxed Integer.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class RecallFeatureModel implements MessagePackable {
    /**
     * 消息撤回展示状态
     */
    @MsgPackField(index = 1)
    public int showRecallStatusSetting;


    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                showRecallStatusSetting = (int) value;
                break;
        }
    }
}
