/*
 * Reply card that adds image and video urls, media ids, image size and a platform code to the
 * shared reply fields. It renders through CommonTextReplyImageProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.CommonTextReplyImageProvider;

public class CommonTextReplyImageCardVO extends BaseReplyCardVO {
    public String imgUrl;
    public String videoUrl;
    public String thumbUrl;
    public String mediaId;
    public String videoMediaId;
    public int platform;//平台（1: 微信，2: 淘宝）
    public int imgWidth;
    public int imgHeight;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CommonTextReplyImageProvider.class;
    }
}
