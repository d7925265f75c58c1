/*
 * Message content for a link card: title, content, image, source name and picture, and the
 * original and parsed urls. It renders through CardLinkInfoProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.CardLinkInfoProvider;

public class CardLinkInfoVO extends BaseMessageContentVO {
    public String title;
    public String content;
    public String parseUrl;
    public String imgUrl;
    public String sourceName;
    public String sourcePicUrl;
    public String originalUrl;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardLinkInfoProvider.class;
    }
}
