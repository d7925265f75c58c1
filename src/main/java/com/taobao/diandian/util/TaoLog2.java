/*
 * Static logger that sends each message to the TLog adapter, with the tag prefixed by "TaoLog.",
 * or, when TLog is off and printing is on, to Android's Log with the bare tag. With both flags
 * off, messages are dropped. Each level has a WithSeq form that formats an optional sequence
 * prefix with the message, and the other methods delegate to these. The flags start as TLog on and
 * printing off; their setters change them and log the new value to Android's Log.
 */
package com.taobao.diandian.util;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class TaoLog2
{
	private static boolean tLogEnabled=true;
	private static boolean printEnabled=false;
	private static String motuTag="motuLog";
	private static String clientTag="clientLog";

	/**
	 * Has an effect only while tLogEnabled is false, because TLog is chosen whenever it is on.
	 */
	public static void setPrintLog(boolean enabled)
	{
		printEnabled = enabled;
		Log.d("TLog.TaoLog", "[setPrintLog] printLog=" + printEnabled);
	}

	public static void setTLogEnabled(boolean enabled)
	{
		tLogEnabled = enabled;
		Log.d("TLog.TaoLog", "[setTLogEnabled] tLogEnabled=" + tLogEnabled);
	}

	public static void debug(String tag, String msg)
	{
		debugWithSeq(tag, null, msg);
	}

	/**
	 * Checks TLog first, so with both flags true the output goes only to TLog.
	 */
	public static void debugWithSeq(String tag, String seq, String msg) {
		if (tLogEnabled)
			AdapterForTLog.logd("TaoLog." + tag, formatMessage(seq, new String[] { msg }));
		else if (printEnabled)
			Log.d(tag, formatMessage(seq, new String[] { msg }));
	}

	/**
	 * Behaves like debug: debugTaggedWithSeq has the same body as debugWithSeq.
	 */
	public static void debugTagged(String tag, String msg)
	{
		debugTaggedWithSeq(tag, null, msg);
	}

	public static void debugTaggedWithSeq(String tag, String seq, String msg) {
		if (tLogEnabled)
			AdapterForTLog.logd("TaoLog." + tag, formatMessage(seq, new String[] { msg }));
		else if (printEnabled)
			Log.d(tag, formatMessage(seq, new String[] { msg }));
	}

	public static void info(String tag, String msg)
	{
		infoWithSeq(tag, null, msg);
	}

	/**
	 * Same as info; both call infoWithSeq.
	 */
	public static void infoTagged(String tag, String msg)
	{
		infoWithSeq(tag, null, msg);
	}

	public static void infoWithSeq(String tag, String seq, String msg) {
		if (tLogEnabled)
			AdapterForTLog.logi("TaoLog." + tag, formatMessage(seq, new String[] { msg }));
		else if (printEnabled)
			Log.i(tag, formatMessage(seq, new String[] { msg }));
	}

	public static void warn(String tag, String msg)
	{
		warnWithSeq(tag, null, msg);
	}

	public static void warnWithSeq(String tag, String seq, String msg) {
		if (tLogEnabled)
			AdapterForTLog.logw("TaoLog." + tag, formatMessage(seq, new String[] { msg }));
		else if (printEnabled)
			Log.w(tag, formatMessage(seq, new String[] { msg }));
	}

	public static void error(String tag, String msg)
	{
		errorWithSeq(tag, null, msg);
	}

	public static void errorWithSeq(String tag, String seq, String msg) {
		if (tLogEnabled)
			AdapterForTLog.loge("TaoLog." + tag, formatMessage(seq, new String[] { msg }));
		else if (printEnabled)
			Log.e(tag, formatMessage(seq, new String[] { msg }));
	}

	public static void errorWithThrowable(String tag, String msg, Throwable t)
	{
		errorWithThrowableSeq(tag, null, msg, t);
	}

	/**
	 * The throwable is passed to both outputs, so its stack trace is kept, unlike the plain error
	 * path.
	 */
	public static void errorWithThrowableSeq(String tag, String seq, String msg, Throwable t) {
		if (tLogEnabled)
			AdapterForTLog.loge("TaoLog." + tag, formatMessage(seq, new String[] { msg }), t);
		else if (printEnabled)
			Log.e(tag, formatMessage(seq, new String[] { msg }), t);
	}

	/**
	 * v maps to debug, since there is no verbose level here.
	 */
	public static void v(String tag, String msg) {
		debug(tag, msg);
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void w(String tag, String msg) {
		warn(tag, msg);
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}

	/**
	 * Seq "x1" with {"m"} gives "[seq:x1]|m"; with no seq the result is just "m", and several
	 * messages are joined by commas.
	 */
	private static String formatMessage(String seq, String[] msgs)
	{
		StringBuilder sb = new StringBuilder();
		if (seq != null) {
			sb.append("[seq:").append(seq).append("]|");
		}

		if (msgs != null) {
			for (int i = 0; i < msgs.length; i++) {
				sb.append(msgs[i]);
				if (i < msgs.length - 1) {
					sb.append(",");
				}
			}
		}

		return sb.toString();
	}
}
