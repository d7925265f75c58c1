/*
 * Converts conversation records from the AIM SDK into the app's AHIMConversation model, and
 * translates conversation ids between the SDK's single string form and a separate domain and cid
 * pair. convertConversations maps each element through convertConversation. That method splits the
 * id with parseCid and converts the last message through MessageConverter. formatCid builds the
 * string form that MessageConverter's send, resend and local-extension paths hand back to the SDK.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConversation;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvStatus;
import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话模型转换
 * cid格式: <domain>-<cid>@briretec，无domain时默认ALIDOC
 */
public class ConversationConverter {

    public static ArrayList<AHIMConversation> convertConversations(List<AIMConversation> aims) {
        ArrayList<AHIMConversation> list = new ArrayList<AHIMConversation>();
        for (AIMConversation aim : aims) {
            list.add(convertConversation(aim));
        }

        return list;
    }

    public static AHIMConversation convertConversation(AIMConversation aim) {
        AHIMConversation cover = new AHIMConversation();
        AHIMCid cid = parseCid(aim.cid);
        cover.cid = cid.cid;
        cover.domain = cid.domain;
        // A null last message stays null, because convertMessage returns null for null input.
        cover.lastMsg = MessageConverter.convertMessage(aim.lastMsg);
        cover.createdAt = aim.createdAt;
        cover.extension = aim.extension;
        cover.modifyTime = aim.modifyTime;
        cover.redPoint = aim.redPoint;
        // Status is rebuilt from its numeric value into the app enum, while type is kept as the
        // raw int value.
        cover.status = AHIMConvStatus.forValue(aim.status.getValue());
        cover.type = aim.type.getValue();
        // Platform is set to the DingTalk engine type for every conversation, whatever the input
        // holds.
        cover.platform = AHIMEngine.EngineType.AHIMEngineTypeDingTalk.getValue();
        cover.title = aim.title;
        cover.icon = aim.icon;
        cover.isMute = aim.muteNotification;

        return cover;
    }

    public static String formatCid(AHIMCid cid) {
        // Domain "ALIDOC" and cid "123" give "ALIDOC-123@briretec", which parseCid splits back
        // into the same pair as long as neither part contains "-".
        return String.format("%s-%s@briretec", cid.domain, cid.cid);
    }

    /**
     * Only the first two "-" segments are used, so anything after a second "-" is dropped.
     * "ALIDOC-123@briretec" gives domain "ALIDOC" and cid "123". With no "-", the domain defaults
     * to ALIDOC and the whole string, suffix included, becomes the cid.
     */
    public static AHIMCid parseCid(String cid) {
        String[] split = cid.split("-");
        if (split.length > 1) {
            return new AHIMCid(split[0], split[1].replace("@briretec", ""));
        }
        return new AHIMCid("ALIDOC", split[0]);
    }

}
