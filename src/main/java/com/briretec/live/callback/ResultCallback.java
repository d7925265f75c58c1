/*
 * Two-outcome async callback: success carries a typed value, failure an AHLiveError.
 * EmptyResultCallback ignores both.
 */
package com.briretec.live.callback;

import com.briretec.client.livebase.constant.AHLiveError;

public interface ResultCallback<T> {

	public void onSuccess(T t);

	public void onFail(AHLiveError reason);

	/**
	 * No-op implementation for callers that must pass a callback but need no result.
	 */
	class EmptyResultCallback<T> implements ResultCallback<T> {

		@Override
		public void onSuccess(T t) {
		}

		@Override
		public void onFail(AHLiveError reason) {
		}
	}
}
