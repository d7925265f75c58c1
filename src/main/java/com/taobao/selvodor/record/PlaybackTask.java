/*
 * Streams a PCM file into an AudioTrack on a TaskExecutor thread for AudioPlayer. It opens the
 * file, starts the track, records the start time for the progress ticker, then copies buffer-sized
 * chunks until the player's playing flag drops. I/O failures go to the player's notifyError with
 * code 1 for a missing file or 2 for other errors.
 */
package com.taobao.selvodor.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.taobao.android.task.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class PlaybackTask extends TaskExecutor.NamedRunnable {
	final AudioPlayer player;
	PlaybackTask(AudioPlayer player, String name) {
		super(name);
		this.player = player;
	}
	@Override
	public void run() {
		player.file = new File(player.path);
		// The buffer size and track format are hard-coded to 11025 Hz mono 16-bit, matching
		// AudioRecorder's capture settings.
		int minsize = AudioTrack.getMinBufferSize(11025,
			AudioFormat.CHANNEL_OUT_MONO,
			AudioFormat.ENCODING_PCM_16BIT);
		byte[] buffer = new byte[minsize];
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(player.file)));
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
				11025,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				minsize,
				AudioTrack.MODE_STREAM);
			track.play();
			player.startTime = System.currentTimeMillis();
			player.handler.post(player.progressTask);
			// Each pass fills the buffer one byte at a time until no bytes are available or the
			// buffer is full. Once the stream reports nothing left, player.stop clears playing and
			// the loop exits after this write. An outside stop ends the loop the same way.
			while (player.playing) {
				int i = 0;
				while (dis.available() > 0 && i < buffer.length) {
					buffer[i] = dis.readByte();
					i++;
				}
				track.write(buffer, 0, i);
				if (dis.available() <= 0) {
					player.stop();
				}
			}
			track.stop();
			track.release();
		} catch(FileNotFoundException fe) {
			player.notifyError(1, "audio file not found:" + player.file.getAbsolutePath());
		} catch(IOException io) {
			player.notifyError(2, "audio play io failed:" +  player.file.getAbsolutePath());
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
}
