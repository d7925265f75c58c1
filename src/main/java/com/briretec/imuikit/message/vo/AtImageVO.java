/*
 * Message content for an @-mention with an image. It holds the text, the image item and the
 * mention elements, and maps itself to AtImageProvider for rendering.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.dto.ImageItemDTO;
import com.briretec.imuikit.provider.AtImageProvider;

import java.util.List;

public class AtImageVO extends BaseMessageContentVO {
    public String text;
    public ImageItemDTO imageItem;
    public List<AHIMMsgStructElement> atElements;

    /**
     * Only the text is set here. The image item and mention elements stay null until other code
     * assigns them.
     */
    public AtImageVO(String text) {
        this.text = text;
    }

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return AtImageProvider.class;
    }
}
