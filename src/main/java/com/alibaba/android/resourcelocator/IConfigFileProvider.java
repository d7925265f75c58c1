/*
 * Loads the raw bytes of the configuration file, reporting problems through the given logger.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;

public interface IConfigFileProvider {
	byte[] getConfigFile(Context context, ILogger logger);
}
