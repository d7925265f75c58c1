/*
 * Converts messages and conversations between their model objects and their DTO forms, turning
 * nested values (sender, extension, last message) into JSON strings with fastjson on the way to
 * the DTO and parsing them back on the way to the model. Each direction copies fields one at a
 * time, so a field added to a model or a DTO must be added to both methods of its pair, or it will
 * be lost on the round trip.
 */
package com.briretec.im.dc.db;

import com.alibaba.fastjson.JSON;
import com.briretec.im.model.AHIMConvStatus;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;

import java.util.HashMap;

public class DCIMUtil {
    public static DCIMMsgDTO msgModelToDto(AHIMMessage msg) {
        DCIMMsgDTO dto = new DCIMMsgDTO();
        dto.cid = msg.cid;
        dto.mid = msg.mid;
        dto.localId = msg.localid;
        // A null sender or extension is skipped, so that DTO field is simply never assigned here.
        if (msg.sender != null) {
            dto.sender = JSON.toJSONString(msg.sender);
        }
        dto.createdAt = msg.createdAt;
        dto.modifyTime = msg.modifyTime;
        if (msg.extension != null) {
            dto.extension = JSON.toJSONString(msg.extension);
        }
        dto.contentType = msg.contentType;
        dto.content = msg.content;
        // The model's status is carried in the DTO's sendStatus, and msgDtoToModel maps it back
        // the same way.
        dto.sendStatus = msg.status;
        dto.isLocal = msg.isLocal;
        return dto;
    }

    public static AHIMMessage msgDtoToModel(DCIMMsgDTO dto) {
        AHIMMessage message = new AHIMMessage();
        message.localid = dto.localId;
        message.cid = dto.cid;
        message.mid = dto.mid;
        // Sender and extension are parsed back from their JSON text, with extension coming back as
        // a raw HashMap.
        message.sender = JSON.parseObject(dto.sender, AHIMUserId.class);
        message.createdAt = dto.createdAt;
        message.modifyTime = dto.modifyTime;
        message.extension = JSON.parseObject(dto.extension, HashMap.class);
        message.contentType = dto.contentType;
        message.content = dto.content;
        message.status = dto.sendStatus;
        message.isLocal = dto.isLocal;
        return message;
    }

    /**
     * conv.status must be non-null. It is stored as an int value and restored with forValue. uid is not set here; updateConversations fills it in.
     */
    public static DCIMConvDTO convModelToDto(AHIMConversation conv) {
        DCIMConvDTO dto = new DCIMConvDTO();
        dto.cid = conv.cid;
        dto.type = conv.type;
        dto.status = conv.status.getValue();
        dto.createdAt = conv.createdAt;
        dto.modifyTime = conv.modifyTime;
        dto.redPoint = conv.redPoint;
        dto.extension = JSON.toJSONString(conv.extension);
        dto.lastMsg = JSON.toJSONString(conv.lastMsg);
        return dto;
    }

    public static AHIMConversation convDtoToModel(DCIMConvDTO dto) {
        AHIMConversation conversation = new AHIMConversation();
        conversation.cid = dto.cid;
        conversation.type = dto.type;
        // forValue turns the stored int back into the same enum constant that getValue produced in
        // convModelToDto.
        conversation.status = AHIMConvStatus.forValue(dto.status);
        conversation.createdAt = dto.createdAt;
        conversation.modifyTime = dto.modifyTime;
        conversation.redPoint = dto.redPoint;
        conversation.extension = JSON.parseObject(dto.extension, HashMap.class);
        // lastMsg is rebuilt directly from its JSON as a whole AHIMMessage, not through
        // msgDtoToModel.
        conversation.lastMsg = JSON.parseObject(dto.lastMsg, AHIMMessage.class);
        return conversation;
    }
}
