/*
 * Result of a send, decoded through MessagePackable. decode(i, o) assigns each incoming value to
 * the field whose MsgPackField index equals i, so the switch cases and the annotations must stay
 * in step. Any index with no case is silently ignored.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.HashMap;
import java.util.Map;

public class SendResultModel implements MessagePackable {

    @MsgPackField(index = 1)
    public String messageId;

    @MsgPackField(index = 2)
    public String uuid;

    @MsgPackField(index = 3)
    public Long createAt;

    @MsgPackField(index = 4)
    public Integer receiverCount;

    @MsgPackField(index = 5)
    public Integer unreadCount;

    @MsgPackField(index = 6)
    public Map<String,String> extension;

    @MsgPackField(index = 7)
    public Integer msgReadStatusSetting;

    @MsgPackField(index = 8)
    public Integer msgReadStatusDowngrade;

    /**
     * Each cast assumes the decoder already produced the exact boxed type, so a Long arriving for
     * an Integer field throws ClassCastException. Case 6 casts to HashMap, so a map of any other
     * Map class fails there, while a null passes and leaves the field null.
     */
    @Override
    public void decode(int i, Object o) {
        switch(i) {
            case 1:
                this.messageId = (String)o;
                break;
            case 2:
                this.uuid = (String)o;
                break;
            case 3:
                this.createAt = (Long) o;
                break;
            case 4:
                this.receiverCount = (Integer) o;
                break;
            case 5:
                this.unreadCount = (Integer) o;
                break;
            case 6:
                this.extension = (HashMap<String, String>) o;
                break;
            case 7:
                this.msgReadStatusSetting = (Integer) o;
                break;
            case 8:
                this.msgReadStatusDowngrade = (Integer) o;
                break;

        }
    }

    /**
     * Only messageId, uuid and createAt are printed; the counts, the extension and the read-status
     * settings are left out. createAt is quoted even though it is a Long.
     */
    @Override
    public String toString() {
        return "SendResultModel{" +
                "messageId='" + messageId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", createAt='" + createAt + '\'' +
                '}';
    }
}
