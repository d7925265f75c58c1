/*
 * Static logging facade that forwards to a replaceable LogService, which starts as a
 * LogServiceAdapter. Every method does nothing while the logger is null. The short methods call a
 * few WithSeq methods, which format an optional sequence prefix with the messages before
 * delegating. The level sent is set by the call chain: debug goes to verbose, info to debug, warn
 * to info, verbose to warning, and error to error.
 */
package com.taobao.diandian.util;

import com.briretec.client.service.spi.LogService;
import com.briretec.client.service.spi.LogServiceAdapter;

public class LogFacade
{
	private static LogService logger = new LogServiceAdapter();

	/**
	 * Passing null silences every method, because each one checks logger before using it.
	 */
	public static void setLogger(LogService logService)
	{
		logger = logService;
	}

	public static void debug(String tag, String msg) {
		if (logger != null) {
			logger.verbose(tag, msg);
		}
	}

	public static void info(String tag, String msg)
	{
		debugWithSeq(tag, null, msg);
	}

	/**
	 * Concatenates with no separator: ("a", "b") logs "ab".
	 */
	public static void info(String tag, String msg, String more) {
		info(tag, msg + more);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logd(String tag, String msg) {
		debug(tag, msg);
	}

	public static void debugWithSeq(String tag, String seq, String msg) {
		if (logger != null) {
			logger.debug(tag, formatMessage(seq, new String[] { msg }));
		}
	}

	/**
	 * Logs the joined messages at the logger's debug level and returns nothing.
	 */
	public static void buildMessage(String tag, String seq, String... msgs) {
		if (logger != null) {
			logger.debug(tag, formatMessage(seq, msgs));
		}
	}

	public static void warn(String tag, String msg)
	{
		infoWithSeq(tag, null, msg);
	}

	public static void infoWithSeq(String tag, String seq, String msg) {
		if (logger != null) {
			logger.info(tag, formatMessage(seq, new String[] { msg }));
		}
	}

	public static void infoWithSeqs(String tag, String seq, String... msgs) {
		if (logger != null) {
			logger.info(tag, formatMessage(seq, msgs));
		}
	}

	/**
	 * The throwable is appended through its toString, so no stack trace is logged, and the message
	 * goes out at info level through warn.
	 */
	public static void w(String tag, String msg, Throwable t) {
		warn(tag, msg + t);
	}

	public static void verbose(String tag, String msg)
	{
		warnWithSeq(tag, null, msg);
	}

	public static void warnWithSeq(String tag, String seq, String msg) {
		if (logger != null) {
			logger.warning(tag, formatMessage(seq, new String[] { msg }));
		}
	}

	public static void error(String tag, String msg)
	{
		verboseWithSeq(tag, null, msg);
	}

	public static void verboseWithSeq(String tag, String seq, String msg) {
		if (logger != null) {
			logger.error(tag, formatMessage(seq, new String[] { msg }));
		}
	}

	public static void e(String tag, String msg) {
		error(tag, msg);
	}

	/**
	 * Both this overload and exception send the throwable to logException, with no seq.
	 */
	public static void error(String tag, String msg, Throwable t) {
		errorWithThrowable(tag, msg, t);
	}

	public static void exception(String tag, String msg, Throwable t) {
		errorWithThrowable(tag, msg, t);
	}

	public static void errorWithThrowable(String tag, String msg, Throwable t)
	{
		errorWithThrowableSeq(tag, null, msg, t);
	}

	public static void errorWithThrowableSeq(String tag, String seq, String msg, Throwable t) {
		if (logger != null) {
			logger.logException(tag, formatMessage(seq, new String[] { msg }), t);
		}
	}

	/**
	 * Builds "[seq:S]|" when seq is non-null, then the messages joined by commas; seq "7" with
	 * {"a","b"} gives "[seq:7]|a,b". Null entries append as "null", and a null array leaves only
	 * the prefix.
	 */
	private static String formatMessage(String seq, String[] msgs) {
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
