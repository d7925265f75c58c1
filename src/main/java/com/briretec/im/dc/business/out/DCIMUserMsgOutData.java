/*
 * Message entry from a response, with recall and read status codes; toAHIMMessage flattens the
 * nested message and these codes into one AHIMMessage marked as not local.
 */
package com.briretec.im.dc.business.out;

import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;

import mtopsdk.mtop.domain.a_2;

public class DCIMUserMsgOutData implements a_2 {

    public int msgStatus;
    public int readStatus;
    public DCIMMsgOutData msg;

    public AHIMMessage toAHIMMessage(){
        AHIMMessage msgObj = new AHIMMessage();
        // A missing message yields an empty AHIMMessage rather than null.
        if(msg == null){
            return msgObj;
        }

        if(msg.cid != null){
            msgObj.cid = msg.cid.appCid;
        }
        msgObj.mid = msg.appMsgId;
        // Once a message is present a sender object is set even without senderId; its uid comes
        // from DCIMUid's Base64 decoding.
        msgObj.sender = new AHIMUserId();
        if(msg.senderId != null){
            msgObj.sender.uid = msg.senderId.toAHIMUserId().uid;
            msgObj.sender.role = msg.senderId.role;
        }
        msgObj.createdAt = msg.createTime;
        msgObj.modifyTime = msg.modifyTime;
        msgObj.extension = msg.extensions;
        msgObj.userExtension = msg.userExtensions;
        msgObj.contentType = msg.contentType;
        msgObj.content = msg.content;
        msgObj.isLocal = false;
        msgObj.localid = msg.localMsgId;

        // Only status 2 counts as recalled and only read status 1 as read; any other value maps to
        // false.
        msgObj.isRecall = msgStatus == 2;
        msgObj.isRead = readStatus == 1;

        if(msg.extensions != null && msg.extensions.containsKey("nickname")) {
            msgObj.nickName = msg.extensions.get("nickname");
        }
        return msgObj;
    }
}
