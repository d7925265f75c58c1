/*
 * Plays the audio track of a media file through a streaming AudioTrack, optionally changing its
 * rate with SoundTouch and re-encoding it to a file. prepare() opens the source, building an
 * AudioDecoder and, when saving, an AudioCodecRunner encoder, then a SoundTouch instance and an
 * AudioTrack sized from the source format. writeSamples takes 16-bit PCM and either writes it
 * straight to the track or passes it through SoundTouch first, advancing positionUs as it goes. A
 * small state machine gates the synchronized control methods: prepare must succeed before start,
 * stop returns to PREPARE and release returns to INIT.
 */
package com.briretec.video.framework.component.media.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.text.TextUtils;

import com.briretec.audio.SoundTouch;
import com.briretec.video.framework.component.media.util.MediaUtils;
import com.uc.acamera.log.SerialExecutor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@TargetApi(18)
public class AudioSpeedPlayer {
    
    /**
     * INIT before prepare and after release, PREPARE after a successful prepare or a stop, PLAY
     * after start or resume, PAUSE after pause; start, pause, resume, stop and seekTo check it
     * first and return silently on a wrong state.
     */
    private enum State {
        INIT,
        PREPARE,
        PLAY,
        PAUSE
    };

    private String sourcePath;
    AudioDecoder decoder;
    SoundTouch soundTouch;
    int channelCount;
    int sampleRate;
    /**
     * Set from the track format only when the format carries a duration; otherwise it keeps its
     * prior value, which is zero initially and after release.
     */
    long durationUs;
    AudioTrack audioTrack;
    /**
     * Largest chunk per AudioTrack write on the direct path and the size of the SoundTouch receive
     * buffer; set in initAudioTrack.
     */
    private int minBufferSize;

    private boolean looping;

    AudioCodecRunner encoder;
    private DecoderCallback decodeCallback;
    private OutputCallback encodeCallback;

    private String outputPath;
    private boolean overwriteFile;
    boolean saveToFile;
    byte[] encodeBuffer;

    private byte[] soundTouchBuffer;
    byte[] scratchBytes;
    private float volume = 1.0f;
    private FileOutputStream fileStream;
    BufferedOutputStream bufferedStream;
    /**
     * Microseconds advanced by writeSamples and overwritten by start, seekTo and release; volatile
     * so getPositionMs sees the latest value without taking the lock.
     */
    private volatile long positionUs;
    long bytesWritten;
    private AudioSpeedPlayer.State state = AudioSpeedPlayer.State.INIT;

    SerialExecutor handler = new SerialExecutor(Looper.myLooper());
    PlayerListener listener;

    boolean wasPaused = false;
    /**
     * Passed to SoundTouch and multiplied into bytesToUs; any value other than 1 sends
     * writeSamples through SoundTouch instead of the direct path.
     */
    float speed = 1.0f;
    private float tempo = 1f;
    private float pitch = 1f;

    byte[] header = new byte[7];

    public interface PlayerListener {

    }

