/*
 * Converts between the in-memory AHIMMessage and the stored DCIMMsgDTO row, field by field.
 * Sender, extension and localExtension travel as fastjson JSON strings in the row and are parsed
 * back into AHIMUserId and HashMap on the way out; the other fields are copied as they are.
 * userExtension and nickName have no column in the row, so they do not survive a round trip.
 */
package com.briretec.im.dc.db;

import com.alibaba.fastjson.JSON;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;

import java.util.HashMap;

public class MessageConverter {

    public static DCIMMsgDTO toMsgDTO(AHIMMessage msg) {
        DCIMMsgDTO msgDTO = new DCIMMsgDTO();
        msgDTO.cid = msg.cid;
        msgDTO.mid = msg.mid;
        msgDTO.localId = msg.localid;
        // A null sender, extension or localExtension leaves its column null instead of serializing
        // it.
        if (null != msg.sender) {
            msgDTO.sender = JSON.toJSONString(msg.sender);
        }
        msgDTO.createdAt = msg.createdAt;
        msgDTO.modifyTime = msg.modifyTime;
        if (null != msg.extension) {
            msgDTO.extension = JSON.toJSONString(msg.extension);
        }
        if (null != msg.localExtension) {
            msgDTO.localExtension = JSON.toJSONString(msg.localExtension);
        }
        msgDTO.contentType = msg.contentType;
        try {
            msgDTO.content = msg.content;
        } catch (Exception e) {
        }
        // Stored as sendStatus, the column DCIMDBHelper rewrites from 1 to 2 at startup.
        msgDTO.sendStatus = msg.status;
        msgDTO.isLocal = msg.isLocal;
        msgDTO.isRecall = msg.isRecall;
        msgDTO.isRead = msg.isRead;
        return msgDTO;
    }

    public static AHIMMessage toAHIMMessage(DCIMMsgDTO msgDTO) {
        AHIMMessage msg = new AHIMMessage();
        msg.localid = msgDTO.localId;
        msg.cid = msgDTO.cid;
        msg.mid = msgDTO.mid;
        msg.sender = JSON.parseObject(msgDTO.sender, AHIMUserId.class);
        msg.createdAt = msgDTO.createdAt;
        msg.modifyTime = msgDTO.modifyTime;
        // Extensions come back as a raw HashMap, so values keep whatever JSON types they were
        // parsed as.
        msg.extension = JSON.parseObject(msgDTO.extension, HashMap.class);
        msg.localExtension = JSON.parseObject(msgDTO.localExtension, HashMap.class);
        msg.contentType = msgDTO.contentType;
        try {
            msg.content = msgDTO.content;
        } catch (Exception e) {
        }
        msg.status = msgDTO.sendStatus;
        msg.isLocal = msgDTO.isLocal;
        msg.isRecall = msgDTO.isRecall;
        msg.isRead = msgDTO.isRead;
        return msg;
    }
}
