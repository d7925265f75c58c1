/*
 * Card data for a shared video message, rendered by ShareVideoCardProvider as returned from
 * getViewProviderClass.
 */
package com.briretec.lights.message;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.vo.BaseMessageContentVO;
import com.briretec.lights.provider.ShareVideoCardProvider;

public class VideoShareVO extends BaseMessageContentVO {
    public int width;
    public int height;

    /**
     * The thumbnail size is stored apart from width and height, matching the separate thumbNailUrl
     * and originPicUrl.
     */
    public int thumbWidth;
    public int thumbHeight;

    public String thumbNailUrl;
    public String originPicUrl;
    public String title;
    public String jumpUrl;

    public String id;

    public String sourceAvatarUrl;
    public String sourceName;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return ShareVideoCardProvider.class;
    }
}
