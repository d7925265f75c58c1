/*
 * Extracts a cover image at 1000 ms from the controller's video and reads its metadata, storing
 * both on the controller for CreateClipTask. If extraction throws IOException, the stack trace is
 * printed and mediaInfo stays unset.
 */
package com.briretec.video.business.edit;

import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.io.File;
import java.io.IOException;

class LoadMediaInfoTask implements Runnable {
    final AHEditViewController controller;

    LoadMediaInfoTask(AHEditViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.coverPath = CoverImageUtils.extractCover(new File(controller.videoPath), 1000L);
            controller.mediaInfo = new MediaMetadata(controller.videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
