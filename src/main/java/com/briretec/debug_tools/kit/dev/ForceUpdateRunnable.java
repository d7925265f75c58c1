/*
 * Returns when the listener holds no FeatureToggle; otherwise it constructs a ForceUpdateTask that
 * refers back to this runnable.
 */
package com.briretec.debug_tools.kit.dev;

class ForceUpdateRunnable implements Runnable
{
	final ForceUpdateClickListener listener;

	ForceUpdateRunnable(ForceUpdateClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (this.listener.cmsItem == null) {
			return;
		}

		new ForceUpdateTask(this);
	}
}
