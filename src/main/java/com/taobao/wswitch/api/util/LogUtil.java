/*
 * Wraps android.util.Log with three level-specific helpers that drop any message whose tag or
 * content is null, empty or only whitespace, as judged by StringUtils.isBlank. Info output is also
 * gated by the private isRelease flag. That flag starts true and has no setter here, so Logi
 * prints nothing unless the field is changed. Warnings and errors print whenever the arguments
 * pass the check.
 */
package com.taobao.wswitch.api.util;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class LogUtil {
	/**
	 * When non-null, each method below hands its name-and-descriptor string and its arguments to
	 * ipc$dispatch and returns that result instead of running its own body. The instanceof test
	 * also serves as the null check.
	 */
	public static transient IpChange $ipChange;

    /**
     * 设置是否是release版本
     */
    private static boolean isRelease = true;
    
    /**
     * 日志参数合法性测试
     */
    private static boolean isParamLegal(String tag, String content) {
    	IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isParamLegal.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{tag, content})).booleanValue();
		}
		
        boolean isLegal = true;
        // Both tag and content must hold at least one non-whitespace character. For example, tag
        // "Cfg" with content "  " is rejected, and so is a null tag.
        if (StringUtils.isBlank(tag) || StringUtils.isBlank(content)) {
            isLegal = false;
        }
        return isLegal;
    }
    
    public static void Logi(String tag, String content) {
    	IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("Logi.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
			return;
		}
		
        // isRelease is tested first, so in release mode the parameter check is skipped as well as
        // the output.
        if (!isRelease && isParamLegal(tag, content)) {
            Log.i(tag, content);
        }
    }

    public static void Logw(String tag, String content) {
    	IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("Logw.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
			return;
		}
		
        // Unlike Logi, this path ignores isRelease, so warnings are printed in every build.
        if (isParamLegal(tag, content)) {
            Log.w(tag, content);
        }
    }

    public static void Loge(String tag, String content) {
    	IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("Loge.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, content});
			return;
		}
		
        if (isParamLegal(tag, content)) {
            Log.e(tag, content);
        }
    }

}
