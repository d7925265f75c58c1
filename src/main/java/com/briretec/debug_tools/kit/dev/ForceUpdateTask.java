/*
 * Stores only the runnable that created it and has no behavior.
 */
package com.briretec.debug_tools.kit.dev;

class ForceUpdateTask
{
	final ForceUpdateRunnable runnable;

	ForceUpdateTask(ForceUpdateRunnable runnable) {
		this.runnable = runnable;
	}
}
