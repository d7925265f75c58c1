/*
 * Request body for sending a message, pairing every field with a pack key from 1 to 9. decode maps
 * each key back to the same field, so packing and unpacking stay symmetric.
 */
package com.briretec.him.rpc.request;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.him.model.ContentModel;

import java.util.List;
import java.util.Map;

public class SendMessageModel implements MessagePackable {
    @MsgPackField(key = 1)
    public String uuid;

    @MsgPackField(key = 2)
    public String cid;

    @MsgPackField(key = 3)
    public Integer conversationType;

    @MsgPackField(key = 4)
    public ContentModel content;

    @MsgPackField(key = 5)
    public Integer redPointPolicy;

    @MsgPackField(key = 6)
    public Map<String, String> extension;

    @MsgPackField(key = 7)
    public Map<String, String> ctx;

    /**
     * Each key maps to a list of strings, so one key can carry several values.
     */
    @MsgPackField(key = 8)
    public Map<String, List<String>> mtags;

    @MsgPackField(key = 9)
    public Integer msgReadStatusSetting;

    /**
     * Casts the raw decoded value to the field type chosen by fieldKey. A key outside 1 to 9 is
     * ignored, and a value of the wrong type throws ClassCastException; key 4 expects a value that
     * is already a ContentModel.
     */
    @Override
    public void decode(int fieldKey, Object data) {
        switch (fieldKey) {
            case 1: {
                this.uuid = (String) data;
                break;
            }
            case 2: {
                this.cid = (String) data;
                break;
            }
            case 3: {
                this.conversationType = (Integer) data;
                break;
            }
            case 4: {
                this.content = (ContentModel) data;
                break;
            }
            case 5: {
                this.redPointPolicy = (Integer) data;
                break;
            }
            case 6: {
                this.extension = (Map<String, String>) data;
                break;
            }
            case 7: {
                this.ctx = (Map<String, String>) data;
                break;
            }
            case 8: {
                this.mtags = (Map<String, List<String>>) data;
                break;
            }
            case 9: {
                this.msgReadStatusSetting = (Integer) data;
                break;
            }
        }
    }
}
