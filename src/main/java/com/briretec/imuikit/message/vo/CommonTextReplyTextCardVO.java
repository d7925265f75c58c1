/*
 * Reply card for text or link content: title, content, image, urls and the quoted text as a
 * CharSequence. It renders through CommonTextReplyTextProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.CommonTextReplyTextProvider;

public class CommonTextReplyTextCardVO extends BaseReplyCardVO {
    public String title;
    public String content;
    public String imgUrl;
    public String url;
    public String parseUrl;
    public CharSequence citeTextContent;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CommonTextReplyTextProvider.class;
    }
}
