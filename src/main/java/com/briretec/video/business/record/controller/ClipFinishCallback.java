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
        // With music playing, the combined output gets the music mixed in; otherwise the dialog
        // closes and the output goes to the publish screen directly.
        if( controller.audioPlayer != null ) {
            controller.mixAudio( outputPath );
        } else {
            controller.progressDialog.cancel();
            controller.openPublish( outputPath );
        }
    }
}
