/*
 * Adapts a group notice parsed from JSON by fastjson to the GroupDynamicItem interface, so notice
 * lists can treat it like other dynamic items. The getters turn a null title, content, id or
 * picture URL into an empty string. Avatar, publisher and the at-user list pass through as parsed.
 * The read flag can only move from false to true here.
 */
package com.briretec.lights.business.out.group;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.lights.notice.GroupDynamicItem;

import java.util.List;

public class NoticesItem implements GroupDynamicItem{
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "avatar")
    public String avatar;
    @JSONField(name = "convr_nickname")
    public String convrNickname;
    @JSONField(name = "publish_time")
    public long publishTime;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "is_read")
    public boolean isRead;
    public ContentImage image;
    @JSONField(name = "notice_at_users")
    public List<NoticeAtUsersItem> noticeAtUsers;
    /**
     * Nothing in this class sets it; it starts false and is read only through isPicAvailable.
     */
    public boolean isAvailable = false;

    @Override
    public String getGroupDynamicTitle() {
        return title == null ? "" : title;
    }

    @Override
    public String getGroupDynamicContent() {
        return content == null ? "" : content;
    }

    @Override
    public String getGroupDynamicPublisherAvatar() {
        return avatar;
    }

    @Override
    public String getGroupDynamicPublisher() {
        return convrNickname;
    }

    @Override
    public long getGroupDynamicPublishTime() {
        return publishTime;
    }

    @Override
    public String getGroupDynamicPicUrl() {
        if (image != null && image.url != null) {
            return image.url;
        }
        return "";
    }

    /**
     * Unlike getGroupDynamicPicUrl, this returns null when image exists but its url is null.
     */
    public String getActivityJumpUrl() {
        return image != null ? image.url : "";
    }

    @Override
    public String getItemId() {
        return id != null ? id : "";
    }

    @Override
    public boolean isPicAvailable() {
        return isAvailable;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean getIsRead() {
        return isRead;
    }

    @Override
    public void setIsRead() { isRead = true;}

    @Override
    public boolean equals(GroupDynamicItem dynamicItem) {
        return     !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(content)
                && (dynamicItem != null)
                && id.equals(dynamicItem.getItemId())
                && content.equals(dynamicItem.getGroupDynamicContent());
    }

    @Override
    public boolean getIsActivity() {
        return false;
    }

    @Override
    public List<NoticeAtUsersItem> getNoticeAtUsersList() {
        return noticeAtUsers;
    }
}
