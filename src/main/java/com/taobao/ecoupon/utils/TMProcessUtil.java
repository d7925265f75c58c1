/*
 * Finds the name of the process this code runs in and tests it against a given name.
 * getCurrProcessName reads /proc/<pid>/cmdline first and, only when that yields nothing and a
 * Context is given, asks ActivityManager, whose answer is cached in the static processName field.
 * isInMainProcess compares against the package name, the default name of an app's main process.
 */
package com.taobao.ecoupon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public final class TMProcessUtil {
	public static transient IpChange $ipChange;
	public static final String ARM = "arm";
	public static final String UNSUPPORT = "unsupport";
	public static final String X86 = "x86";
	private static String processName;

	/**
	 * 获取当前进程名称
	 * @param context
	 */
	public static String getCurrProcessName(Context context) {
		// Each method hands the call to the static $ipChange hook when it is set and returns its
		// result instead.
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getCurrProcessName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		}
		String processName = getCurrentProcessNameViaLinuxFile();
		if (TextUtils.isEmpty(processName) && context != null) {
			processName = getCurrentProcessNameViaActivityManager(context);
		}
		return processName;
	}

	/**
	 * 通过linux的proc文件获得当前进程名
	 */
	private static String getCurrentProcessNameViaLinuxFile() {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getCurrentProcessNameViaLinuxFile.()Ljava/lang/String;", new Object[]{});
		}
		int pid = android.os.Process.myPid();
		String processName = null;
		String processPath = "/proc/" + pid + "/cmdline";
		// Only the first 1024 bytes of cmdline are read.
		byte[] bytes = new byte[1024];
		int reyLength = 0;
		FileInputStream fis = null;
		try {
			try {
				fis = new FileInputStream(processPath);
				// Open or read failures are caught below, leaving reyLength 0 and the result null;
				// read returns -1 on an empty file, which also yields null.
				reyLength = fis.read(bytes);
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		if (reyLength > 0) {
			processName = new String(bytes, 0, reyLength);
			// cmdline ends in NUL bytes, which trim removes because it strips characters at or
			// below U+0020.
			processName = processName.trim();
		}
		return processName;
	}

	/**
	 * 通过ActivityManager获取当前进程名
	 * @param context
	 */
	private static String getCurrentProcessNameViaActivityManager(Context context) {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getCurrentProcessNameViaActivityManager.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		}
		if (context == null) {
			return null;
		}
		// A name found earlier is reused; a failed lookup stores nothing, so it is retried on the
		// next call.
		if (processName != null) {
			return processName;
		}
		String currProcessName = null;
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (null == mActivityManager) {
			return currProcessName;
		}
		List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
		if (null == processList) {
			return currProcessName;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : processList) {
			if (null != appProcess && appProcess.pid == pid) {
				currProcessName = appProcess.processName;
				processName = currProcessName;
				break;
			}
		}
		return currProcessName;
	}

	/**
	 * 当前进程是否为主进程
	 * @param context
	 */
	public static boolean isInMainProcess(Context context){
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (Boolean) ipChange.ipc$dispatch("isInMainProcess.(Landroid/content/Context;)Z", new Object[]{context});
		}
		// Context must be non-null here, unlike in getCurrProcessName.
		String mainProcessName = context.getPackageName();
		return isInProcess(context, mainProcessName);
	}
	
	/**
	 * 是否在指定进程里
	 * @param context
	 * @param targetProcess
	 */
	public static boolean isInProcess(Context context,String targetProcess){
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (Boolean) ipChange.ipc$dispatch("isInProcess.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context,targetProcess});
		}
		String currentProcess = getCurrProcessName(context);
		// Comparison ignores case; a null target returns false, and a null current name makes
		// equalsIgnoreCase return false.
		return targetProcess != null ? targetProcess.equalsIgnoreCase(currentProcess) : false;
	}


}
