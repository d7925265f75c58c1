/*
 * Computes the user tags to show for a message, given that message and a MessageUserInfo.
 */
package com.briretec.imuikit.chat;

import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.UserTag;

import java.util.List;

public interface UserTagProvider {
    List<UserTag> getUserTags(MessageVO message, MessageUserInfo userInfo);
}
