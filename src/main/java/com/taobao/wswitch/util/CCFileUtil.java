/*
 * Resolves and caches, per app key and environment mode, the absolute path of a private app
 * directory. It also saves configuration content through ConfigStoreManager in the
 * "ConfigCenterStore" store. getFilePath reads pathMap first and falls back to foldInit, which
 * creates the directory and fills the map.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.ConfigStoreManager;

/**
 * 本地文件读取、存储的工具方法
 */
public class CCFileUtil {
	public static transient IpChange $ipChange;

	/**
	 * Keyed by getPathMapKey, which is appKey plus "_" plus the environment mode, so each
	 * environment gets its own entry and directory; values are absolute paths.
	 */
	private static Map<String, String> pathMap = new ConcurrentHashMap<String, String>();

	/**
	 * 获取文件存储路径
	 */
	public static String getFilePath(Context ctx, String appKey) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getFilePath.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[] { ctx, appKey });
		}

		String pathMapKey = getPathMapKey(appKey);
		String path = pathMap.get(pathMapKey);
		// A miss runs the synchronized foldInit, then the map is read again. Concurrent callers
		// may each run foldInit, but they put the same path.
		if (StringUtils.isEmpty(path)) {
			foldInit(ctx, appKey);
		}

		path = pathMap.get(pathMapKey);
		if (StringUtils.isEmpty(path)) {
			// Reached when ctx is null or appKey is empty, because foldInit then stores nothing.
			return null;
		}
		return path;
	}

	/**
	 * 根据Context初始化文件夹
	 */
	private synchronized static void foldInit(Context ctx, String appKey) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("foldInit.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { ctx, appKey });
			return;
		}

		if (ctx == null || StringUtils.isEmpty(appKey)) {
			return;
		}

		// 在app的安装目录下创建一个文件夹
		StringBuilder dirBuilder = new StringBuilder("wswitch3");
		dirBuilder.append("_").append(appKey);
		// For appKey "12345" the name becomes "wswitch3_12345_<mode>", and Context.getDir places
		// the directory under the app's data folder with an "app_" prefix.
		dirBuilder.append("_").append(EntityHelper.getEnvModeStr());
		// getDir创建,路径在data/data/<package name>/app_name/目录下
		File dir = ctx.getDir(dirBuilder.toString(), Context.MODE_PRIVATE);
		// getDir normally creates the directory already; mkdirs covers the case where it still
		// does not exist.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		pathMap.put(getPathMapKey(appKey), dir.getAbsolutePath());
	}

	/**
	 * 通过ConfigStoreManager保存配置内容
	 */
	public static boolean save(Context ctx, String appKey, String groupName, String content) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("save.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { ctx, appKey, groupName, content });
		}
		// version is passed as null, so the store key depends only on appKey and groupName. The
		// method returns whatever saveConfigItem reports.
		String key = EntityHelper.getConfigKey(appKey, groupName, null);
		return ConfigStoreManager.getInstance().saveConfigItem(ctx, "ConfigCenterStore", null, key, content);
	}

	private static String getPathMapKey(String appKey) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getPathMapKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { appKey });
		}
		StringBuilder sb = new StringBuilder(appKey);
		sb.append("_").append(EntityHelper.getEnvModeStr());
		return sb.toString();
	}
}
