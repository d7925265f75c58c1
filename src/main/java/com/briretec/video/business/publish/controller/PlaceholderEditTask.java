/*
 * An edit task with no behaviour of its own. Its onStart is empty and it keeps the base class's
 * no-op hooks, so in the controller's task array it never claims an action.
 */
package com.briretec.video.business.publish.controller;

import android.app.Activity;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.VideoInfo2;

/**
 * 编辑占位
 */
public class PlaceholderEditTask extends PublishEditTask {

    public PlaceholderEditTask(Activity activity, CameraConfig editModel, VideoInfo2 videoData,
                               ActionHandler parent, ActionReceiver host) {
        super(activity, editModel, videoData, parent, host);
    }

    @Override
    protected void onStart() {
    }
}
