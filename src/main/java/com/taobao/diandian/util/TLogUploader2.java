/*
 * Decides who may upload logs and schedules the upload. A device qualifies when its utdid appears
 * in a remote config string, and a user qualifies when their login nick does. upload and
 * uploadWithExtras only wrap the request in an UploadTask and hand it to a task runner. The static
 * tags, last-upload time and uploadedTypes map are shared with UploadTask, which reads and updates
 * them.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TLogUploader2
{
	public static int TYPE_DEBUG = 1;
	public static int TYPE_INFO = 2;
	public static int TYPE_WARN = 3;
	public static int TYPE_VERBOSE = 4;
	public static int TYPE_FORCE = 5;

	public static String defaultLogTag;
	public static String errorLogTag;
	/**
	 * Milliseconds since the epoch of the last upload, 0 before any upload; package-private so
	 * UploadTask can update it.
	 */
	static long lastUploadTime = 0L;

	/**
	 * Types already handled; UploadTask skips any nonzero type that is present here.
	 */
	public static Map<Integer, Boolean> uploadedTypes = new ConcurrentHashMap();

	/**
	 * Uses substring matching, so a utdid contained anywhere in the config value counts; an empty
	 * config or an empty utdid returns false.
	 */
	public static boolean isUploadDevice(Context context) {
		String values = OrangeConfigCenter.getInstance().getConfig("common_config", "upload_tlog");
		if (TextUtils.isEmpty(values))
			return false;
		String utdid = UTDevice.getUtdid(context);
		if (TextUtils.isEmpty(utdid))
			return false;
		return values.contains(utdid);
	}

	/**
	 * Same substring rule as isUploadDevice, applied to the login nick.
	 */
	public static boolean isUploadNick()
	{
		String values = OrangeConfigCenter.getInstance().getConfig("common_config", "upload_tlog_nick");
		if (TextUtils.isEmpty(values))
			return false;
		String nick = Login.getNick();
		if (TextUtils.isEmpty(nick)) {
			return false;
		}

		return values.contains(nick);
	}

	public static void upload(Context context, boolean force, int type)
	{
		uploadWithExtras(context, force, type, null);
	}

	public static void uploadWithExtras(Context context, boolean force, int type, Map<String, Object> extras)
	{
		com.taobao.android.task.a_2.a(new UploadTask(type, context, extras, force));
	}
}
