/*
 * Joins several media files into one MP4 by demuxing them one after another into a single
 * MediaMuxer, shifting each file's timestamps past the end of the previous one. prepare opens the
 * first readable input and the muxer, and start runs its demuxer, whose reader threads deliver
 * formats and samples here. Samples that arrive before every enabled track's format is known wait
 * in pending queues until startMuxerIfReady starts the muxer. onCompleted turns the latest written
 * time into the offset for the next input; after the last input, finishSegment releases the muxer
 * and posts the result to handler. A lone input is copied whole by SingleVideoCopier.
 */
package com.briretec.video.framework.component.media.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.video.framework.component.media.data.EncodedSample;
import com.briretec.video.framework.component.media.util.MediaUtils;
import com.uc.acamera.log.SerialExecutor;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * Merged video files
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoCombiner implements MediaDemuxer.DemuxCallback {

    // Whether it is ready to start merging (muxing)
    boolean                     ready;
    // Check if it is idle
    boolean                     idle             = true;
    // Check for audio track input
    private boolean             hasAudioInput    = true;
    // Check if video track input
    private boolean             hasVideoInput    = true;
    // List of segmented file paths
    List<String>                inputPaths;
    // File path after merge
    String                      outputPath;
    // Merge progress callback
    CombineCallback             callback;
    // Posts results to the main thread
    SerialExecutor              handler          = new SerialExecutor(Looper.getMainLooper());
    // Video track
    private int                 videoTrack;
    // Audio track
    private int                 audioTrack;
    // Video track format
    private MediaFormat         videoFormat;
    // Audio track format
    private MediaFormat         audioFormat;
    // Demuxer
    private MediaDemuxer        demuxer;
    // Muxing
    private MediaMuxer          muxer;
    // Start muxing
    private boolean             muxerStarted;
    // Current video muxing time
    private long                lastVideoTime;
    // Current audio muxing time
    private long                lastAudioTime;
    // Subsection merge time offset
    private long                timeOffset;
    /**
     * Samples that arrive before the muxer starts; each buffer list runs in step with its info
     * list, index for index, and is drained in arrival order.
     */
    private LinkedList<ByteBuffer>         pendingVideoBuffers;
    private LinkedList<MediaCodec.BufferInfo> pendingVideoInfos;
    private LinkedList<ByteBuffer>         pendingAudioBuffers;
    private LinkedList<MediaCodec.BufferInfo> pendingAudioInfos;
    /**
     * Index of the next input to try; openNextSegment moves it past every input it attempts,
     * including ones that fail.
     */
    private int                 segmentIndex;

    /**
     * @param paths Merge video path list, which cannot be empty
     */
    public void setInputPaths(List<String> paths) {
        this.inputPaths = paths;
    }

    /**
     * @param path Set the outputPath video merge path
     */
    public void setOutputFile(String path) {
        this.outputPath = path;
    }

    public void setCallback(CombineCallback callback) {
        this.callback = callback;
    }

    /**
     * @param video      Whether the video track is muxed
     * @param audio      Whether the audio track is muxed
     */
    public void setTracks(boolean video, boolean audio) {
        // startMuxerIfReady waits only for the formats of enabled tracks, and onAudioSample drops
        // audio samples when audio is disabled.
        hasVideoInput = video;
        hasAudioInput = audio;
    }

    /**
     * Prepare merged video players and resources
     * @return error code
     */
    public int prepare() {
        // Reset first so that each prepare tries the inputs from the start. Returns 11 for a
        // missing or empty list or when no input prepares, 12 for a missing output path, 13 when
        // MediaMuxer creation fails, and 0 otherwise.
        segmentIndex = 0;
        if (inputPaths == null || inputPaths.size() == 0) {
            return 11;
        }
        if (TextUtils.isEmpty(outputPath)) {
            return 12;
        }

        Log.i("VideoCombiner", "prepare combine videos:" + inputPaths.size());
        if (inputPaths.size() > 1) {
            boolean error = !openNextSegment();
            if (error) {
                return 11;
            }

            try {
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (Exception e) {
                e.printStackTrace();
                // Unable to create muxer
                return 13;
            }
        }
        // The pending queues exist only after a successful prepare, and start relies on them.
        ready = true;
        pendingVideoBuffers = new LinkedList<>();
        pendingVideoInfos = new LinkedList<>();
        pendingAudioBuffers = new LinkedList<>();
        pendingAudioInfos = new LinkedList<>();

        return 0;
    }

    /**
     * Merge video
     */
    public void start() {
        if (!ready) {
            // Not prepared
            return;
        }
        if (!idle) {
            // Already running
            return;
        }

        // Each run starts its timestamps from zero and discards samples left queued by an earlier
        // run.
        lastVideoTime = 0;
        lastAudioTime = 0;
        timeOffset = 0;
        pendingVideoBuffers.clear();
        pendingVideoInfos.clear();
        pendingAudioBuffers.clear();
        pendingAudioInfos.clear();

        if (inputPaths.size() == 1) {
            Log.i("VideoCombiner", "Combine finished with one video.");
            // Only one video, no split
            new Thread(new SingleVideoCopier(this)).start();
        } else {
            demuxer.setListener(this);
            demuxer.start();
            Log.i("VideoCombiner", "Combine start");
        }

        idle = false;
    }

    @Override
    public void onAudioFormat(MediaFormat audioFormat) {
        this.audioFormat = audioFormat;
        // Format callbacks come from separate reader threads; the one that supplies the last
        // missing format starts the muxer.
        startMuxerIfReady();
    }

    @Override
    public void onVideoFormat(MediaFormat videoFormat) {
        this.videoFormat = videoFormat;
        startMuxerIfReady();
    }

    @Override
    public synchronized void onAudioSample(ByteBuffer buffer, final MediaCodec.BufferInfo info) {
        // Empty reads and codec config buffers are never written as samples.
        if (info.size == 0) {
            return;
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        // Ignore audio
        if (!hasAudioInput) {
            return;
        }
        writeAudioSample(buffer, info);
    }

    @Override
    public synchronized void onVideoSample(ByteBuffer buffer, final MediaCodec.BufferInfo info) {
        if (info.size == 0) {
            return;
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        writeVideoSample(buffer, info);
    }

    /**
     * Example: if the input ended with video at 4,000,000 µs and audio at 3,990,000 µs, the offset
     * becomes 4,000,000, and the next input's first video sample at 0 is written at 4,009,643 by
     * the spacing rule in writeVideoSample.
     */
    @Override
    public void onCompleted(boolean cancelled) {
        // Continue the next segment after the later of the audio and video timestamps
        long maxTime = lastVideoTime > lastAudioTime ? lastVideoTime : lastAudioTime;
        timeOffset = maxTime;

        // A cancelled run stops here and reports the time muxed so far instead of opening more
        // inputs.
        if (cancelled) {
            finishSegment(cancelled, timeOffset);
            return;
        }

        // Both tracks resume from the same offset, so the next input starts after the end of the
        // longer track.
        lastVideoTime = timeOffset;
        lastAudioTime = timeOffset;

        if (openNextSegment()) {
            demuxer.setListener(this);
            demuxer.start();
        } else {
            finishSegment(false, timeOffset);
        }
    }

    /**
     * Creates a MediaDemuxer for each input from segmentIndex on and keeps the first whose prepare
     * returns 0, skipping inputs that fail; returns false once the list is exhausted.
     */
    private boolean openNextSegment() {
        int demuxerInitCode;
        do {
            if (segmentIndex == inputPaths.size()) {
                return false;
            }
            demuxer = new MediaDemuxer();
            demuxer.setPath(inputPaths.get(segmentIndex));
            demuxerInitCode = demuxer.prepare();
            segmentIndex++;
        } while (demuxerInitCode != 0);

        return true;
    }

    /**
     * Ends the run and resets ready, so prepare must run again before another start. The offset is
     * converted from microseconds to milliseconds (4,009,643 becomes 4009) and posted with the
     * cancel flag only when a callback is set.
     */
    private void finishSegment(final boolean cancelled, final long offsetUs) {
        idle = true;
        ready = false;
        segmentIndex = 0;
        releaseMuxer();

        final long duration = offsetUs / 1000;
        if (callback != null) {
            handler.execute(new EncoderFlagTask(this, cancelled, duration));
        }
    }

    private synchronized void startMuxerIfReady() {
        // Waits until each enabled track has a format. Tracks are added only once per muxer, so
        // the first input's formats define the output and later inputs reuse those tracks.
        if (muxerStarted || (videoFormat == null && hasVideoInput) || (audioFormat == null && hasAudioInput)) {
            return;
        }

        if (hasVideoInput) {
            videoTrack = muxer.addTrack(videoFormat);
        }
        if (hasAudioInput) {
            audioTrack = muxer.addTrack(audioFormat);
        }

        // MediaMuxer needs every track added before start and accepts samples only after it;
        // queued video is then written before queued audio.
        muxer.start();
        muxerStarted = true;

        if (hasVideoInput) {
            flushPendingVideo();
        }
        if (hasAudioInput) {
            flushPendingAudio();
        }
        Log.d("VideoCombiner", "Combine Muxer start,VT:" + videoTrack + ", AT:" + audioTrack);
    }

    /**
     * Release errors are only printed, so finishing still reports a result; muxerStarted is
     * cleared so the next run adds tracks again.
     */
    private synchronized void releaseMuxer() {
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            muxer = null;
        }
        Log.d("VideoCombiner", "Muxer Release.");
        muxerStarted = false;
    }

    /**
     * Queues samples until the muxer starts. After that, it shifts each time by timeOffset and,
     * unless lastVideoTime is still 0, keeps it at least 9643 µs after the previous video sample,
     * so 105,000 after 100,000 becomes 109,643. The new time is written back into info.
     */
    private synchronized void writeVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!muxerStarted) {
            bufferVideoSample(buffer, info);
            return;
        }
        long timeUs = info.presentationTimeUs + timeOffset;
        if (timeUs <= lastVideoTime + 9643 && lastVideoTime != 0) {
            // Ensure that two frames do not overwrite each other
            timeUs = lastVideoTime + 9643;
        }
        lastVideoTime = timeUs;
        info.presentationTimeUs = lastVideoTime;
        try {
            muxer.writeSampleData(videoTrack, buffer, info);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage() + "[vt:" + videoTrack + "]");
        }

    }

    /**
     * The demuxer reads every sample into one reused buffer, so the queue stores what
     * MediaUtils.toEncodedSample returns rather than the passed buffer.
     */
    private synchronized void bufferVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        EncodedSample sample = MediaUtils.toEncodedSample(buffer, info);
        pendingVideoInfos.add(sample.bufferInfo);
        pendingVideoBuffers.add(sample.buffer);
    }

    /**
     * Runs after muxerStarted is set, so writeVideoSample writes each queued sample instead of
     * queueing it again; the loop stops when the info queue is empty.
     */
    private synchronized void flushPendingVideo() {
        for (;;) {
            MediaCodec.BufferInfo info = pendingVideoInfos.poll();
            if (info == null) {
                break;
            }
            ByteBuffer buffer = pendingVideoBuffers.poll();
            writeVideoSample(buffer, info);
        }
    }

    /**
     * Follows the same rules as writeVideoSample, with the spacing measured against the previous
     * audio sample.
     */
    private synchronized void writeAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!muxerStarted) {
            bufferAudioSample(buffer, info);
            return;
        }
        long timeUs = info.presentationTimeUs + timeOffset;
        if (timeUs <= lastAudioTime + 9643 && lastAudioTime != 0) {
            // Ensure that two frames of data do not overwrite each other
            timeUs = lastAudioTime + 9643;
        }
        lastAudioTime = timeUs;
        info.presentationTimeUs = lastAudioTime;
        try {
            muxer.writeSampleData(audioTrack, buffer, info);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage() + "[at:" + audioTrack + "]");
        }

    }

    private synchronized void bufferAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        EncodedSample sample = MediaUtils.toEncodedSample(buffer, info);
        pendingAudioInfos.add(sample.bufferInfo);
        pendingAudioBuffers.add(sample.buffer);
    }

    private synchronized void flushPendingAudio() {
        for (;;) {
            MediaCodec.BufferInfo info = pendingAudioInfos.poll();
            if (info == null) {
                break;
            }
            ByteBuffer buffer = pendingAudioBuffers.poll();
            writeAudioSample(buffer, info);
        }
    }

    public interface CombineCallback {
        void onSegmentCompleted(boolean interrupted, long duration);
    }

}
