/*
 * Parses raw configuration bytes, such as those from IConfigFileProvider, into an IAppConfig.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;

public interface IConfigInfoProcessor {
	IAppConfig parse(byte[] content, ILogger logger);
}
