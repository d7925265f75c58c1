/*
 * Camera2 controller chosen on API 23 and later. It only forwards its arguments to
 * Camera2Controller and changes none of its behavior.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.annotation.TargetApi;
import android.content.Context;

import com.uc.acamera.camera.pipeline.PipelineConfig;
import com.uc.acamera.camera.pipeline.core.CaptureConfig;

@TargetApi(23)
public class Camera2Api23Controller extends Camera2Controller {

    public Camera2Api23Controller(CaptureConfig previewHolder, PipelineConfig previewSize, Context context) {
        super(previewHolder, previewSize, context);
    }
}
