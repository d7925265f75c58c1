/*
 * Wraps the typing entries of one typing sync payload; only field index 1 is read, and its list
 * cast is unchecked.
 */
package com.briretec.him.conv;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.him.rpc.request.TypingModel;

import java.util.List;

public class DeliveryTypingModel implements MessagePackable {
    @MsgPackField(index = 1)
    public List<TypingModel> typingModels;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        if (fieldIndex == 1) {
            typingModels = (List<TypingModel>) fieldValue;
        }
    }
}
