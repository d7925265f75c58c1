package com.briretec.video.business.record;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.briretec.video.business.record.controller.ALHCameraController;
import com.briretec.video.business.record.controller.ALHFulPanelController;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.camera.CameraConfig;

/**
 * Base capture screen: the camera preview, which ALHCameraController adds to the content view it
 * asks for with action 1073, under the full-size capture panel. A subclass gives the capture
 * settings when the intent brings none.
 */
public abstract class AHCameraViewActivity extends AHBaseActivity {

    protected FrameLayout container;
    protected ALHCameraController cameraController;
    protected ALHFulPanelController panelController;

    public abstract CameraConfig getCaptureConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (config == null) {
            config = getCaptureConfig();
        }
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);

        // The preview is added first, so the panel added after it draws on top.
        cameraController = new ALHCameraController(this.getController());
        panelController = new ALHFulPanelController(this.getController());
        container.addView(panelController.getView(), new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams reply) {
        if (action == 1073 && reply != null) {
            reply.put(EventKeys.DATA, container);
            return true;
        }
        return super.handleAction(action, params, reply);
    }
}
