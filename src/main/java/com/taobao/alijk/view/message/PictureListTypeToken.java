/*
 * Subclassing the Gson TypeToken fixes the generic type List<ImageInfo>, so Gson can parse JSON
 * into that element type and not into plain maps.
 */
package com.taobao.alijk.view.message;


import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
import com.google.gson.reflect.TypeToken;
import com.taobao.alijk.view.JKUploadPictureContainerView;

import java.util.List;

public class PictureListTypeToken extends TypeToken<List<JKUploadPictureContainerView.ImageInfo>> {
    final ConsultMessageWorkTopView workTopView;

    public PictureListTypeToken(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }
}
