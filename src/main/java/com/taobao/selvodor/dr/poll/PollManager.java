/*
 * Keeps a process-wide list of poll tasks and drops each one once it reports finished. Adding to
 * an empty list starts a main-looper message loop. Each message of type 1 reposts itself after
 * 1000 ms and then calls isFinished on every task, so tasks are checked on the main thread about
 * once a second. Removing the last task through removeTask clears the pending messages, which
 * stops the loop.
 */
package com.taobao.selvodor.dr.poll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用Handler实现对列表定时轮询
 */
public class PollManager {

	private PollHandler handler;

	private List<PollTask> tasks = new ArrayList<PollTask>();

	private static class InstanceHolder {
		public static final PollManager instance = new PollManager();
	}

	private PollManager() {

	}

	public static PollManager getInstance() {
		return InstanceHolder.instance;
	}

	public interface PollTask {
		boolean isFinished();
	}

	private void removeFinished() {
		if (tasks != null) {
			Iterator<PollTask> iterator = tasks.iterator();
			while (iterator.hasNext()) {
				PollTask task = iterator.next();
				if (task != null && task.isFinished()) {
					iterator.remove();
				}
			}
		}
	}

	public void addTask(PollTask task) {
		if (tasks == null) {
			tasks = new ArrayList<PollTask>();
		}
		if (handler == null) {
			handler = new PollHandler(Looper.getMainLooper());
		}
		// This is checked before the add, so only the first task into an empty list sends the
		// starting message.
		if (tasks.size() == 0) {
			handler.sendEmptyMessage(1);
		}
		if (!tasks.contains(task)) {
			tasks.add(task);
		}
	}

	public void removeTask(PollTask task) {
		if (tasks != null) {
			Iterator<PollTask> iterator = tasks.iterator();
			while (iterator.hasNext()) {
				PollTask t = iterator.next();
				if (t != null && t.equals(task)) {
					iterator.remove();
					break;
				}
			}
		}

		if (tasks == null || tasks.size() == 0) {
			if (null != handler) {
				handler.removeCallbacksAndMessages(null);
			}
		}
	}

	private class PollHandler extends Handler {
		public PollHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				handler.sendEmptyMessageDelayed(1, 1000);
				removeFinished();
			}
		}
	}
}
