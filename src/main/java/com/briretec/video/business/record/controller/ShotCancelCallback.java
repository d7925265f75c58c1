/*
 * Transcoder progress listener. Once the transcode completes, it closes the controller's progress
 * dialog and opens the publish screen with the output path given at construction.
 */
package com.briretec.video.business.record.controller;

import com.briretec.video.framework.component.media.transcode.MediaTranscoder;

class ShotCancelCallback implements MediaTranscoder.ProgressListener {

    final ALHCameraController controller;
    final String outputPath;

    ShotCancelCallback( ALHCameraController controller, String outputPath ) {
        this.controller = controller;
        this.outputPath = outputPath;
    }

    @Override
    public void onComplete() {
        controller.progressDialog.cancel();
        controller.openPublish( outputPath );
    }
}
