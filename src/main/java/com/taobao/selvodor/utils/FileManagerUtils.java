/*
 * Builds storage paths for the app's folder, preferring external storage when it is mounted and
 * otherwise the internal files directory, and appends tagged lines to a per-day log file under
 * that folder. getRootPath picks the base through checkMounted, getUserLogDirPath adds the UserLog
 * subfolder, and writeLog writes into that directory through one lazily opened shared stream.
 * Every method first checks $ipChange and, when it holds an IpChange, returns what ipc$dispatch
 * gives for its signature string instead of running its own body.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds paths under a folder named by GlobalConfig.appName and appends plain-text log
 * lines to a daily file in its UserLog subfolder.
 */
public class FileManagerUtils {

	private static final String ROOT_NAME = GlobalConfig.appName;

	private static final String LOG_NAME = "UserLog";

    /**
     * Opened by the first writeLog call that gets this far and reused by every later call, so it
     * stays bound to the file named for that first day.
     */
    private static PrintStream mStream = null;
    public static transient IpChange $ipChange;
	/**
	 * Reused by writeLog for each line's timestamp; its time is reset just before every write.
	 */
	public static Date date = new Date();

	/**
	 * Has a separator on both sides so a base directory can be prefixed directly, e.g.
	 * "/data/files" becomes "/data/files/" + appName + "/".
	 */
	private static final String ROOT_PATH = File.separator + ROOT_NAME + File.separator;

	private static final String LOG_PATH_NAME = File.separator + LOG_NAME + File.separator;

	private static boolean checkMounted() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("checkMounted.()Z", new Object[0])).booleanValue();
		}
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootPathOnSdcard() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getRootPathOnSdcard.()Ljava/lang/String;", new Object[0]);
		}
		File file = Environment.getExternalStorageDirectory();
		return file.getAbsolutePath() + ROOT_PATH;
	}

	public static String getRootPathOnPhone(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getRootPathOnPhone.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		}
		File file = context.getFilesDir();
		return file.getAbsolutePath() + ROOT_PATH;
	}

	public static String getRootPath(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getRootPath.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		}
		if (checkMounted()) {
			return getRootPathOnSdcard();
		}
		return getRootPathOnPhone(context);
	}
 
	public static String getUserLogDirPath(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange)
			return (String) ipChange
					.ipc$dispatch(
							"getUserLogDirPath.(Landroid/content/Context;)Ljava/lang/String;",
							new Object[] { context });

		// The root ends with a separator and LOG_PATH_NAME starts with one, giving two in a row,
		// which java.io.File collapses when it builds the directory.
		return getRootPath(context) + LOG_PATH_NAME;

	}

	public static void writeLog(String content) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("writeLog.(Ljava/lang/String;)V",
					new Object[] { content });
			return;
		}

		try {
			if (!GlobalConfig.enableTracking) {
				return;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nameString = sdf.format(new Date());
			String filepath = getUserLogDirPath(GlobalConfig.getApplication()
					.getApplicationContext());
			File dir = new File(filepath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File(filepath, nameString + "_log.txt");
			// createNewFile does nothing when the file already exists, so repeated calls on one
			// day keep appending to the same file.
			file.createNewFile();

			if (mStream == null) {
				mStream = new PrintStream(new FileOutputStream(file, true),
						true);
			}

			if (date == null) {
				date = new Date();
			}
			if (null != mStream) {
				date.setTime(System.currentTimeMillis());

				mStream.println("" + date.toLocaleString() + "\terror$\t"
						+ content);
			}
		} catch (Exception e) {
			// Any failure in path building or writing is only printed, so callers never get an
			// exception from logging.
			e.printStackTrace();
		}
	}

}
