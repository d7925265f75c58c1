/*
 * Reads the bundled asset appconfig.dat into a byte array for the config-parsing step, and returns
 * null instead of bytes when the asset cannot be opened or read.
 */
package com.alibaba.android.resourcelocator.impl;

import android.content.Context;

import com.alibaba.android.resourcelocator.IConfigFileProvider;
import com.alibaba.android.resourcelocator.ILogger;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.InputStream;

public class ConfigFileProvider implements IConfigFileProvider {
	public byte[] getConfigFile(Context context, ILogger logger) {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("getConfigFile.(Landroid/content/Context;Lcom/alibaba/android/resourcelocator/ILogger;)[B",
					new Object[]{this, context, logger});
		}

		// A null result tells the caller to skip parsing; the array length is taken from the
		// stream's available count before a single read into it.
		byte[] buffer = null;
		try{
			InputStream in = context.getAssets().open("appconfig.dat");
			int length = in.available();
			buffer = new byte[length];
			in.read(buffer);
		}catch(Exception ex){
			logger.loge("Error occured when reading config file: " + ex.toString());
			buffer = null;
		}
		return buffer;

	}

// Hot-patch hook; when set, calls are routed through it.
public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

}
