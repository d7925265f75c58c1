/*
 * A live broadcast entry in the group dynamics feed, filled by fastjson and shown through
 * GroupDynamicItem. The theme serves as the content, the doctor name as the publisher, and the
 * live cover as both the avatar and the picture. It reports type 2, is not an activity, has no
 * title or jump URL, and reports its picture as unavailable. equals compares the displayed fields,
 * so a changed entry can be told apart from an unchanged one.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.lights.notice.GroupDynamicItem;

import java.util.List;

public class LiveItem implements GroupDynamicItem {
    // 直播ID
    @JSONField(name = "live_id")
    public String liveId = "";

    // 直播间ID
    @JSONField(name = "room_id")
    public String roomId;

    // 直播状态
    @JSONField(name = "live_status")
    public String liveStatus = "";

    // 直播在个人域的头图
    @JSONField(name = "horizontal_cover_url")
    public String horizontalCoverUrl;

    // 直播开始时间
    @JSONField(name = "start_time")
    public String startTime;

    // 直播的主题
    @JSONField(name = "theme")
    public String theme;

    // 直播的坐诊信息：科室
    @JSONField(name = "depart_name")
    public String doctorDepartment;

    // 直播的坐诊信息，：姓名
    @JSONField(name = "doctor_name")
    public String doctorName;

    // 直播封面
    @JSONField(name = "live_cover")
    public String liveCover;
    // 直播状态 false（未预约） true（已预约）
    @JSONField(name = "reserve_status")
    public boolean hasReserved;


    // 消息发布的时间戳
    @JSONField(name = "publish_time")
    public long publishTime;

    // 群活动是否已读 入库
    @JSONField(name = "is_read")
    public boolean isRead;

    // 直播上线是否提示和广播
    @JSONField(name = "toast")
    public boolean toast;

    @Override
    public String getGroupDynamicContent() {
        return theme;
    }

    @Override
    public String getGroupDynamicPublisher() {
        return doctorName;
    }

    @Override
    public String getGroupDynamicPublisherAvatar() {
        // The live cover doubles as the publisher avatar, and the doctor has no separate photo
        // field.
        return liveCover;
    }

    public String getActivityJumpUrl() {
        return null;
    }

    @Override
    public long getGroupDynamicPublishTime() {
        return publishTime;
    }

    @Override
    public String getGroupDynamicTitle() {
        return null;
    }

    @Override
    public String getGroupDynamicPicUrl() {
        return liveCover;
    }

    @Override
    public boolean isPicAvailable() {
        // Always false, unlike ActivitiesItem, which takes the value from its isAvailable flag.
        return false;
    }

    @Override
    public boolean getIsActivity() {
        return false;
    }

    @Override
    public int getItemType() {
        // 2 here and 1 in ActivitiesItem tell the two item kinds apart by type.
        return 2;
    }

    @Override
    public String getItemId() {
        return liveId;
    }

    @Override
    public boolean getIsRead() {
        return isRead;
    }

    @Override
    public void setIsRead() {
        isRead = true;
    }

    @Override
    public boolean equals(GroupDynamicItem item) {
        // Only another LiveItem with the same id can match, and then every listed field must be
        // equal. For example, the same id and fields with one item read and the other unread gives
        // false, and so does a change in reservation status. roomId, horizontalCoverUrl,
        // publishTime and toast are not compared.
        if (item instanceof LiveItem && getItemId().equals(item.getItemId())) {
            LiveItem liveItem = (LiveItem) item;
            boolean equals = item.getIsRead() == getIsRead();
            equals = equals && liveItem.theme.equals(theme);
            equals = equals && liveItem.startTime.equals(startTime);
            equals = equals && liveItem.liveCover.equals(liveCover);
            equals = equals && (liveItem.hasReserved == hasReserved);
            equals = equals && (liveItem.doctorName.equals(doctorName));
            equals = equals && (liveItem.doctorDepartment.equals(doctorDepartment));
            equals = equals && (liveItem.liveStatus.equals(liveStatus));
            return equals;
        }
        return false;
    }

    @Override
    public List<NoticeAtUsersItem> getNoticeAtUsersList() {
        return null;
    }
}
