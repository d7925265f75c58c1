/*
 * Reads and writes two int values and three booleans in the SharedPreferences file named by
 * TaskEnv.getPrefsName(), with keys and defaults supplied by TaskEnv. Writers only stage values on
 * a caller-supplied editor, so nothing is persisted until the caller commits or applies it.
 * Readers fall back to the TaskEnv default, or to false, when no application context is set.
 */
package com.taobao.android.f;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.android.task.TaskEnv;

public class SettingsStore {
    /**
     * 将整数型配置写入，过滤非法值
     * @param editor 编辑器
     * @param value 待写入的整数型字符串值
     */
    public static void putPositiveInt(SharedPreferences.Editor editor, String value) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, and that
        // propagates to the caller; zero and negatives are dropped, so a value of "0" leaves the
        // previously stored timeout in place.
        int intValue = Integer.parseInt(value);
        if (intValue <= 0) {
            return;
        }
        editor.putInt(TaskEnv.getTimeoutKey(), intValue);
    }

    /**
     * 获取整数型配置项值
     * @return 整数型配置项值
     */
    public static int getIntSetting() {
        // Without a context the default is returned; with one, a missing key also yields
        // TaskEnv.getDefaultTimeout().
        if (TaskEnv.getAppContext() != null) {
            SharedPreferences sp = TaskEnv.getAppContext().getSharedPreferences(TaskEnv.getPrefsName(), Context.MODE_PRIVATE);
            return sp.getInt(TaskEnv.getTimeoutKey(), TaskEnv.getDefaultTimeout());
        }
        return TaskEnv.getDefaultTimeout();
    }

    /**
     * 设置第一个布尔配置项
     * @param editor 编辑器
     * @param value 布尔配置项的字符串值
     */
    public static void putFlagOne(SharedPreferences.Editor editor, String value) {
        // Boolean.parseBoolean returns true only for "true" in any letter case, so null, "1" or
        // "yes" all write false; unlike the int writers, nothing is skipped.
        boolean flag = Boolean.parseBoolean(value);
        editor.putBoolean(TaskEnv.getTaskInfoUploadKey(), flag);
    }

    /**
     * 获取第一个布尔配置项的值
     * @return 第一个布尔配置项的值
     */
    public static boolean getFlagOne() {
        if (TaskEnv.getAppContext() != null) {
            return TaskEnv.getAppContext()
                    .getSharedPreferences(TaskEnv.getPrefsName(), Context.MODE_PRIVATE)
                    .getBoolean(TaskEnv.getTaskInfoUploadKey(), false);
        }
        return false;
    }

    /**
     * 设置第二个布尔配置项
     * @param editor 编辑器
     * @param value 布尔配置项的字符串值
     */
    public static void putFlagTwo(SharedPreferences.Editor editor, String value) {
        boolean flag = Boolean.parseBoolean(value);
        editor.putBoolean(TaskEnv.getMonitorSwitchKey(), flag);
    }

    /**
     * 获取第二个布尔配置项的值
     * @return 第二个布尔配置项的值
     */
    public static boolean getFlagTwo() {
        if (TaskEnv.getAppContext() != null) {
            return TaskEnv.getAppContext()
                    .getSharedPreferences(TaskEnv.getPrefsName(), Context.MODE_PRIVATE)
                    .getBoolean(TaskEnv.getMonitorSwitchKey(), false);
        }
        return false;
    }

    /**
     * 写入采样相关的整数配置，过滤非法值
     * @param editor 编辑器
     * @param value 整数型字符串值
     */
    public static void putCountLimit(SharedPreferences.Editor editor, String value) {
        // Same filtering as putPositiveInt, but stored under the sampling-duration key, so "-5" is
        // ignored and "30" stores 30.
        int intValue = Integer.parseInt(value);
        if (intValue <= 0) {
            return;
        }
        editor.putInt(TaskEnv.getSamplingDurationKey(), intValue);
    }

    /**
     * 获取采样相关的整数配置
     * @return 配置值，无上下文时为默认值
     */
    public static int getCountLimit() {
        // Starting from the default lets one return cover both the no-context case and a missing
        // key.
        int defaultCount = TaskEnv.getDefaultSamplingDuration();
        if (TaskEnv.getAppContext() != null) {
            SharedPreferences sp = TaskEnv.getAppContext().getSharedPreferences(TaskEnv.getPrefsName(), Context.MODE_PRIVATE);
            defaultCount = sp.getInt(TaskEnv.getSamplingDurationKey(), defaultCount);
        }
        return defaultCount;
    }

    /**
     * 设置第三个布尔配置项（采样上传开关）
     * @param editor 编辑器
     * @param value 布尔配置项的字符串值
     */
    public static void putFlagThree(SharedPreferences.Editor editor, String value) {
        boolean flag = Boolean.parseBoolean(value);
        editor.putBoolean(TaskEnv.getSamplingUploadSwitchKey(), flag);
    }

    /**
     * 获取采样上传开关状态
     * @return 采样上传开关值
     */
    public static boolean getFlagThree() {
        if (TaskEnv.getAppContext() != null) {
            return TaskEnv.getAppContext()
                    .getSharedPreferences(TaskEnv.getPrefsName(), Context.MODE_PRIVATE)
                    .getBoolean(TaskEnv.getSamplingUploadSwitchKey(), false);
        }
        return false;
    }

}
