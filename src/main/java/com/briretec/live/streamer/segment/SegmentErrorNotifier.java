/*
 * Posted by the download callback when a download fails; sets the renderer's render state to
 * STATE_ERROR.
 */
package com.briretec.live.streamer.segment;

class SegmentErrorNotifier implements  Runnable{
    final SegmentDownloadCallback callback;
    SegmentErrorNotifier(SegmentDownloadCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.downloadTask.renderer.renderState.setValue(SegmentRenderState.STATE_ERROR);
    }
}
