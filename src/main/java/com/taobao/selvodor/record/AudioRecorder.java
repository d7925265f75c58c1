/*
 * Records microphone PCM to a file and, when an MP3 path is given, also feeds the samples to an
 * MP3 encoder thread. start queues a RecordTask that creates the file, calls prepare once and
 * reads until the recording flag drops. The handler, bound to the constructing thread, runs the
 * max-duration StopRecordTask and the progress ticker. stop ends the read loop and reports
 * onFinish or a short-recording error. Errors delete the output files and reach the listener on
 * the main thread.
 */
package com.taobao.selvodor.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.selvodor.mp3.Mp3EncodeThread;
import com.taobao.selvodor.mp3.PCMFormat;
import com.taobao.selvodor.mp3.RingBuffer;
import com.taobao.selvodor.mp3.SimpleLame;
import com.taobao.android.task.Priority;
import com.taobao.android.task.TaskExecutor;
import com.taobao.diandian.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioRecorder {

	static final String TAG = "e";
	private final long minDuration;
	RingBuffer pcmBuffer;
	AudioRecord audioRecord;
	int bufferSize;
	byte[] buffer;
	final RecorderListener listener;
	Mp3EncodeThread encoder;
	File pcmFile;
	private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	private PCMFormat format = PCMFormat.PCM_16BIT;
	final long maxDuration;
	final long progressInterval;
	boolean recording = false;
	long startTime = 0;
	/**
	 * Must match the 11025 Hz mono 16-bit format that PlaybackTask assumes when reading the PCM
	 * file back.
	 */
	private int sampleRate = 11025;
	OutputStream rawStream = null;
	BufferedOutputStream bufferedStream = null;
	DataOutputStream dataStream = null;
	Runnable stopTask = new StopRecordTask(this);
	Runnable progressTask = new RecordProgressTicker(this);
	Handler handler = new Handler();
	String pcmPath;
	String mp3Path;
	private File mp3File;

	public AudioRecorder(RecorderListener listener, long maxInterval, long minInterval, long progressInterval, String pcmPathPar, String mp3PathPar) {
		this.listener = listener;
		this.maxDuration = maxInterval;
		this.minDuration = minInterval;
		this.progressInterval = progressInterval;
		this.pcmPath = pcmPathPar;
		this.mp3Path = mp3PathPar;
	}
	public void start() {
		TaskExecutor.execute(new RecordTask(this, "AudioRecorder"), Priority.BG_TOP);
	}
	static {
		// Loads the native library behind the SimpleLame calls in prepare.
		System.loadLibrary("mp3lame");
	}
	/**
	 * Closes the streams from outermost to innermost; close failures are ignored so every stream
	 * gets a close attempt.
	 */
	final void closeStreams() {
		if (dataStream != null) {
			try {
				dataStream.close();
			} catch (IOException ignore) {
			}
		}
		if (bufferedStream != null) {
			try {
				bufferedStream.close();
			} catch (IOException ignore) {
			}
		}
		if (rawStream != null) {
			try {
				rawStream.close();
			} catch (IOException ignore) {
			}
		}
	}
	/**
	 * Sizes the read buffer from the device minimum rounded up to whole 160-frame periods. For
	 * example, if minBufferSize / bytesPerFrame is 450 frames, 450 % 160 = 130, so 30 frames are
	 * added to get 480. The buffer is then 480 * bytesPerFrame bytes.
	 */
	final void prepare(String mp3Path) throws IOException,IllegalArgumentException {
		int bytesPerFrame = format.getBytesPerFrame();
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,channelConfig,format.getAudioFormat());
		int frameSize = minBufferSize / bytesPerFrame;
		// Round the frame count up to a multiple of the 160-frame notification period
		if (frameSize % 160 != 0) {
			frameSize += (160 - frameSize % 160);
			LogUtil.debugTagged(TAG,"Frame size: " + frameSize);
		}
		bufferSize = frameSize * bytesPerFrame;
		buffer = new byte[bufferSize];
		audioRecord = new AudioRecord(AudioSource.MIC,sampleRate,channelConfig,format.getAudioFormat(),bufferSize);
		// MP3 work is set up only for a non-empty path. The ring buffer holds 20 reads' worth of
		// PCM, and the encoder is registered to get position callbacks every 160 frames on its own
		// handler.
		if (!TextUtils.isEmpty(mp3Path)) {
			pcmBuffer = new RingBuffer(bufferSize * 20);
			SimpleLame.initDefault(sampleRate,1,sampleRate,32);
			this.mp3File = new File(mp3Path);
			encoder = new Mp3EncodeThread(pcmBuffer,new FileOutputStream(mp3File),bufferSize);
			encoder.start();
			audioRecord.setRecordPositionUpdateListener(encoder,encoder.getHandler());
			audioRecord.setPositionNotificationPeriod(160);
		}
	}
	/**
	 * Called by the caller or by StopRecordTask once maxDuration passes. Clearing recording ends
	 * RecordTask's loop. A run shorter than minDuration gives error 7 and deletes the files.
	 * Otherwise onFinish gets the PCM path and the duration in milliseconds.
	 */
	public void stop() {
		handler.removeCallbacks(stopTask);
		handler.removeCallbacks(progressTask);
		if (!recording) {
			return;
		}
		recording = false;
		long duration = System.currentTimeMillis() - startTime;
		if (duration < minDuration) {
			notifyError(7,"record timeSegmentValue short");
			return;
		}
		if (pcmFile == null) {
			notifyError(1,"createAudioFile fail");
			return;
		}
		if (listener != null) {
			listener.onFinish(pcmFile.getAbsolutePath(),(int) duration);
		}
	}

	private void deleteFiles() {
		if (pcmFile != null) {
			try {
				pcmFile.delete();
			} catch (Exception e) {
				LogUtil.error(TAG, "ErrorCode:2, ErrorMsg:delete audio file failed:" +  pcmFile.getAbsolutePath());
			}
		}
		if(mp3File != null){
			try {
				mp3File.delete();
			} catch (Exception e) {
				LogUtil.error(TAG, "ErrorCode:2, ErrorMsg:delete mp3 file failed:" +  mp3File.getAbsolutePath());
			}
		}
	}

	/**
	 * Deletes both output files before reporting. The listener is called directly on the main
	 * thread; any other thread hands the call to the handler through ErrorNotifyTask.
	 */
	final void notifyError(int errorCode, String errorMsg) {
		LogUtil.error(TAG, "ErrorCode:" + errorCode + ", ErrorMsg:" + errorMsg);
		deleteFiles();

		if (listener != null) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				listener.onError(errorCode, errorMsg);
			} else {
				handler.post(new ErrorNotifyTask(this, errorCode, errorMsg));
			}
		}
	}

	/**
	 * Only deletes the PCM and MP3 files; it does not change recording or the scheduled tasks.
	 */
	public void cancel() {
		deleteFiles();
	}
	public interface RecorderListener {
		/**
		 * Progress and onFinish length are both milliseconds since recording started.
		 */
		void onProgress(int progress);
		void onFinish(String filePath, int length);
		void onError(int errorCode, String errorMsg);
	}
}
