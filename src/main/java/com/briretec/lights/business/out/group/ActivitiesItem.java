/*
 * An interaction message from the group dynamics feed, filled by fastjson and exposed through
 * GroupDynamicItem so it can be handled together with the other dynamic item kinds. The getters
 * map fields to the interface and return empty strings in place of a null content, picture URL or
 * id. The item reports type 1, counts as an activity, and its read flag can only be switched on.
 */
package com.briretec.lights.business.out.group;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.lights.notice.GroupDynamicItem;

import java.util.List;

public class ActivitiesItem implements GroupDynamicItem {
    // 是否是全量更新数据中的可用数据 本地默认可用
    public boolean isAvailable = true;

    // 发布者的昵称
    @JSONField(name = "convr_nickname")
    public String convrNickname;

    // 发布者的头像
    public String avatar;

    // 消息发布的时间戳
    @JSONField(name = "publish_time")
    public long publishTime;

    // 互动内容
    @JSONField(name = "content")
    public String content;

    // 互动的配图
    @JSONField(name = "icon_url")
    public String iconUrl;

    // 互动跳详情的地址
    @JSONField(name = "jump_url")
    public String jumpUrl;

    // 互动消息的标题
    @JSONField(name = "title")
    public String title;

    // 互动跳活动的按钮名称
    @JSONField(name = "button_name")
    public String buttonName;

    // 互动跳房间的地址
    @JSONField(name = "jump_native_url")
    public String jumpNativeUrl;

    // 互动消息唯一ID
    @JSONField(name = "item_id")
    public String itemId;

    // 互动消息是否已读
    @JSONField(name = "is_read")
    public boolean isRead;

    @Override
    public boolean isPicAvailable() {
        // Picture availability comes from isAvailable, which starts true.
        return isAvailable;
    }

    @Override
    public String getGroupDynamicContent() {
        return content != null ? content : "";
    }

    @Override
    public String getGroupDynamicTitle() {
        // Gives no title, even though the item has a title field.
        return null;
    }

    @Override
    public String getGroupDynamicPublisher() {
        return convrNickname;
    }

    @Override
    public String getGroupDynamicPublisherAvatar() {
        return avatar;
    }

    @Override
    public long getGroupDynamicPublishTime() {
        return publishTime;
    }

    @Override
    public String getGroupDynamicPicUrl() {
        return iconUrl != null ? iconUrl : "";
    }

    public String getActivityJumpUrl() {
        return jumpUrl;
    }

    @Override
    public boolean getIsActivity() {
        return true;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getItemId() {
        return itemId != null ? itemId : "";
    }

    @Override
    public boolean getIsRead() {
        return isRead;
    }

    @Override
    public void setIsRead() {
        // Only marks the item as read; the interface offers no way to clear the flag.
        isRead = true;
    }

    @Override
    public boolean equals(GroupDynamicItem item) {
        // Two items match only when this item has a non-empty id and non-empty content, the other
        // item is not null, and both the id and the content are equal. For example, an item with
        // id "a1" and empty content never matches anything, not even itself.
        return !(TextUtils.isEmpty(itemId) || TextUtils.isEmpty(content) || item == null)
                && itemId.equals(item.getItemId())
                && content.equals(item.getGroupDynamicContent());
    }

    @Override
    public List<NoticeAtUsersItem> getNoticeAtUsersList() {
        return null;
    }
}
