/*
 * Base for the edit tasks the controller holds. Each task keeps the activity, the edit model, the
 * shared VideoInfo2, a handler for sending actions up to the controller, and a receiver for
 * sending them to the panels. The controller calls onStart once while building, onVideoReady when
 * the player is prepared, onMaterialChanged on each music pick and onResume on each resume.
 * handleAction is consulted before the controller's own codes, and its default of false lets the
 * action pass on.
 */
package com.briretec.video.business.publish.controller;

import android.app.Activity;
import android.content.Context;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

public abstract class PublishEditTask implements ActionHandler {
    protected Context context;
    protected VideoInfo2 videoData;
    protected CameraConfig editModel;
    protected ActionHandler parentHandler;
    protected ActionReceiver panelHost;

    public PublishEditTask(Activity activity, CameraConfig editModel, VideoInfo2 videoData,
                           ActionHandler parentHandler, ActionReceiver panel) {
        this.context = activity;
        this.editModel = editModel;
        this.videoData = videoData;
        this.parentHandler = parentHandler;
        this.panelHost = panel;
    }

    protected abstract void onStart();

    protected void onVideoReady() {
    }

    protected void onMaterialChanged(MusicMaterialBean item, int pos) {
    }

    public void onResume() {
    }

    @Override
    public boolean handleAction(int code, EventParams params, EventParams result) {
        return false;
    }
}
