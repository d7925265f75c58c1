/*
 * Callback with no arguments and no result, invoked through run.
 */
package com.briretec.live.callback;

public interface VoidCallback {

	public void run();

}
