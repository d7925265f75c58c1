/*
 * Saves the Upass test switch state into DebugToolsConfig, which writes preferences only on a real
 * change. Then shows a toast saying the change takes effect after a restart.
 */
package com.briretec.debug_tools.kit.dev;

import android.widget.CompoundButton;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.debug_tools.b.DebugToolsConfig;

class UpassSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final DevSimpleSettingActivity activity;

	UpassSwitchListener(DevSimpleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DebugToolsConfig.getInstance().setUpassTestEnv(isChecked);
		MessageUtils.showToast("环境切换完成，重启应用后生效");
	}
}
