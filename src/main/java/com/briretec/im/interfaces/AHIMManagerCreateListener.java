/*
 * Callback for creating an AHIMManager: onSuccess receives the created manager, and onFailure
 * receives an AHIMError instead.
 */
package com.briretec.im.interfaces;

import com.briretec.im.AHIMManager;
import com.briretec.im.model.AHIMError;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AHIMManagerCreateListener {
	public static transient IpChange $ipChange;
	public abstract void onSuccess(AHIMManager imManager);
	public abstract void onFailure(AHIMError error);
}
