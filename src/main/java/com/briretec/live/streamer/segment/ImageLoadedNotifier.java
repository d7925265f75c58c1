/*
 * Posted by the download callback after a successful download, it sets the renderer's render state
 * to STATE_IMAGE_LOADED.
 */
package com.briretec.live.streamer.segment;

class ImageLoadedNotifier implements Runnable{
    final SegmentDownloadCallback callback;
    ImageLoadedNotifier(SegmentDownloadCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.downloadTask.renderer.renderState.setValue(SegmentRenderState.STATE_IMAGE_LOADED);
    }
}
