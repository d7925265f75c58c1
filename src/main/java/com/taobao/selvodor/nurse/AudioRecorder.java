/*
 * Records microphone audio to AAC (ADTS) files through one shared MediaRecorder, in segments tied
 * to an order id and an index. startRecord configures and starts the recorder, resetRecord reuses
 * the running recorder to begin the next segment in a new file, and stopRecord stops, releases and
 * forgets it. The state field blocks a second start while recording, and the path, order id and
 * index of the active segment are kept for the getters. Errors are caught and logged, and most are
 * also reported through monitoring and NurseMonitor, instead of being thrown.
 */
package com.taobao.selvodor.nurse;

import android.media.MediaRecorder;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.diandian.util.LogFacade;

public class AudioRecorder {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AudioRecorder instance = new AudioRecorder();// 单例

    /**
     * Null until the first start, and again after stopRecord or a failed start releases it;
     * resetRecord needs it non-null.
     */
    private MediaRecorder recorder;
    private String filePath;   // 音频文件路径
    private String orderId;    // 问诊单id
    /**
     * Segment index of the current recording; 0 when nothing is recording.
     */
    private long index;
    /**
     * Shared monitoring record: each error adds extensions to this same object before it is
     * logged.
     */
    private AHMLog monitor = new AHMLog("nurse", "audio_record", "mediaRecorder");

    /**
     * 记录当前状态，避免在已经开始录音的时候响应新的开始录音请求。
     * **/
    private int state = 0;

    public static AudioRecorder getInstance() {
        return instance;
    }

