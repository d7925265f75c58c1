/*
 * Builds a VideoInfo2 for the clip file at path on handler 3, then posts a ClipReadyTask to
 * handler 2 to deliver it. The 720x1280 defaults set first are replaced with the controller's
 * mediaInfo values when LoadMediaInfoTask has already filled it.
 */
package com.briretec.video.business.edit;

import com.briretec.video.framework.model.data.MaterialInfo;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.HandlerUtil;

import java.io.File;

class CreateClipTask implements Runnable {

    final String path;
    final long startTime;
    final long endTime;
    final AHEditViewController controller;

    CreateClipTask(AHEditViewController controller, String path, long startTime, long endTime) {
        this.controller = controller;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        MaterialInfo meta = new MaterialInfo();
        meta.setMaterialId(path);

        VideoInfo2 clip = new VideoInfo2();
        // coverPath is null until LoadMediaInfoTask sets it; nullToEmpty turns that case into an
        // empty string before lower-casing.
        clip.setOriFileMD5(StringUtils2.nullToEmpty(controller.coverPath).toLowerCase());
        clip.setPath(path);
        clip.setWidth(720);
        clip.setHeight(1280);
        clip.setFrom(2);
        clip.setRangeStartMs(startTime);
        clip.setRangeEndMs(endTime);
        // File.length returns 0 when the file does not exist.
        clip.setSize(new File(path).length());

        if (controller.mediaInfo != null) {
            clip.setWidth(controller.mediaInfo.getWidth());
            clip.setHeight(controller.mediaInfo.getHeight());
            clip.setRangeStartMs(controller.mediaInfo.getDurationMs());
            clip.setDuration((long) controller.mediaInfo.getRotation());
        }

        HandlerUtil.schedule(2, new ClipReadyTask(this, clip));
    }
}
