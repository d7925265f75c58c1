/*
 * Forwards a click on the kill button to the activity's exitApp, which ends the process.
 */
package com.briretec.debug_tools.kit.dev;

import android.view.View;

class ExitClickListener implements View.OnClickListener
{
	final DevSimpleSettingActivity activity;

	ExitClickListener(DevSimpleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.exitApp();
	}
}
