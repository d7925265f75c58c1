/*
 * Receives the result of one frame request from VideoThumbAdapter.loadFrame. A decoded frame goes
 * into the thumbnail view the callback was built for, and that view's tag becomes true, replacing
 * the false set when the cell was bound. A missing frame is only logged.
 */
package com.briretec.video.business.edit.view;

import android.graphics.Bitmap;

import com.briretec.video.framework.util.VideoFrameDecoder;
import com.taobao.diandian.util.LogFacade;

class ThumbFrameCallback implements VideoFrameDecoder.FrameCallback {

    final ALHVideoThumbItemView thumbView;
    final VideoThumbAdapter owner;

    ThumbFrameCallback(VideoThumbAdapter owner, ALHVideoThumbItemView thumbView) {
        this.owner = owner;
        this.thumbView = thumbView;
    }


    @Override
    public void onFrameReady(Bitmap bitmap, long timeUs) {
        if (thumbView != null) {
            LogFacade.warn("ALHVideoThumbAdapter", "loadFrame|onFrame|bitmap = " + bitmap);
            thumbView.setImageBitmap(bitmap);
            thumbView.setTag(true);
        }
    }

    @Override
    public void onNoFrame() {
        LogFacade.warn("ALHVideoThumbAdapter", "loadFrame|onFail");
    }
}
