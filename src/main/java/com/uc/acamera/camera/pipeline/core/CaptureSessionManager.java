/*
 * Takes camera requests from any thread and handles them one at a time on a looper thread, which
 * it creates, or recreates if it has died, when a request is posted. Each request's parameter map
 * decides the action. Code 0 builds a controller for the running platform level and opens it,
 * falling back to the old camera API if that fails. Codes 1, 2, 4 and 5 are forwarded to the
 * current controller. The controller, the kept context and the sessionActive flag carry over
 * between messages, so an open request must come first for the other codes to have any effect.
 */
package com.uc.acamera.camera.pipeline.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.uc.acamera.camera.pipeline.CameraModule;
import com.uc.acamera.camera.pipeline.PipelineConfig;
import com.uc.acamera.camera.pipeline.PipelineConfig2;
import com.uc.acamera.camera.pipeline.PipelineThread;
import com.uc.acamera.camera.pipeline.core.camera1.Camera1Pipeline;
import com.uc.acamera.camera.pipeline.core.camera2.Camera2Api23Controller;
import com.uc.acamera.camera.pipeline.core.camera2.Camera2Controller;

import java.util.Map;
import java.util.Set;

/**
 * Runs every PipelineConfig2 on one background looper thread. All controller calls happen in
 * handleMessage on that thread, never on the caller's.
 */
public class CaptureSessionManager implements Handler.Callback {
    /**
     * One config object is reused for every session; configure() clears and refills it.
     */
    private CaptureConfig captureConfig = new CaptureConfig();
    private Handler handler;
    private PipelineThread captureThread;
    private CameraModule controller;
    private PipelineConfig previewSize;
    private Context context;
    /**
     * Guards creation of the thread and handler in ensureThread.
     */
    private Object lock = new Object();
    /**
     * Set once a controller, primary or fallback, reports isActive. Code 1 reaches
     * controller.start() only while this is true.
     */
    private boolean sessionActive;

    public void ensureThread() {
        synchronized (lock) {
            // A new thread is made when none exists, when the handler is missing, or when the old
            // thread has died. The handler is then bound to the new thread's looper.
            if (this.captureThread == null || handler == null || (captureThread != null && !captureThread.isAlive())) {
                this.captureThread = new PipelineThread("CameraCaptureSessionThread");
                captureThread.start();
                handler = new Handler(captureThread.getLooper(), this);
            }
        }
    }

    public void configure(PipelineConfig2 pipelineRequest) {
        // Surfaces from an earlier request are dropped first, so only this request's textures are
        // used.
        captureConfig.clearSurfaces();
        captureConfig.setSize(pipelineRequest.getSize());
        for (SurfaceTexture texture : pipelineRequest.getSurfaceTextures()) {
            // Each texture is given a new Surface wrapper.
            OutputSurface outputSurface = new OutputSurface(texture);
            captureConfig.addSurface(outputSurface);
        }
    }

    public boolean prepare(PipelineConfig2 pipelineRequest) {
        if (captureConfig == null) {
            return false;
        } else {
            // Records the configured size, which createController hands to the controller it
            // builds.
            previewSize = captureConfig.getSize();
        }
        controller = createController(pipelineRequest.getContext().getApplicationContext());
        return controller != null;
    }

    private CameraModule createController(Context context) {
        // Below API 21 only the old camera API is used, API 21-22 gets Camera2Controller, and API
        // 23 or later gets the API 23 subclass. Camera1Pipeline receives the context kept from the
        // first request; the others receive the application context passed in.
        if (Build.VERSION.SDK_INT < 21) {
            return new Camera1Pipeline(captureConfig, this.context, previewSize);
        }
        return Build.VERSION.SDK_INT < 23 ? new Camera2Controller(captureConfig, previewSize, context) : new Camera2Api23Controller(captureConfig, previewSize, context);
    }

    private CameraModule createFallbackController() {
        return new Camera1Pipeline(captureConfig, context, previewSize);
    }

    private void startSession(PipelineConfig2 request, int value) {
        // Order matters: the config must be filled and a controller built before quality and
        // pipeline are applied and isActive opens the camera.
        configure(request);
        prepare(request);
        controller.setQuality(value);
        controller.setPipeline(request);
        sessionActive = controller.isActive();
        // If the platform controller does not become active, the same steps are retried with a
        // Camera1Pipeline.
        if (!sessionActive) {
            sessionActive = startFallbackSession(request, value);
        }
    }

    private boolean startFallbackSession(PipelineConfig2 request, int value) {
        controller = createFallbackController();
        controller.setQuality(value);
        controller.setPipeline(request);
        return controller.isActive();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is always a PipelineConfig2, because the handler is private and postRequest is
        // the only method that sends to it.
        PipelineConfig2 request = (PipelineConfig2) msg.obj;
        handleRequest(request);
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    private void handleRequest(PipelineConfig2 request) {
        // The first request's context is kept for later Camera1Pipeline instances.
        if (context == null) {
            context = request.getContext();
        }
        // An existing controller is given every request before any of its codes are applied.
        if (controller != null) {
            controller.setPipeline(request);
        }
        // Entries are handled in the map's iteration order, so a request with several codes
        // applies them in that order. Unknown keys are ignored.
        Set<Map.Entry<Integer, Integer>> entrySet = request.getParameters().entrySet();
        for(Map.Entry<Integer, Integer> entry : entrySet){
            switch (entry.getKey()) {
                case 4: // auto focus on/off
                    if (controller != null) {
                        controller.setEnabled(entry.getValue() == 1);
                    }
                    break;
                case 1: // close the camera
                    if (sessionActive) {
                        controller.start();
                    }
                    break;
                case 5: // reopen with another camera
                    if (controller != null) {
                        controller.setOrientation(entry.getValue());
                    }
                    break;
                case 2: // flash mode
                    if (controller!= null) {
                        controller.setFormat(entry.getValue());
                    }
                    break;
                case 0: // open the camera
                    startSession(request, entry.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    public void postRequest(PipelineConfig2 pipelineRequest) {
        // Null requests are ignored.
        if (pipelineRequest == null) {
            return;
        }
        // Makes sure a live looper thread and handler exist before sending.
        ensureThread();
        if (handler != null) {
            Message message = Message.obtain();
            message.obj = pipelineRequest;
            handler.sendMessage(message);
        }
    }
}
