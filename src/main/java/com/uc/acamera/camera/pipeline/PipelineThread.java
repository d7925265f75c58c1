/*
 * Named HandlerThread. As with any HandlerThread, it must be started before its Looper can be
 * used.
 */
package com.uc.acamera.camera.pipeline;

import android.os.HandlerThread;

public class PipelineThread extends HandlerThread {
    public PipelineThread(String name){
        super(name);
    }
}
