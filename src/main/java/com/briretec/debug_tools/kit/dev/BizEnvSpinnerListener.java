/*
 * Handles a pick on the business-environment spinner. It saves the position as the new environment
 * index, passes it to the configured ActivityLauncher if one exists, and shows a toast saying a
 * restart is needed.
 */
package com.briretec.debug_tools.kit.dev;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.debug_tools.DebugTools;
import com.briretec.debug_tools.api.ActivityLauncher;
import com.briretec.debug_tools.b.DebugToolsConfig;

class BizEnvSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final DevSimpleSettingActivity activity;

	BizEnvSpinnerListener(DevSimpleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Ignores a selection equal to the stored index, such as a callback for the initial item,
		// so nothing is rewritten or relaunched.
		if (position == DebugToolsConfig.getInstance().getBizEnv()) {
			return;
		}

		DebugToolsConfig.getInstance().setBizEnv(position);
		ActivityLauncher activityLauncher = DebugTools.getInstance().getConfig().getLauncher();
		if (activityLauncher != null) {
			activityLauncher.launch(activity, position);
		}
		MessageUtils.showToast("环境切换完成，重启应用后生效");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
