/*
 * Extends ConversationInfo with the group data of a lights conversation: disease category, the
 * user's role, nicknames, welcome and notice content, red-packet flag, and lists of dynamic and
 * live items. Role checks compare conversationRole against two fixed codes. The name and category
 * id that ConversationInfo asks for come from conversationTitle and diseaseId.
 */
package com.briretec.lights.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.lights.business.out.group.GroupNickGuideData;
import com.briretec.lights.business.out.group.LatestNotice;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.notice.GroupDynamicItem;

import java.util.ArrayList;
import java.util.List;

public class LightsConversationInfo extends ConversationInfo {
    public String diseaseName;
    public String diseaseId;
    public String conversationRole;
    public String conversationTitle;
    public String conversationBizType;
    public String userGuideUrl;
    public String nickName;
    public String groupNick;
    public String welcomeContent;
    public JSONArray welcomeNotices;
    public boolean isFinish;
    public String avatar;
    public String iconUrl;
    public boolean isJoinGroupData;
    public boolean enableRedPacket;
    public String coverBlessing;
    public LatestNotice latestNotice;
    public GroupNickGuideData nickGuideData;
    /**
     * Both lists start empty rather than null, so they can be iterated before any data is filled
     * in.
     */
    public List<GroupDynamicItem> contentList = new ArrayList<>();
    public List<LiveItem> liveInfoList = new ArrayList<>();
    /**
     * This flag starts true and stays so unless some caller clears it.
     */
    public boolean isUsefulData = true;
    public List<FeatureItemVO> quickActionFeatures;

    public LightsConversationInfo() {}
    public LightsConversationInfo(AHIMCid cid, int type) {
        super(cid, type);
    }

    /**
     * Either code counts as a manager, so an owner ("9999999") is also a manager; a null role
     * matches neither code.
     */
    public boolean isConversationManager() {
        // 群管理员
        if (TextUtils.equals(conversationRole, "9999998") || TextUtils.equals(conversationRole, "9999999")) {
            return true;
        }
        return false;
    }

    public boolean isConversationOwner() {
        // 群主
        if (TextUtils.equals(conversationRole, "9999999")) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to nickName when groupNick is null or empty: groupNick "" with nickName "x"
     * returns "x".
     */
    public String getGroupNick() {
        return TextUtils.isEmpty(groupNick) ? nickName : groupNick;
    }

    @Override
    public String getConversationName() {
        return conversationTitle;
    }
    @Override
    public String getConversationCategoryId() {
        return diseaseId;
    }
}
