/*
 * Display data for a live-stream card message. As a BaseMessageContentVO, it routes rendering to
 * LiveCardProvider through getViewProviderClass.
 */
package com.briretec.lights.message;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.vo.BaseMessageContentVO;
import com.briretec.lights.provider.LiveCardProvider;

public class LiveVO extends BaseMessageContentVO {
    /**
     * The width and height are plain ints, so they read 0 when never set.
     */
    public int width;
    public int height;

    public String thumbNailUrl;
    public String originPicUrl;
    public String title;
    public String jumpUrl;

    public String liveId;

    // 主播的Avatar
    public String streamerAvatarUrl;
    public String streamerName;
    public String streamerTitle;
    // 主播的单位机构
    public String streamerOrganization;
    // 主播的单位科室
    public String streamerDepartment;
    // 直播开始的时间
    public String liveTime;
    /**
     * The status and the start time in liveTime are kept as unparsed strings.
     */
    public String liveStatus;
    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return LiveCardProvider.class;
    }
}
