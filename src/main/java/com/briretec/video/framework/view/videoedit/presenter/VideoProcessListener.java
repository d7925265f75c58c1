/*
 * Callback for the VideoProcessor run that PublishPresenter starts. Progress posts an EmptyTask.
 * Completion reads the output file's size and duration value, saves its first frame as a JPEG
 * cover and posts a MediaAlbumTask carrying the new album. Both posts go through TaskScheduler
 * with id 2, the same id LookupDecodeTask uses for its results.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import com.briretec.video.framework.component.media.VideoProcessor;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.MediaUtils;
import com.briretec.video.framework.util.TaskScheduler;

class VideoProcessListener implements VideoProcessor.ProcessCallback {
    final PublishPresenter presenter;

    VideoProcessListener(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(int percent) {
        TaskScheduler.post(2, new EmptyTask(this));
    }

    @Override
    public void onFinished(String videoPath) {
        final ALHMediaAlbum model = new ALHMediaAlbum(true);
        model.videoPath = videoPath;

        MediaMetadata meta = new MediaMetadata(videoPath);
        model.width = meta.getWidth();
        model.height = meta.getHeight();
        model.durationLong = meta.getRotation();

        // 50 is the quality argument passed to saveJpeg; the returned path becomes the album's
        // cover.
        model.coverPath = MediaUtils.saveJpeg(meta.getFirstFrame(), 50);

        TaskScheduler.post(2, new MediaAlbumTask(this, model));
    }
}
