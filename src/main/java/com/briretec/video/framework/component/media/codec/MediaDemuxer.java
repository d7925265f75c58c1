package com.briretec.video.framework.component.media.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.briretec.video.framework.component.media.util.MediaUtils;

import java.nio.ByteBuffer;

/**
 * Demux media resources
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaDemuxer {

    // Media resource path, which can be video or audio
    private String              path;
    // Audio and video callback
    private DemuxCallback       listener;
    // Whether the user canceled
    private boolean             cancelled    = false;
    // Whether the working state is idle
    private boolean             idle         = true;
    // Media initialization
    private boolean             prepared     = false;
    // Whether to contain audio
    private boolean             hasAudio;
    // Whether to include video
    private boolean             hasVideo;
    // Identifies whether audio has been demuxed
    private boolean             audioDone    = true;
    // Identifies whether the video is demuxed
    private boolean             videoDone    = true;
    // Audio extractor
    private MediaExtractor      audioExtractor;
    // Video extractor
    private MediaExtractor      videoExtractor;
    /**
     * -1 means no track of that kind; prepare() derives hasAudio and hasVideo from these.
     */
    private int                 audioTrackIndex = -1;
    private int                 videoTrackIndex = -1;
    // Audio raw data
    private AudioReader         audioReader;
    // Video raw data
    private VideoReader         videoReader;

    /**
     * @param path Set the path of the playback resource
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @param listener Set audio and video callback
     */
    public void setListener(DemuxCallback listener) {
        this.listener = listener;
    }

    /**
     * Initialize playback and prepare audio and video playback resources
     * @return error code
     */
    public int prepare() {
        // Codes: 0 ready, 1 no path, 2 neither an audio nor a video track found.
        if (TextUtils.isEmpty(path)) {
            return 1;
        }

        // Separate extractors let the audio and video threads read at once without sharing a read
        // position.
        try {
            audioExtractor = MediaUtils.createExtractor(path);
            audioTrackIndex = MediaUtils.selectAudioTrack(audioExtractor);
        } catch (Exception e) {
            // No sound processing
            e.printStackTrace();
        }

        try {
            videoExtractor = MediaUtils.createExtractor(path);
            videoTrackIndex = MediaUtils.selectVideoTrack(videoExtractor);
        } catch (Exception e) {
            // No video processing
            e.printStackTrace();
        }

        if (audioTrackIndex == -1 && videoTrackIndex == -1) {
            return 2;
        }
        if (audioTrackIndex != -1) {
            hasAudio = true;
        }
        if (videoTrackIndex != -1) {
            hasVideo = true;
        }

        prepared = true;
        return 0;
    }

    /**
     * Start demux
     */
    public void start() {
        // Does nothing until prepare() has returned 0, or while a previous run is still active.
        if (!prepared) {
            return;
        }
        if (!idle) {
            return;
        }

        idle = false;
        // Both flags are cleared even for absent tracks; notifyIfFinished ignores those through
        // hasAudio and hasVideo.
        audioDone = false;
        videoDone = false;
        if (hasVideo) {
            videoReader = new VideoReader();
            videoReader.start();
        }
        if (hasAudio) {
            audioReader = new AudioReader();
            audioReader.start();
        }

    }

    /**
     * Thread for demux video
     */
    private class VideoReader extends Thread {

        @Override
        public void run() {
            // The format is reported before any sample so the receiver can set up its track first.
            MediaFormat format = videoExtractor.getTrackFormat(videoTrackIndex);
            if (listener != null) {
                listener.onVideoFormat(format);
            }

            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // One fixed 500 KB buffer is overwritten for every sample, so the listener must finish
            // with it before returning.
            ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            do {
                // On an empty track this first read returns -1, and that info is still delivered.
                int size = videoExtractor.readSampleData(buffer, 0);
                long presentationTimeUs = videoExtractor.getSampleTime();
                int flags = videoExtractor.getSampleFlags();
                info.set(0, size, presentationTimeUs, flags);
                if (listener != null) {
                    listener.onVideoSample(buffer, info);
                }
            } while (videoExtractor.advance() && !cancelled);

            // Completion is signalled before the extractor is released.
            onVideoDone();
            videoExtractor.release();
        }
    }

    /**
     * Audio and video demux callback
     */
    public interface DemuxCallback {
        void onAudioFormat(MediaFormat audioFormat);

        void onAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo info);

        void onCompleted(boolean cancelled);

        void onVideoFormat(MediaFormat videoFormat);

        void onVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo info);
    }

    /**
     * Thread for demux audio
     */
    private class AudioReader extends Thread {

        @Override
        public void run() {
            MediaFormat format = audioExtractor.getTrackFormat(audioTrackIndex);
            if (listener != null) {
                listener.onAudioFormat(format);
            }

            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // One 5 KB buffer, reused for every audio sample like the video one.
            ByteBuffer buffer = ByteBuffer.allocate(5 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            do {
                int size = audioExtractor.readSampleData(buffer, 0);
                long presentationTimeUs = audioExtractor.getSampleTime();
                int flags = audioExtractor.getSampleFlags();
                info.set(0, size, presentationTimeUs, flags);
                if (listener != null) {
                    listener.onAudioSample(buffer, info);
                }
            } while (audioExtractor.advance() && !cancelled);

            onAudioDone();
            audioExtractor.release();
        }
    }

    /**
     * Identifies that the audio has been demuxed
     */
    private synchronized void onAudioDone() {
        // Synchronized so the audio and video threads cannot both see the other track unfinished
        // or both report completion.
        audioDone = true;
        notifyIfFinished();
    }

    /**
     * Identifies that the video has been demuxed
     */
    private synchronized void onVideoDone() {
        videoDone = true;
        notifyIfFinished();
    }

    /**
     * Once every present track has been demuxed, the audio and video demux callback is triggered
     */
    private void notifyIfFinished() {
        // Runs under the caller's lock; the idle check makes completion fire once per start().
        if (idle) {
            return;
        }
        // Fires when every present track is done; prepared is cleared and the extractors are
        // released, so prepare() is needed before another start().
        if ((!hasAudio || audioDone) && (!hasVideo || videoDone)) {
            idle = true;
            prepared = false;
            if (listener != null) {
                listener.onCompleted(cancelled);
            }
        }
    }
}
