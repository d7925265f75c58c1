/*
 * Runs a Runnable on a background thread by wrapping it in an AsyncTask and calling execute(). A
 * null runnable is skipped.
 */
package com.briretec.splash.advertise.core;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public class TaskRunner {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static class RunnableTask extends AsyncTask<Void, Void, Void> {
		private final Runnable runnable;

		public RunnableTask(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (runnable != null) {
				runnable.run();
			}
			return null;
		}
	}

	public static void runAsync(Runnable runnable) {
		new RunnableTask(runnable).execute();
	}
}