    /**
     * 启动录音器
     *
     *
     *
     * @param filePath 录音将被保存到指定路径上
     * @param orderId  录音所属的问诊单id
     * @return 是否开始录音成功
     */
    public boolean startRecord(String filePath, String orderId, long index) {

        // Refuses a new start while state is 1 and reports both the current and the requested
        // order id and index so the clash can be traced; the running recording is left untouched.
        if (state == 1) {
            LogFacade.error("MediaRecorderController", "录音器正在录音");
            monitor.addExtension("curOrderId", this.orderId);
            monitor.addExtension("newOrderId", orderId);
            monitor.addExtension("curIndex", ""+this.index);
            monitor.addExtension("newIndex", ""+index);
            monitor.addExtension("mediaRecorder", "startRecord");
            AHMonitor.log(monitor);
            NurseMonitor.getInstance().reportRecordError("录音器正在录音,无法开始新的录音");
            return false;
        }

        try {
            // Reuses a surviving instance; a fresh MediaRecorder is only made on first use or
            // after a release.
            if (recorder == null) {
                recorder = new MediaRecorder();
            }

            // MediaRecorder needs this order: audio source, then output format, then encoder, with
            // encoder settings and the output file set before prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // Uses the first sampling rate the recorder accepts; the bit rate is fixed at 64000
            // bps whichever rate is picked.
            int sampleRate = pickSampleRate();
            LogFacade.warn("MediaRecorderController", "startRecording 设置采样率: " + sampleRate + ", 编码比特率: " + 64000);
            recorder.setAudioEncodingBitRate(64000);
            // 设置录音输出到文件
            setOutputInfo(filePath, orderId, index);

            // 更新录音器状态
            recorder.prepare();
            // state becomes 1 only after start returns, so an exception in prepare or start leaves
            // the guard open for a retry.
            recorder.start();
            state = 1;
            LogFacade.warn("MediaRecorderController", "startRecording 开始录音，文件保存至: " + filePath + ", orderId: " + orderId + ", index: " + index);
            return true;
        } catch (Exception e) {
            // After a failed start the recorder is stopped, released and cleared so the next
            // startRecord builds a new one; errors during this cleanup are only logged.
            state = 0;
            monitor.addExtension("mediaRecorder", "startRecord_exception:"+e.getMessage());
            AHMonitor.log(monitor);
            LogFacade.errorWithThrowable("MediaRecorderController", "startRecording 录音初始化失败", e);
            NurseMonitor.getInstance().reportRecordError("startRecord_exception:"+e.getMessage());

            try {
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                }
            } catch (Exception ex) {
                LogFacade.errorWithThrowable("MediaRecorderController", "startRecord 释放 MediaRecorder 失败", ex);
            }
            return false;
        }
    }

    /**
     * 设置音频输出采样率
     */
    private int pickSampleRate() {
        // Tries 16000 Hz, then 22050 Hz, then 44100 Hz, and moves on only when the setter throws
        // IllegalArgumentException; reaching 44100 is also logged to monitoring. An exception from
        // the last attempt is not caught here and reaches the caller's catch block. Example: a
        // device that rejects 16000 but accepts 22050 returns 22050 with no monitoring entry.
        try {
            recorder.setAudioSamplingRate(16000);
            return 16000;
        } catch (IllegalArgumentException e) {
            try {
                recorder.setAudioSamplingRate(22050);
                return 22050;
            } catch (IllegalArgumentException ex) {
                monitor.addExtension("mediaRecorder", "setAudioSamplingRate_44100");
                AHMonitor.log(monitor);
                recorder.setAudioSamplingRate(44100);
                return 44100;
            }
        }
    }

    /**
     * Starts the next segment without releasing the recorder. reset returns it to its initial
     * state, so source, format, encoder, rate, bit rate and the new output file must all be set
     * again before prepare and start. Requires a recorder left by a successful startRecord; with
     * none it only reports an error. On failure state drops to 0 but the recorder is kept.
     */
    public void resetRecord(String filePath, String orderId, long index) {
        LogFacade.warn("MediaRecorderController", "resetRecord filePath:"+filePath + ", orderId:"+orderId + ", index:"+index);
        if (recorder == null){
            monitor.addExtension("mediaRecorder", "resetRecord_null");
            AHMonitor.log(monitor);
            LogFacade.error("MediaRecorderController", "录音器为空");
            NurseMonitor.getInstance().reportRecordError("录音器为空");
            return;
        }

        try {
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The chosen rate is neither logged nor used here, unlike in startRecord.
            pickSampleRate();
            recorder.setAudioEncodingBitRate(64000);
            // 设置录音输出到新文件
            setOutputInfo(filePath, orderId, index);

            recorder.prepare();
            recorder.start();
            state = 1;
            LogFacade.warn("MediaRecorderController", "resetRecord 开始新的分片录音，文件保存至: " + filePath + ", orderId: " + orderId + ", index: " + index);
        } catch (Exception e) {
            state = 0;
            monitor.addExtension("mediaRecorder", "resetRecord_exception:"+e.getMessage());
            AHMonitor.log(monitor);
            LogFacade.errorWithThrowable("MediaRecorderController", "resetRecord 重置录音器失败", e);
            NurseMonitor.getInstance().reportRecordError("resetRecord_exception:"+e.getMessage());
        }
    }

    /**
     * The path, order id and index are stored only after setOutputFile returns, so if it throws
     * the fields still describe the previous segment.
     */
    private void setOutputInfo(String path, String orderId, long idx) {
        if (recorder == null) {
            LogFacade.error("MediaRecorderController", "setOutputInfo 录音器为空");
            return ;
        }

        recorder.setOutputFile(path);

        this.filePath = path;
        this.orderId = orderId;
        this.index = idx;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The primitive index is boxed, so this never returns null; it is 0 when idle.
     */
    public Long getIndex() {
        return index;
    }

    /**
     * A failing stop is reported, but release is still attempted in the finally block, and
     * clearState runs in every case, even with no recorder, so a following startRecord always
     * passes the state guard.
     */
    public void stopRecord() {
        LogFacade.warn("MediaRecorderController", "stopRecord 录音停止，文件: " + filePath);

        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                monitor.addExtension("mediaRecorder", "stopRecord_exception:"+e.getMessage());
                AHMonitor.log(monitor);
                LogFacade.errorWithThrowable("MediaRecorderController", "停止录音时出错", e);
                NurseMonitor.getInstance().reportRecordError("stopRecord_exception:"+e.getMessage());
            } finally {
                try {
                    recorder.release();
                    recorder = null;
                } catch (Exception er) {
                    monitor.addExtension("mediaRecorder", "stopRecord_finally_exception:"+er.getMessage());
                    AHMonitor.log(monitor);
                    LogFacade.errorWithThrowable("MediaRecorderController", "释放录音器时出错", er);
                    NurseMonitor.getInstance().reportRecordError("stopRecord_release_exception:" + er.getMessage());
                }
            }
        }
        clearState();
    }

    /**
     * Returns to idle: state 0 and no active file, order or index.
     */
    private void clearState() {
        filePath = null;
        orderId = null;
        index = 0;
        state = 0;
    }
}
