/*
 * Runs on handler 2 after CreateClipTask, fills in defaults and model identifiers, then hands the
 * clip and its range to the edit controller as action 1020 and recycles the params.
 */
package com.briretec.video.business.edit;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.VideoInfo2;

class ClipReadyTask implements Runnable {

    final CreateClipTask task;
    final VideoInfo2 clip;

    ClipReadyTask(CreateClipTask task, VideoInfo2 clip) {
        this.task = task;
        this.clip = clip;
    }

    @Override
    public void run() {
        // A clip without a positive width or height falls back to 720x1280.
        if (clip.getWidth() <= 0 || clip.getHeight() <= 0) {
            clip.setWidth(720);
            clip.setHeight(1280);
        }
        // App and module identifiers are copied from the controller's model only when a model
        // exists.
        if (task.controller.getModel() != null) {
            clip.setImageAppId(task.controller.getModel().getImageAppId());
            clip.setModuleName(task.controller.getModel().getModuleName());
            clip.setModuleId(task.controller.getModel().getModuleId());
        }
        EventParams params = EventParams.obtain();
        params.put(EventKeys.VALUE, clip);
        params.put(EventKeys.VALUE2, task.startTime);
        params.put(EventKeys.VALUE3, task.endTime);
        task.controller.handleAction(1020, params, null);
        // params is recycled as soon as handleAction returns, so receivers must not keep a
        // reference to it.
        params.recycle();
    }
}
