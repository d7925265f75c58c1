/*
 * Receives error messages from locator parts such as the config file provider and parser.
 */
package com.alibaba.android.resourcelocator;

public interface ILogger {
	void loge(String msg);
}
