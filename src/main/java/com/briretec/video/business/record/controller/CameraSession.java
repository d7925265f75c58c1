/*
 * Drives a camera pipeline through the shared CameraEngine instance. Each public action fetches
 * the current PipelineConfig2 request, changes it, attaches a PipelineCallback that holds this
 * session, and submits it back. The callbacks report through isCameraOk and updateTorchState,
 * which store into torchEnabled. startPreview blocks its caller on frameLock until
 * SurfaceDrawWaitCallback notifies that same monitor.
 */
package com.briretec.video.business.record.controller;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.uc.acamera.CameraEngine;
import com.uc.acamera.camera.pipeline.AErrorState;
import com.uc.acamera.camera.pipeline.CaptureFlags;
import com.uc.acamera.camera.pipeline.CaptureResult2;
import com.uc.acamera.camera.pipeline.PipelineConfig2;

public class CameraSession {

    /**
     * Monitor shared with SurfaceDrawWaitCallback, which reaches it through package access to wake
     * startPreview.
     */
    Object frameLock = new Object();
    /**
     * volatile so a value stored by a result callback on another thread is seen by the next
     * setTorch call.
     */
    private volatile boolean torchEnabled;
    private Context context;

    public CameraSession( Context context ) {
        this.context = context;
    }

    public boolean setTorch() {
        PipelineConfig2 config = CameraEngine.getInstance().getRequest();
        // Parameter 5 gets the opposite of the stored torch state: 0 when torchEnabled is true, 1
        // otherwise. ToggleCallback then stores the new state.
        config.putParameter( 5, torchEnabled ? 0 : 1 );
        config.setCallback( new ToggleCallback( this ) );
        CameraEngine.getInstance().setRequest( config );
        return true;
    }

    /**
     * 不可以在UI线程中调用
     */
    public boolean startPreview( SurfaceTexture stx, int width, int height ) {
        PipelineConfig2 config = CameraEngine.getInstance().getRequest();
        config.addSurfaceTexture( stx );
        config.setSize( width, height );
        config.setContext( context );
        config.putParameter( 0, 1 );
        config.setCallback( new SurfaceDrawWaitCallback( this ) );
        CameraEngine.getInstance().setRequest( config );

        // 等待
        synchronized( frameLock ) {
            try {
                // Returns once the draw-wait callback calls notifyAll. An interrupt is only
                // printed, and the method still returns true.
                frameLock.wait();
            } catch( InterruptedException e ) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public boolean switchCamera() {

        PipelineConfig2 config = CameraEngine.getInstance().getRequest();
        config.resetParameter( 1 );
        config.setCallback( new ModeChangeCallback( this ) );
        CameraEngine.getInstance().setRequest( config );
        return true;
    }

    public boolean isCameraOk( CaptureResult2 result ) {
        AErrorState state = result.getError();
        // Any code other than CAMERA_NO_ERROR counts as failure, so the callbacks skip the torch
        // update.
        return state.getErrorCode() == AErrorState.ErrorCode.CAMERA_NO_ERROR;
    }

    void updateTorchState( CaptureFlags flags ) {
        // The flags' finished state becomes the torch state, which the next setTorch call inverts.
        torchEnabled = flags.isFinished();
    }
}
