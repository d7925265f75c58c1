/*
 * Relays transcoder events to a VideoProcessor's callback. On completion, it copies the produced
 * file over outputPath with replaceFile, deletes the temporary file and reports outputPath.
 * Progress values are passed on unchanged.
 */
package com.briretec.video.framework.component.media;

import com.briretec.video.framework.component.media.complex.ALHTranscoder;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.io.File;

class TranscodeListener implements ALHTranscoder.ProgressListener {
    final VideoProcessor owner;

    TranscodeListener(VideoProcessor vp) {
        owner = vp;
    }

    @Override
    public void onCompleted(String mediaPath) {
        // tempPath takes the path the transcoder reported, so the copy and the delete both use the
        // file it actually wrote.
        owner.tempPath = mediaPath;
        owner.replaceFile(owner.tempPath, owner.outputPath);
        CoverImageUtils.deleteFile(new File(owner.tempPath));
        if (owner.callback != null) {
            owner.callback.onFinished(owner.outputPath);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (owner.callback != null) {
            owner.callback.onProgress(progress);
        }
    }
}
