/*
 * Contract for an entry in a group dynamic list: title, optional picture, text, publish time,
 * publisher and avatar, read and activity flags, an id, and the users it mentions. equals here
 * takes a GroupDynamicItem, so it overloads Object.equals rather than overriding it.
 */
package com.briretec.lights.notice;

import com.briretec.lights.business.out.group.NoticeAtUsersItem;
import com.briretec.client.view.recyclerview.ItemTyped;

import java.util.List;

public interface GroupDynamicItem extends ItemTyped {
    String getGroupDynamicTitle();
    boolean isPicAvailable();
    String getGroupDynamicPicUrl();
    String getGroupDynamicContent();
    long getGroupDynamicPublishTime();
    String getGroupDynamicPublisher();
    String getGroupDynamicPublisherAvatar();
    boolean getIsRead();
    void setIsRead();
    boolean getIsActivity();
    String getItemId();
    List<NoticeAtUsersItem> getNoticeAtUsersList();
    boolean equals(GroupDynamicItem item);
}
