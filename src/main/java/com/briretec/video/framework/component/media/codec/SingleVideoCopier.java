/*
 * Handles VideoCombiner's single-input case off the calling thread. It copies the one file to the
 * output path, reads its duration, marks the combiner idle and unprepared, and posts an
 * EncoderStopTask with that duration to the combiner's handler.
 */
package com.briretec.video.framework.component.media.codec;

import com.briretec.video.framework.component.media.util.FileUtils2;
import com.briretec.video.framework.component.media.util.VideoMetadata;

import java.io.File;

/**
 * Only one merge is needed
 */
class SingleVideoCopier implements Runnable {
    final VideoCombiner owner;

    SingleVideoCopier(VideoCombiner vc) {
        owner = vc;
    }

    @Override
    public void run() {
        String path = owner.inputPaths.get(0);

        File input = new File(path);
        File output = new File(owner.outputPath);
        FileUtils2.copyFile(input, output);
        VideoMetadata vm = new VideoMetadata(output.getPath());
        long duration = vm.getDuration();

        owner.idle = true;
        owner.ready = false;

        owner.handler.execute(new EncoderStopTask(this, duration));
    }
}
