package com.briretec.lights.reply;

import android.graphics.Color;
import android.text.TextUtils;

import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.UserTagProvider;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.UserTag;
import com.briretec.lights.business.out.GroupMembersItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息发送者昵称旁的标签：群主、管理员（按群内角色码）
 */
public class LightsInputConfig implements UserTagProvider {

    @Override
    public List<UserTag> getUserTags(MessageVO message, MessageUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        String label = null;
        if (TextUtils.equals(GroupMembersItem.GROUP_MEMBER_ROLE_OWNER, userInfo.groupRole)) {
            label = "群主";
        } else if (TextUtils.equals(GroupMembersItem.GROUP_MEMBER_ROLE_MANAGER, userInfo.groupRole)) {
            label = "管理员";
        }
        if (label == null) {
            return null;
        }
        UserTag tag = new UserTag();
        tag.text = label;
        tag.fontSize = 10;
        tag.padding = 2;
        tag.textColor = Color.parseColor("#FF6A00");
        tag.borderColor = Color.parseColor("#FF6A00");
        tag.backgroundColor = Color.WHITE;
        List<UserTag> tags = new ArrayList<>();
        tags.add(tag);
        return tags;
    }
}
