package com.briretec.video.business.record.controller;

import com.briretec.video.framework.component.media.codec.VideoCombiner;

class ClipFinishCallback implements VideoCombiner.CombineCallback {

    final ALHCameraController controller;
    final String outputPath;

    ClipFinishCallback( ALHCameraController controller, String outputPath ) {
        this.controller = controller;
        this.outputPath = outputPath;
    }

    @Override
    public void onSegmentCompleted( boolean success, long dur ) {
        // With a filter set, the combined output goes through filter processing; otherwise the
        // dialog closes and the output plays directly.
        if( controller.videoFilter != null ) {
            controller.processVideoFilter( outputPath );
        } else {
            controller.progressDialog.cancel();
            controller.playFinishedData( outputPath );
        }
    }
}
