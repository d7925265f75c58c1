/*
 * Decoded recall event for one message: message id, cid, conversation type, the operator and
 * sender uids, event time, creation time and recall details. RecallSyncHandler reads only the id
 * and event time, and marks that message recalled.
 */
package com.briretec.him.msg;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.him.model.RecallFeatureModel;

public class MsgRecallEventModel implements MessagePackable, MsgEvent {

    @MsgPackField(index = 1)
    public String messageId;

    @MsgPackField(index = 2)
    public String cid;

    @MsgPackField(index = 3)
    public Integer conversationType;

    @MsgPackField(index = 4)
    public String operatorUid;

    @MsgPackField(index = 5)
    public Long eventTime;

    @MsgPackField(index = 6)
    public String senderUid;

    @MsgPackField(index = 7)
    public Long createAt;

    @MsgPackField(index = 8)
    public RecallFeatureModel recallFeature;

    /**
     * Index 8 must already be a decoded RecallFeatureModel, so nested models are built before
     * decode sees them; a raw map there throws ClassCastException.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.messageId = (String)o;
                break;
            case 2:
                this.cid = (String)o;
                break;
            case 3:
                this.conversationType = (Integer)o;
                break;
            case 4:
                this.operatorUid = (String)o;
                break;
            case 5:
                this.eventTime = (Long) o;
                break;
            case 6:
                this.senderUid = (String)o;
                break;
            case 7:
                this.createAt = (Long) o;
                break;
            case 8:
                this.recallFeature = (RecallFeatureModel) o;
                break;
        }
    }

    /**
     * getMid and getEventTime supply the MsgEvent view that the recall handler uses for ids and
     * times.
     */
    @Override
    public String getMid() {
        return messageId;
    }

    @Override
    public Long getEventTime() {
        return eventTime;
    }
}
