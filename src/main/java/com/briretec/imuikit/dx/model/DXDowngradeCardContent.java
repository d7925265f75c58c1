/*
 * Message value object for a downgrade card with picture, title, subtitle, router and content
 * strings. It is always rendered by DXBottomingProvider, which ViewProviderAdapter instantiates
 * and caches for it.
 */
package com.briretec.imuikit.dx.model;

import com.briretec.imuikit.dx.DXBottomingProvider;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.vo.MessageVO;

import java.io.Serializable;

public class DXDowngradeCardContent extends MessageVO implements Serializable {
    public String pic;
    public String title;
    public String subTitle;
    public String router;
    public String content;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return DXBottomingProvider.class;
    }
}
