/*
 * Pairs an elementType number with a text part or a UidElementModel, at MessagePack indexes 1 to
 * 3. decode fills the field whose index equals seq and ignores any other seq.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class ElementModel implements MessagePackable {
    @MsgPackField(index = 1)
    public int elementType;

    @MsgPackField(index = 2)
    public TextContentModel text;

    @MsgPackField(index = 3)
    public UidElementModel uidElementModel;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                elementType = (int) value;
                break;
            case 2:
                text = (TextContentModel) value;
                break;
            case 3:
                uidElementModel = (UidElementModel) value;
            default:
                break;
        }
    }
}
