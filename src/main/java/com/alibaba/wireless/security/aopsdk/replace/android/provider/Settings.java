/*
 * Routes Settings.Secure.getString through a configurable interception bridge. When the config is
 * disabled, it calls the platform directly. When enabled, it builds an Invocation and asks the
 * bridge's before-hook which path to take. If the hook accepts, the real call runs unless blocked,
 * its outcome is stored on the Invocation, and the after-hook and resultBridge produce the value
 * returned. Otherwise the platform is called directly. Timing is reported whenever getTp is true.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.provider;

import android.content.ContentResolver;

import com.alibaba.wireless.security.aopsdk.AopBridge;
import com.alibaba.wireless.security.aopsdk.AopManager;
import com.alibaba.wireless.security.aopsdk.Invocation;
import com.alibaba.wireless.security.aopsdk.config.ConfigManager;

public class Settings {
	public static class Secure {
		public static String getString(ContentResolver paramContentResolver, String paramString)
				throws Throwable {
			String result = null;
			String returnStr = null;
			long invokeTime = 0;
			if (ConfigManager.getInstance().isEnabled()) {
				Invocation inv = new Invocation(
						"android.provider.Settings$Secure.getString(android.content.ContentResolver,java.lang.String)",
						null, paramContentResolver, paramString);
				AopBridge bridge = AopManager.getInstance().getBridge();
				// A false result skips the Invocation path, but timing is still reported.
				if( bridge.callBeforeBridge(inv)){
					// When blocked, the real lookup is skipped, yet the after-hook and
					// resultBridge still run.
					if (!inv.shouldBlock()) {
						try {
							if (bridge.getTp()) {
								invokeTime = System.nanoTime();
							}
							// 替换的内容
							returnStr = android.provider.Settings.Secure.getString((android.content.ContentResolver) inv.getArgL(0),(String) inv.getArgL(1));
							if (bridge.getTp()) {
								// Dividing nanoseconds by 1000 gives microseconds, e.g. 2,500,000
								// ns becomes 2500.
								inv.invokeTimeCost = (System.nanoTime() - invokeTime) / 1000;
							}
							inv.setResult(returnStr);
						} catch (Throwable e){
							// The throwable is stored rather than thrown.
							inv.setThrowable(e);
						}
					}
					bridge.callAfterBridge(inv);
					if (bridge.getTp()) {
						bridge.reportTimeCost(inv);
					}
					// The caller gets whatever resultBridge returns for inv, not returnStr itself.
					result = (String) bridge.resultBridge(inv);
				}else {
					if (bridge.getTp()) {
						invokeTime = System.nanoTime();
					}
					try {
						result = android.provider.Settings.Secure.getString(paramContentResolver, paramString);
					} catch (Throwable e) {
						// report the time cost before rethrowing
						if (bridge.getTp()) {
							inv.invokeTimeCost = (System.nanoTime() - invokeTime) / 1000;
							bridge.reportTimeCost(inv);
						}
						throw e;
					}

					if (bridge.getTp()) {
						inv.invokeTimeCost = (System.nanoTime() - invokeTime) / 1000;
						bridge.reportTimeCost(inv);
					}
				}

			} else {
				result = android.provider.Settings.Secure.getString(paramContentResolver, paramString);
			}
			return  result;
	}
}
}
