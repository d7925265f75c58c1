/*
 * Frame consumer that passes each GL texture id and its timestamp to the controller's current
 * recorder for encoding.
 */
package com.briretec.video.business.record.controller;

import com.uc.acamera.gl.consumer.FrameConsumerCallback;
import com.uc.acamera.gl.Texture;

class VideoFrameListener implements FrameConsumerCallback {
    final ALHCameraController controller;

    VideoFrameListener( ALHCameraController controller ) {
        this.controller = controller;
    }

    @Override
    public void onFrame( Texture tx, long timestamp ) {
        // The recorder is read on every frame. MediaRecorderCallback clears the view's GL consumer
        // before it sets recorder to null.
        controller.recorder.encodeVideoTexture( tx.getTextureId(), timestamp );
    }
}
