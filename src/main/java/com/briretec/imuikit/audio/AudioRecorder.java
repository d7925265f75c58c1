/*
 * Records microphone PCM at 11025 Hz mono into a file. When an MP3 path is given, it also copies
 * each buffer into a ring buffer that a separate encoder thread consumes. start() moves state from
 * stopped (2) to starting (0) and launches an AsyncTask whose background loop reads AudioRecord
 * while state is 1. stop() sets state back to 2, which ends that loop, and chooses between
 * onFinish and onError. Handler timers stop the recording at the maximum length and report
 * progress. onPostExecute then stops and releases the recorder, signals the encoder, closes the
 * streams and marks the recorder idle again.
 */
package com.briretec.imuikit.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.mp3.Mp3EncodeThread;
import com.taobao.selvodor.mp3.PCMFormat;
import com.taobao.selvodor.mp3.RingBuffer;
import com.taobao.selvodor.mp3.SimpleLame;
import com.taobao.diandian.util.LogFacade;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioRecorder {
    private static final String TAG;
    
    /**
     * The three streams wrap one another around the PCM file; doRecord opens them and closeStreams
     * closes them together.
     */
    private OutputStream rawOutput = null;
    private BufferedOutputStream bufferedOutput = null;
    private DataOutputStream dataOutput = null;

    /**
     * onFinish receives the PCM file path and the length in milliseconds, capped at
     * maxSegmentMillis; onProgress receives milliseconds elapsed since recording began.
     */
    public interface RecordCallback {
        public void onFinish(String path, int second);
        public void onError(int errCode, String errMsg);
        public void onProgress(int timeLong);
    }
    
    //最大录音数据段
    private final long maxSegmentMillis;
    
    //最小录音数据段
    private final long minSegmentMillis;
    
    //回调进度时长
    final long progressIntervalMillis;
    
    /**
     * Posted maxSegmentMillis after recording begins to force stop(); stop() and the task cleanup
     * both remove it together with progressTask.
     */
    private Runnable stopTask = new StopRecordTask(this);
    
    private Runnable progressTask = new RecordProgressTask(this); 
    
    final RecordCallback callback;

    Handler handler = new Handler();

    /**
     * 2 means stopped, 0 starting and 1 recording. The UI thread and the background loop both
     * write it, and the read loop runs only while it is 1.
     */
    volatile int state = 2;
    
    /**
     * False from start() until onRecordFinished has released everything, so a new start cannot
     * overlap the previous task's cleanup.
     */
    private volatile boolean idle = true;
    
    /**
     * Set once onFinish is delivered; reportError still deletes files afterwards but no longer
     * calls onError.
     */
    private volatile boolean finished = false;
    
    private int bufferSize;
    
    private byte[] pcmBuffer;
    
    private RingBuffer lameBuffer;
    
    private File audioFile;
    
    private File mp3File;
    
    private AudioRecord audioRecord;
    
    private Mp3EncodeThread encodeTask;
    
    long recordStartTime = 0;
    
    private String mp3Path;
    
    private String pcmPath;
    
    private int sampleRate = 11025;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	private PCMFormat pcmFormat = PCMFormat.PCM_16BIT;
    
    static {
        TAG = "q";
        // Loaded when the class is first initialized, before any SimpleLame call can run.
        System.loadLibrary("mp3lame");
    }
    
    /**
     * An empty or null tempMp3OutputPath turns MP3 encoding off, so only the PCM file is written.
     */
    public AudioRecorder(
            RecordCallback callback,
            long maxSegmentMillis,
            long minSegmentMillis,
            long callInterval,
            String localAudioPath,
            String tempMp3OutputPath) {
        this.callback = callback;
        this.maxSegmentMillis = maxSegmentMillis;
        this.minSegmentMillis = minSegmentMillis;
        this.progressIntervalMillis = callInterval;
        this.pcmPath = localAudioPath;
        this.mp3Path = tempMp3OutputPath;
    }
    
    public boolean start() {
        // Refuses while a recording is active or the previous task is still cleaning up.
        if (this.state != 2 || !idle) {
            LogFacade.error(TAG, "audioRecord can not start");
            return false;
        }
        // doRecord promotes 0 to 1 only if state is still 0, so a stop() that arrives before
        // recording really starts is noticed.
        state = 0;
        // Stays 0 until the hardware confirms recording, and stop() treats 0 as too short.
        recordStartTime = 0;
        finished = false;
        idle = false;
        new RecordTask().execute();
        return true;
    }
    
    private File createAudioFile() {
        File file = new File(pcmPath);
        // Any earlier recording at this path is discarded so the file starts empty; a null return
        // makes doRecord report error 1.
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            file = null;
        }
        return file;
    }
    
    private void closeStreams() {
        // The outer stream is closed first so buffered PCM bytes reach the file; close failures
        // are ignored.
        if (dataOutput != null) {
            try {
                dataOutput.close();
            } catch (IOException e) {
            }
        }
        
        if (bufferedOutput != null) {
            try {
                bufferedOutput.close();
            } catch (IOException e) {
            }
        }
        
        if (rawOutput != null) {
            try {
                rawOutput.close();
            } catch (IOException e) {
            }
        }
    }

	private AudioRecord initRecorder(String mp3Path) throws IOException, IllegalArgumentException {
        int channelCount = pcmFormat.getBytesPerFrame();
        // The minimum buffer is converted to frames and rounded up to a multiple of 160, the
        // notification period used below. For example, a 1000-byte minimum at 2 bytes per frame
        // gives 500 frames, rounded to 640, so bufferSize is 1280 bytes.
        int frameSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, pcmFormat.getAudioFormat()) / channelCount;
        if (frameSize % 160 != 0) {
            frameSize += (160 - frameSize % 160);
            LogFacade.info(TAG,"Frame size: " + frameSize);
        }
        bufferSize = channelCount * frameSize;
        pcmBuffer = new byte[bufferSize];
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				sampleRate, channelConfig, pcmFormat.getAudioFormat(), bufferSize);

        // 判断是否可以转码
        if (!TextUtils.isEmpty(mp3Path) ) {
            // The ring buffer holds 20 read buffers of PCM between the record loop and the
            // encoder.
            lameBuffer = new RingBuffer(bufferSize * 20);
            SimpleLame.initDefault(sampleRate, 1, sampleRate, 32);

            mp3File = new File(mp3Path);
            OutputStream output = new FileOutputStream(mp3File);
            encodeTask = new Mp3EncodeThread(lameBuffer, output, bufferSize);
            encodeTask.start();
            // AudioRecord notifies the encoder on the encoder's own handler every 160 recorded
            // frames.
            audioRecord.setRecordPositionUpdateListener(encodeTask, encodeTask.getHandler());
            audioRecord.setPositionNotificationPeriod(160);
        }
        return audioRecord;
    }
    
    public void stop() {
        // Timers are cleared even when already stopped, so a late call leaves nothing pending.
        handler.removeCallbacks(this.stopTask);
        handler.removeCallbacks(this.progressTask);
        if (state == 2) {
            return;
        }
        // Setting 2 ends the background read loop; this method does not wait for that loop to
        // exit.
        state = 2;
        LogFacade.info(TAG, "stopRecord");
        
        long millis =  System.currentTimeMillis() - recordStartTime;

        // With minSegmentMillis 1000, a 700 ms take reports error 7 and deletes both files.
        if (recordStartTime == 0 || millis < minSegmentMillis) {
            reportError(7, "record timeSegmentValue short");
        } else {
            if (audioFile == null) {
                reportError(1, "createAudioFile fail");
                return;
            }
            // Set before onFinish, so an error raised later by the record loop never reaches
            // onError.
            finished = true;
            if (callback != null) {
                if (millis > maxSegmentMillis) {
                    // postDelayed can run slightly late, so for example 60012 ms is reported as
                    // 60000.
                    millis  = maxSegmentMillis;
                }
                callback.onFinish(audioFile.getAbsolutePath(), (int)millis);
            }
        }
    }
    
    private void deleteFiles() {
        if (audioFile != null) {
            try{
                audioFile.delete();
            } catch (Exception e) {
                LogFacade.error(TAG, "ErrorCode:2, ErrorMsg:delete audio file failed:" + audioFile.getAbsolutePath());
            }
        }
        if (mp3File != null) {
            try{
                mp3File.delete();
            } catch (Exception e) {
                LogFacade.error(TAG, "ErrorCode:2, ErrorMsg:delete mp3 file failed:" + mp3File.getAbsolutePath());
            }
        }
    }
    
    private void reportRecorderError(int errorCode, AudioRecord audioRecord) {
        if (audioRecord != null) {
            reportError(errorCode, "audioRecord.getRecordingState():" + audioRecord.getRecordingState());
        }else {
            reportError(errorCode, "audioRecord null");
        }
    }
    
    private void reportError(int errorCode, String errorMsg) {
        LogFacade.error(TAG, "ErrorCode:" + errorCode + ", ErrorMsg:" + errorMsg);
        deleteFiles();
        if (callback != null && !finished) {
            // This is also called from the background loop; off the main thread the callback is
            // posted to handler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onError(errorCode, errorMsg);
            }else {
                handler.post(new ErrorCallbackTask(this, errorCode, errorMsg));
            }
        }
    }
    
    public void release() {
        deleteFiles();
        releaseRecorder();
    }
    
    /**
     * release() and the task cleanup both call this, and it is synchronized on the recorder.
     */
    private synchronized void releaseRecorder() {
        if (audioRecord != null) {
            audioRecord.release();
        }
    }
    
    private class RecordTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {
            return doRecord(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onRecordFinished(result);
        }

        protected String doRecord(Void... params) {
            LogFacade.info(TAG, "recordTask real started");
            audioFile = createAudioFile();
            if (audioFile != null) {
                LogFacade.info(TAG, "recordTask file created");
                try {
                    rawOutput = new FileOutputStream(audioFile);
                    bufferedOutput = new BufferedOutputStream(rawOutput);
                    dataOutput = new DataOutputStream(bufferedOutput);
                } catch (FileNotFoundException e) {
                    reportError(3, "audio file not found:" + audioFile.getAbsolutePath());
                    return null;
                }
            } else {
                reportError(1, "create audio file failed");
                return null;
            }

            try {
                audioRecord = initRecorder(mp3Path);
            } catch (IOException e) {
                reportError(4, "init audio recorder failed:" + audioFile.getAbsolutePath());
                return null;
            } catch (IllegalArgumentException e){
                reportError(8, "init audio recorder failed:" + audioFile.getAbsolutePath());
                return null;
            }
            try {
                audioRecord.startRecording();
                // State is checked again so a stop() that came during startup keeps the loop from
                // starting.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING &&
                        state == 0) {
                    state = 1;
                    recordStartTime = System.currentTimeMillis();
                    handler.postDelayed(stopTask, maxSegmentMillis);
                    handler.post(progressTask);
                    LogFacade.info(TAG, "record loop start");
                    int errorCount = 0;
                    // retry budget is shared by the whole recording
                    int trycount = 50;
                    while (state == 1) {
                        int len = audioRecord.read(pcmBuffer, 0, bufferSize);
                        if (len > 0) {
                            if (lameBuffer != null) {
                                int len2 = len;
                                int off = 0;
                                // A partial write to a full ring buffer is retried every 50 ms.
                                // The 50 retries allow about 2.5 s of waiting over the whole
                                // recording, and after that PCM goes only to the file.
                                while (len2 > 0 && trycount > 0 && state == 1) {
                                    int w = lameBuffer.write(pcmBuffer, len2, off);
                                    len2 = len2 - w;
                                    off = off + w;
                                    if (len2 > 0) {
                                        LogFacade.error(TAG, "Record write error trycount:" + trycount);
                                        Thread.sleep(50L);
                                        --trycount;
                                    }
                                }
                            }
                            // The PCM file receives every read buffer whether or not the encoder
                            // took it.
                            dataOutput.write(pcmBuffer, 0, len);
                        } else {
                            // errorCount is never reset, so the 10 failed reads need not be
                            // consecutive.
                            errorCount ++;
                            if (errorCount >= 10) {
                                reportRecorderError(8,audioRecord);
                                state = 2;
                                LogFacade.error(TAG, "audioRecord stoped" + " because errorCount >= 10");
                            }
                        }
                    }
                }else {
                    reportRecorderError(8,audioRecord);
                }
            } catch (IOException e) {
                reportError(5, "audio record io failed:" + audioFile.getAbsolutePath());
            } catch (IllegalStateException e) {
                reportRecorderError(8,audioRecord);
            } catch (InterruptedException ex) {
            }
            // The result is unused and is always null.
            return null;
        }
        
        protected void onRecordFinished(String result) {
            super.onPostExecute(result);
            LogFacade.error(TAG, "audioRecord stoped");
            // Only a recorder that is initialized and still recording is stopped, since
            // AudioRecord.stop throws IllegalStateException on an uninitialized one.
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED &&
                    audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            handler.removeCallbacks(AudioRecorder.this.stopTask);
            handler.removeCallbacks(AudioRecorder.this.progressTask);
            AudioRecorder.this.releaseRecorder();
            
            if (encodeTask != null) {
            	// Message code 1 goes to the encoder thread's handler once no more PCM will
            	// arrive.
            	Message.obtain(encodeTask.getHandler(), 1).sendToTarget();
            }
            
            closeStreams();
            LogFacade.error(TAG, "task finished, recordingState:" + state);
            // Set last, so start() cannot begin a new task until everything above has been
            // released.
            idle = true;
        }
    }

}
