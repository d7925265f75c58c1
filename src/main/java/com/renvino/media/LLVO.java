package com.renvino.media;

import android.app.Service;
import android.content.Context;

import com.renvino.media.service.LLVOIMediaConnectListener;
import com.renvino.media.stat.LLVOStatistic;
import com.renvino.media.stat.TechnologyStatHelper;

public class LLVO {

	/**
	 * bind media service
	 */
	public static void bindService(Context context, Class<? extends Service> serviceClass, LLVOIMediaConnectListener listener) {
		// Only the application context is stored, so the static field does not keep the caller's
		// activity alive.
		initAppContext(context.getApplicationContext());
		LLVOInternal.bindService(context, serviceClass, listener);
	}

	/**
	 * set statistic reporter
	 */
	public static void initLLVOStatistic(LLVOStatistic mediaStatistic) {
		TechnologyStatHelper.getInstance().setLLVOIStatistic(mediaStatistic, false);
	}

	/**
	 * set instruction filter generator
	 *
	 */
	public static void initFilterGenerator(LLVOFilterGenerateAdapter instance) {
		LLVOInternal.setFilterGenerator(instance);
	}

	/**
	 * will be auto call , do not use in external
	 */
	public static void initAppContext(Context context) {
		LLVOInternal.setAppContext(context);
	}

	/**
	 * set external so file path
	 */
	public static void setSoFilePath(String path) {
		// Takes effect only until the library first loads successfully; later changes are ignored.
		SoLoader.setSoFilePath(path);
	}
}
