package com.briretec.debug_tools.api;

import android.app.Activity;

/**
 * Supplied through Builder.setLauncher. The meaning of type is defined by implementations.
 */
public interface ActivityLauncher {
	/**
	 * 启动指定的activity
	 * 
	 * @param activity Android Activity
	 */

    void launch(Activity activity, int type);
}
