package com.briretec.video.framework.component.media.complex;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvino.media.LLVOInternal;
import com.renvino.media.codec.LLVOTranscoder;
import com.renvino.media.codec.LLVOTranscoderBuilder;
import com.renvino.media.codec.TranscoderListener;

/**
 * Transcoder of the edit and publish flow. It cuts, resizes and re-encodes a video and mixes in
 * background music on the media engine (LLVOTranscoder, in the media service when that is bound).
 * The other options (music length, rotation, lookup, cover bitmap, PPT mode, thread count, composition
 * protocol, subtitle, audio switch) are kept on the builder; the engine has no setting for them.
 */
public class ALHTranscoder {

    public enum TranscoderType {
        SOFTWARE, HARDWARE
    }

    /**
     * onCompleted receives the path of the transcoded file.
     */
    public interface ProgressListener {
        void onCompleted(String mediaPath);

        void onProgress(int progress);
    }

    private final LLVOTranscoder transcoder;
    private final String outputPath;
    private ProgressListener listener;

    ALHTranscoder(LLVOTranscoder transcoder, String outputPath) {
        this.transcoder = transcoder;
        this.outputPath = outputPath;
        transcoder.setOnTranscoderListener(new TranscoderListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onCompleted(boolean success) {
                // A failed run reports nothing.
                if (success && listener != null) {
                    listener.onCompleted(ALHTranscoder.this.outputPath);
                }
            }

            @Override
            public void onError(int code) {
            }
        });
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        transcoder.start();
    }

    public void stop() {
        transcoder.stop();
    }

    public static class TranscoderBuilder {
        private final LLVOTranscoderBuilder builder;
        private String outputPath;
        long musicMaxTime;
        int rotate;
        String lookupPath;
        Bitmap lookupBitmap;
        boolean ppt2Video;
        TranscoderType transcoderType = TranscoderType.HARDWARE;
        int threadCount;
        String suffix;
        String prefix;
        boolean enabled;

        public TranscoderBuilder(Context context) {
            builder = new LLVOTranscoderBuilder(context);
        }

        public void setInputPath(String path) {
            builder.setInputPath(path);
        }

        public void setOutputPath(String path) {
            outputPath = path;
            builder.setOutputPath(path);
        }

        /**
         * Cut times are in microseconds.
         */
        public void setStartCutTime(long timeUs) {
            builder.setStartCutTimeUs(timeUs);
        }

        public void setEndCutTime(long timeUs) {
            builder.setEndCutTimeUs(timeUs);
        }

        public void setOutputSize(int width, int height) {
            builder.setOutputSize(width, height);
        }

        public void setOutputBitrate(int bitrate) {
            builder.setOutputBitrate(bitrate);
        }

        public void setMusicPath(String path) {
            builder.setMusicPath(path);
        }

        public void setMusicVolume(String volume) {
            builder.setMusicVolume(volume);
        }

        public void setMusicMaxTime(long duration) {
            this.musicMaxTime = duration;
        }

        public void setAudioVolume(String volume) {
            builder.setAudioVolume(volume);
        }

        public void setTextProtocol(String protocol) {
            builder.setTextProtocol(protocol);
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        public void setLookupPath(String lookupPath) {
            this.lookupPath = lookupPath;
        }

        public void setLookupBitmap(Bitmap lookupBitmap) {
            this.lookupBitmap = lookupBitmap;
        }

        public void setPpt2Video(boolean ppt2Video) {
            this.ppt2Video = ppt2Video;
        }

        public void setTranscoderType(TranscoderType transcoderType) {
            this.transcoderType = transcoderType;
        }

        public void setThreadCount(int threadCount) {
            this.threadCount = threadCount;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * The engine runs in the media service when it is bound, else in this process.
         */
        public ALHTranscoder build() {
            return new ALHTranscoder(builder.create(LLVOInternal.MediaService == null), outputPath);
        }
    }
}
