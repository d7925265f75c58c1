package com.renvino.media;

import android.text.TextUtils;

/**
 * Lvo filter resource loader
 *
 */

public class SoLoader {

	private static boolean sIsLoadResourcesSuccess;
	private static String mSoExternalPath;

	/**
	 * try load all resources before create audio/video processor
	 */
	public static boolean tryLoadResources() {
		// A successful load is never repeated; after a failure each call retries.
		if (!sIsLoadResourcesSuccess) {
			try {
				// A set external path replaces the bundled library; System.load needs an absolute
				// path.
				if(!TextUtils.isEmpty(mSoExternalPath)){
					System.load(mSoExternalPath);
				}else {
					System.loadLibrary("LLVO");
				}
				sIsLoadResourcesSuccess = true;
			} catch (RuntimeException | UnsatisfiedLinkError e) {
				sIsLoadResourcesSuccess = false;
				e.printStackTrace();
			}
		}
		return sIsLoadResourcesSuccess;
	}

	/**
	 * if filter valid
	 */
	public static boolean isValid() {
		return sIsLoadResourcesSuccess;
	}

	/**
	 * set path of an external so file to load instead of the bundled library
	 */
	public static void setSoFilePath(String path) {
		mSoExternalPath = path;
	}
}
