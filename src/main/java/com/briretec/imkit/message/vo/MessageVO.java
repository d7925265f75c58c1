/*
 * Models one chat message: its ids, type, sender, send time and status, UI selection and disabled
 * state, and a content object that decides which view provider renders it. In equals, identity
 * rests on mId or localId and is narrowed by subId when one is present. copy makes a
 * field-by-field duplicate that shares the same content object.
 */
package com.briretec.imkit.message.vo;

import android.text.TextUtils;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.diandian.util.LogFacade;

public class MessageVO implements BaseDO {

    public String mId;

    public String localId;

    public String subId;

    public int msgType;
    public int senderType;
    public BaseMessageContentVO content;
    public String originContent;
    public long sendTime;
    public int sendStatus = 0;

    public String uid;

    public boolean isSelected;

    public boolean disabled = false;

    @Override
    public boolean equals(Object obj) {

        // Logs every comparison, so repeated list comparisons write one log line each.
        LogFacade.info("MessageVO", this + "=" + obj);

        // Matches on a non-empty, equal mId, or else on a non-empty, equal localId. For example, a
        // message with empty mId and localId L1 equals one with mId M1 and localId L1.
        if (obj instanceof MessageVO && ((!TextUtils.isEmpty(mId) && mId.equals(((MessageVO) obj).mId))
                    || (!TextUtils.isEmpty(localId) && localId.equals(((MessageVO) obj).localId)))) {
            // When this message has a subId, the other's subId must equal it too; with no subId,
            // the id match alone decides.
            if (!TextUtils.isEmpty(subId)) {
                return subId.equals(((MessageVO) obj).subId);
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "[mid=" + mId + ",localId=" + localId +"]";
    }

    public MessageVO copy() {
        MessageVO messageVO = new MessageVO();
        messageVO.mId = this.mId;
        messageVO.localId = this.localId;
        messageVO.subId = this.subId;
        messageVO.msgType = this.msgType;
        messageVO.senderType = this.senderType;
        // Copies the reference, so changes made to the content through either copy show in both.
        messageVO.content = this.content;
        messageVO.originContent = this.originContent;
        messageVO.sendTime = this.sendTime;
        messageVO.sendStatus = this.sendStatus;
        messageVO.isSelected = this.isSelected;
        messageVO.disabled = this.disabled;
        messageVO.uid = this.uid;
        return messageVO;
    }

    public Class<? extends IViewProvider> getViewProviderClass() {
        // content must be set first, or this throws a NullPointerException.
        return content.getViewProviderClass();
    }
}
