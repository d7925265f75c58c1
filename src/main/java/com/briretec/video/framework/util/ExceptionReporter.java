/*
 * Logs reported throwables to Logcat under the tag ExceptionHandler, silent ones at debug level
 * and fatal ones at error level. Logging happens only while the listener field is null, and no
 * method in this class assigns it.
 */
package com.briretec.video.framework.util;

import android.util.Log;

public class ExceptionReporter {

	private static ExceptionListener listener;

	public static final void reportSilent(Throwable e) {
		if(listener == null) {
			Log.d("ExceptionHandler", "processSilentException: ", e);
		}
	}
	
	public static final void reportFatal(Throwable e) {
		if(listener == null) {
			Log.e("ExceptionHandler", "processFatalException: ", e);
		}
	}
	
	public interface ExceptionListener {
	}
}