    /**
     * The callbacks are created once here and attached to each decoder and encoder that openSource
     * builds.
     */
    public AudioSpeedPlayer(){
        decodeCallback = new DecodedBufferListener(this);
        encodeCallback = new PcmWriterCallback(this);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setSaveToFile(boolean saveToFile) {
        this.saveToFile = saveToFile;
    }

    public void setOverwriteFile(boolean overwriteFile) {
        this.overwriteFile = overwriteFile;
    }

    /**
     * Returns the openSource code unchanged; state moves to PREPARE only on 0, so start() stays a
     * no-op after a failure.
     */
    public synchronized int prepare() {
        int result = openSource();
        if(result != 0) return result;
        state = AudioSpeedPlayer.State.PREPARE;
        return result;
    }

    /**
     * Returns 0 on success, 1 for an empty path, 2 for a missing file, 3 when no audio track is
     * found and 4 when the decoder or encoder cannot be created or configured.
     */
    private int openSource() {
        if(TextUtils.isEmpty(sourcePath)) {
            return 1;
        }

        File source = new File(sourcePath);
        if(!source.exists()) {
            return 2;
        }

        int audioIndex = -1;
        MediaExtractor extractor = null;
        try {
            extractor = MediaUtils.createExtractor(sourcePath);
            audioIndex = MediaUtils.selectAudioTrack(extractor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // audioIndex is still -1 if either extractor call threw, so this check also covers a
        // failed extractor.
        if(audioIndex == -1) {
            return 3;
        }

        MediaFormat audioFormat = extractor.getTrackFormat(audioIndex);
        String mimeType = MediaUtils.getMimeType(audioFormat);

        // Sample rate and channel count feed SoundTouch, the AudioTrack setup and bytesToUs.
        sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        if(audioFormat.containsKey("durationUs")) {
            durationUs = audioFormat.getLong("durationUs");
        }

        MediaCodec audioDecoder = null;
        try {
            audioDecoder = MediaCodec.createDecoderByType(mimeType);
            audioDecoder.configure(audioFormat, null, null, 0);
        } catch (Exception e) {
            e.printStackTrace();
            if(audioDecoder != null) {
                audioDecoder.release();
            }
            return 4;
        }
        this.decoder = new AudioDecoder(extractor, audioDecoder);
        // looping is read here, so setLooping only takes effect if called before prepare().
        decoder.setLooping(looping);
        decoder.setListener(decodeCallback);

        if (saveToFile) {
            // The encoder format reuses the source's sample rate and channel count.
            MediaFormat audioEncodeFormat = MediaUtils.createAudioFormat(MediaUtils.buildAudioConfig(sampleRate, channelCount));
            String encodeMimeType = MediaUtils.getMimeType(audioEncodeFormat);
            MediaCodec audioEncoder = null;
            try {
                audioEncoder = MediaCodec.createEncoderByType(encodeMimeType);
                audioEncoder.configure(audioEncodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
                e.printStackTrace();
                if(audioEncoder != null) {
                    audioEncoder.release();
                }
                return 4;
            }
            this.encoder = new AudioCodecRunner(audioEncoder, audioEncodeFormat);
            encoder.setOutputCallback(encodeCallback);
            encoder.setFlushListener(new PlayerFlushCallback(this));
        }

        // Built last because both need the sampleRate and channelCount read above.
        initSoundTouch();
        initAudioTrack();
        return 0;
    }

    final void initSoundTouch() {
        soundTouch = new SoundTouch(0, channelCount, sampleRate,
                2, speed, tempo);
        soundTouch.setRate2(pitch);
    }

    final void initAudioTrack() {
        int channelConfig = 0;
        // Any channel count other than 2 is played as mono.
        switch (this.channelCount) {
            case 1:
            default:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // For 44100 Hz stereo the fallback is 44100 * 2 * 2 = 176400 bytes per second, times 100 /
        // 1000 = 17640 bytes.
        if (minBufferSize <= 0) {
            // fall back to 100 ms of 16-bit PCM
            minBufferSize = (sampleRate * this.channelCount << 1) * 100 / 1000;
        }
        this.minBufferSize = minBufferSize;
        // Stream mode with the buffer size computed above; the volume field is applied right after
        // creation.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(volume, volume);
    }

    /**
     * With overwriteFile the file is deleted, recreated and opened for truncating writes;
     * otherwise it is opened in append mode. An exception is only printed, so the streams may stay
     * unset.
     */
    private void openOutputFile(){
        File file = new File(outputPath);
        if(overwriteFile && file.exists()) {
            file.delete();
        }
        try {
            if (overwriteFile) {
                file.createNewFile();
            }
            fileStream = new FileOutputStream(file, !overwriteFile);
            bufferedStream = new BufferedOutputStream(fileStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bytesWritten = 0;
    }

    void writeSamples(byte[] bytes) {
        final int totalBytes = bytes.length;
        int offsetBytes = 0;
        // Direct path when no factor differs from 1: writes in chunks of at most minBufferSize,
        // e.g. 10000 bytes with a 4096-byte limit go out as 4096, 4096 and 1808.
        if(tempo == 1.0f && pitch == 1.0f && speed == 1.0f) {
            int writeBytes;
            int remainingBytes = totalBytes;
            do {
                writeBytes = remainingBytes <= minBufferSize ? remainingBytes : minBufferSize;
                if(audioTrack != null) {
                    audioTrack.write(bytes, offsetBytes, writeBytes);
                }
                // Position advances even when audioTrack is null, so timing continues without
                // audible output.
                positionUs += bytesToUs(writeBytes);
                offsetBytes += writeBytes;
                remainingBytes -= writeBytes;
            } while(remainingBytes > 0);
            return;
        }

        if(soundTouch != null) {
            soundTouch.putSamples(bytes);
        }

        // Allocated once, on the first non-direct call, with the size chosen in initAudioTrack.
        if (soundTouchBuffer == null) {
            soundTouchBuffer = new byte[minBufferSize];
        }

        // Output is drained repeatedly until receiveSamples returns zero bytes.
        int receiveBytes = 0;
        if (soundTouch != null) {
            receiveBytes = soundTouch.receiveSamples(soundTouchBuffer);
        }
        while(receiveBytes > 0) {
            if(audioTrack != null) {
                audioTrack.write(soundTouchBuffer, 0, receiveBytes);
            }
            // Counted from output bytes; bytesToUs multiplies by speed.
            positionUs += bytesToUs(receiveBytes);
            receiveBytes = soundTouch.receiveSamples(soundTouchBuffer);
        }
    }

    /**
     * Closes the output streams, stops the track and flushes SoundTouch without releasing the
     * decoder, encoder or track objects; the rate factors return to 1 and state to PREPARE.
     */
    private synchronized void releaseResources(){
        if(bufferedStream != null) {
            try {
                bufferedStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(fileStream != null) {
            try {
                fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(audioTrack != null) {
            audioTrack.stop();
        }

        if(soundTouch != null) {
            soundTouch.flush();
        }
        speed = 1f;
        tempo = 1f;
        pitch = 1f;
        state = AudioSpeedPlayer.State.PREPARE;
    }

    /**
     * Runs only from PREPARE; the output file and encoder start before SoundTouch, the track and
     * the decoder, and positionUs restarts at zero.
     */
    public synchronized void start() {
        if(state != AudioSpeedPlayer.State.PREPARE) {
            return;
        }

        if (saveToFile) {
            openOutputFile();
            encoder.start();
        }

        if(soundTouch != null){
            soundTouch.initialize();
        }

        if(audioTrack != null) {
            audioTrack.play();
        }

        decoder.start();
        positionUs = 0;
        state = AudioSpeedPlayer.State.PLAY;
    }

    /**
     * Only from PLAY; the decoder is paused before the track.
     */
    public synchronized void pause(){
        if(state != AudioSpeedPlayer.State.PLAY) return;
        decoder.pause();
        if(audioTrack != null) {
            audioTrack.pause();
        }
        state = AudioSpeedPlayer.State.PAUSE;
        wasPaused = true;
    }

    /**
     * Only from PAUSE; the track plays again before the decoder resumes.
     */
    public synchronized void resume(){
        if(state != AudioSpeedPlayer.State.PAUSE) return;
        if(audioTrack != null) {
            audioTrack.play();
        }
        decoder.resume();
        state = AudioSpeedPlayer.State.PLAY;
    }

    /**
     * Only from PLAY or PAUSE; stops the decoder, then the encoder, then releaseResources leaves
     * the state at PREPARE.
     */
    public synchronized void stop() {
        if(state != AudioSpeedPlayer.State.PLAY && state != AudioSpeedPlayer.State.PAUSE) return;
        decoder.stop();
        if (saveToFile) {
            encoder.stop(true);
        }
        releaseResources();
    }

    /**
     * Takes milliseconds. The lock is held throughout and pause()/resume() re-enter it, since Java
     * monitors are reentrant; a playing player is paused and given 10 ms before the seek request,
     * then resumed.
     */
    public void seekTo(long millis){
        synchronized (this) {
            if(state != AudioSpeedPlayer.State.PLAY && state != AudioSpeedPlayer.State.PAUSE) return;
            boolean wasPlaying = false;
            if(state == AudioSpeedPlayer.State.PLAY) {
                pause();
                wasPlaying = true;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            long targetUs = millis * 1000;
            // Local value is the decoder's loop period and shadows the durationUs field.
            long durationUs = decoder.getLoopOffsetUs();
            // wrap the target into a single loop period
            if(targetUs >= durationUs && durationUs > 0) {
                // E.g. a 10,000,000 us period and a 25,000 ms seek give 25,000,000 / 10,000,000 =
                // 2 whole periods, so the decoder seeks to 5,000,000 us.
                long multiple = targetUs / durationUs;
                targetUs -= multiple * durationUs;
            }
            decoder.requestSeek(targetUs);
            // Keeps the unwrapped target, so getPositionMs reports the requested time rather than
            // the in-loop one.
            positionUs = millis * 1000;

            if(wasPlaying) {
                resume();
            }
        }
    }

    /**
     * True while paused too; only INIT and PREPARE count as not playing.
     */
    public boolean isPlaying() {
        return state == AudioSpeedPlayer.State.PLAY || state == AudioSpeedPlayer.State.PAUSE;
    }

    /**
     * Not synchronized; updates a live SoundTouch directly, and initSoundTouch reads the field
     * when an instance is built.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (soundTouch != null) {
            soundTouch.setTempo2(this.speed);
        }
    }

    public long getPositionMs(){
        return positionUs / 1000;
    }

    /**
     * stop() does nothing unless playing or paused; after this prepare() must run again before
     * start().
     */
    public synchronized void release() {
        stop();
        if(audioTrack != null) {
            audioTrack.release();
        }
        durationUs = 0;
        positionUs = 0;
        state = AudioSpeedPlayer.State.INIT;
    }

    /**
     * Integer frame count first: 4096 bytes of stereo is 1024 frames, and 1024 * 1000000 * 1.0 /
     * 44100 gives 23219 us.
     */
    private long bytesToUs(long bytes) {
        return (long) (bytes / (channelCount * 2) * 1000000L * speed / sampleRate);
    }
}
