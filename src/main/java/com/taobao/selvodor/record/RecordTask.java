/*
 * Runs one recording session on a TaskExecutor thread for AudioRecorder. It recreates the PCM
 * file, opens the stream chain and calls prepare if needed. It then starts AudioRecord, schedules
 * the max-duration stop and progress ticker, and loops reading into the file and the encoder ring
 * buffer until recording drops. Afterwards it releases AudioRecord and waits for the encoder
 * thread. Each failure maps to an error code for notifyError, and the finally block closes the
 * streams on every path after the stream setup.
 */
package com.taobao.selvodor.record;

import android.os.Message;

import com.taobao.android.task.TaskExecutor;
import com.taobao.diandian.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordTask extends TaskExecutor.NamedRunnable {
	final AudioRecorder recorder;
	RecordTask(AudioRecorder recorder, String name) {
		super(name);
		this.recorder = recorder;
	}
	@Override
	public void run() {
		// Any previous file at this path is deleted so each session starts empty.
		recorder.pcmFile = new File(recorder.pcmPath);
		if (recorder.pcmFile.exists()) {
			recorder.pcmFile.delete();
		}
		try {
			if (!recorder.pcmFile.getParentFile().exists()) {
				recorder.pcmFile.getParentFile().mkdirs();
			}
			recorder.pcmFile.createNewFile();
		} catch (IOException io) {
			recorder.notifyError(1,"create audio file failed:" + recorder.pcmFile.getAbsolutePath());
			return;
		}
		try {
			recorder.rawStream = new FileOutputStream(recorder.pcmFile);
			recorder.bufferedStream = new BufferedOutputStream(recorder.rawStream);
			recorder.dataStream = new DataOutputStream(recorder.bufferedStream);
		} catch (FileNotFoundException fe) {
			recorder.notifyError(3,"audio file not found:" + recorder.pcmFile.getAbsolutePath());
			recorder.closeStreams();
			return;
		}
		try {
			// audioRecord is set to null after release, so each new session prepares again,
			// including a new encoder when an MP3 path is set.
			if (recorder.audioRecord == null) {
				recorder.prepare(recorder.mp3Path);
			}
		} catch (IOException ie) {
			recorder.notifyError(4,"init audio recorder failed:" + recorder.pcmFile.getAbsolutePath());
			recorder.closeStreams();
			return;
		} catch(IllegalArgumentException e){
			recorder.notifyError(8,"init audio recorder failed:" + recorder.pcmFile.getAbsolutePath());
			recorder.closeStreams();
			return;
		}
		try {
			recorder.audioRecord.startRecording();
			// 3 is AudioRecord.RECORDSTATE_RECORDING; any other state means capture did not start.
			// The finally block still closes the streams on this return.
			if (recorder.audioRecord.getRecordingState() != 3) {
				recorder.notifyError(8,"audioRecord.getRecordingState():" + recorder.audioRecord.getRecordingState());
				return;
			}
			recorder.recording = true;
			recorder.startTime = System.currentTimeMillis();
			// StopRecordTask fires after maxDuration and calls stop, which clears recording and
			// ends this loop.
			recorder.handler.postDelayed(recorder.stopTask,recorder.maxDuration);
			recorder.handler.post(recorder.progressTask);
			int invalidReadCount = 0;
			// The retry budget is shared across the whole recording. Each retry sleeps 50 ms, so
			// at most 50 retries (2.5 s) are spent. Once it reaches zero, the inner loop no longer
			// runs and later reads go only to the PCM file.
			int writeTrycount = 50;
			while (recorder.recording) {
				int readlen = recorder.audioRecord.read(recorder.buffer,0,recorder.bufferSize);
				if (readlen > 0) {
					if (recorder.pcmBuffer != null) {
						int writeCount = readlen;
						int offset = 0;
						// Retry while the encoder's ring buffer is full, up to a shared retry budget
						while (writeCount > 0 && writeTrycount > 0) {
							int result = recorder.pcmBuffer.write(recorder.buffer,writeCount,offset);
							writeCount = writeCount - result;
							offset = offset + result;
							if (writeCount > 0) {
								LogUtil.error(AudioRecorder.TAG,"Record write error trycount:" + writeTrycount);
								Thread.sleep(50);
								writeTrycount--;
							}
						}
					}
					// Every successful read is written to the PCM file whether or not the ring
					// buffer accepted it.
					recorder.dataStream.write(recorder.buffer,0,readlen);
				} else {
					// Non-positive reads are counted over the whole session and not reset by good
					// reads. The tenth ends the loop with error 8 and cancels both scheduled
					// tasks.
					invalidReadCount++;
					if (invalidReadCount >= 10) {
						recorder.notifyError(8,"audioRecord.getRecordingState():" + recorder.audioRecord.getRecordingState());
						recorder.recording = false;
						recorder.handler.removeCallbacks(recorder.stopTask);
						recorder.handler.removeCallbacks(recorder.progressTask);
					}
				}
			}
			// After the loop the recorder is released and nulled. Message 1 is then sent to the
			// encoder's handler, and join blocks until the encoder thread ends.
			recorder.audioRecord.stop();
			recorder.audioRecord.release();
			recorder.audioRecord = null;
			if (recorder.encoder != null) {
				Message stopMsg = Message.obtain(recorder.encoder.getHandler(),1);
				stopMsg.sendToTarget();
				recorder.encoder.join();
			}
		} catch (IOException ie) {
			recorder.notifyError(5,"audio record io failed:" + recorder.pcmFile.getAbsolutePath());
		} catch(InterruptedException e){
			recorder.notifyError(6,"audio record io failed:" + recorder.mp3Path);
		} catch (IllegalStateException e){
			recorder.notifyError(8,"audioRecord.getRecordingState():" + recorder.audioRecord.getRecordingState());
		} finally {
			recorder.closeStreams();
		}
	}
}
