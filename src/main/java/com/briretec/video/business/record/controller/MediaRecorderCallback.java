package com.briretec.video.business.record.controller;

import com.briretec.video.business.record.view.PanelStateListener;
import com.renvino.media.codec.MediaRecorderListener;

class MediaRecorderCallback implements MediaRecorderListener {

    final ALHCameraController controller;
    final PanelStateListener listener;

    MediaRecorderCallback( ALHCameraController controller, PanelStateListener listener ) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onProcessState( int state, int progress ) {

    }

    @Override
    public void onError( int errorCode ) {

    }

    @Override
    public void onCompleted( boolean success, final String videoPath, long dur ) {
        // The music position is pushed only while music plays, but a duration is pushed for every
        // segment, so the two stacks can differ in depth.
        if( controller.audioPlayer != null ) {
            controller.audioPositions.push( controller.audioPlayer.getPositionMs() );
        }
        controller.segmentDurations.push( dur );

        // Detaches the frame consumer before the recorder field is cleared at the end.
        controller.cameraView.setGLConsumer( null );
        controller.initialState = true;
        PanelStateListener panelListener = listener;
        // The listener is optional; when it is null the visibility update is skipped.
        if( panelListener != null ) {
            panelListener.onVisibilityChanged( success );
        }
        controller.recorder = null;
    }
}
