/*
 * Installs a CacheStore touch listener on a view, seeded with the view's current alpha; null views
 * are ignored.
 */
package com.briretec.video.framework.util;

import android.view.View;

public class PressFadeUtils {

	public static void applyPressFade(View v) {
		if(v == null) {
			return;
		}

		float fadeValue = v.getAlpha();
		v.setOnTouchListener(new CacheStore(fadeValue));
	}
}
