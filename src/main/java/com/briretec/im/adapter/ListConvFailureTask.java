/*
 * Passes the error from a failed ListLocalConversationsWithOffset call to the caller's onError,
 * converting the SDK error with ErrorConverter only when it runs.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;

class ListConvFailureTask implements Runnable{
	final GetConvListCallback owner;
	final AIMError error;
	ListConvFailureTask(GetConvListCallback callback, AIMError error) {
		this.owner = callback;
		this.error = error;
	}

	@Override
	public void run() {
		owner.callback.onError(ErrorConverter.toAHIMError(error));
	}
}
