/*
 * Message content for a single emoticon, identified by id and url, rendered through
 * EmoticonProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.EmoticonProvider;

public class EmoticonVO extends BaseMessageContentVO {
    public String id;
    public String url;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return EmoticonProvider.class;
    }

}
