/*
 * Classifies Mtop responses. A null response counts as a network error but not as an invalid
 * session, so a caller that checks both treats null as the network case. Both methods forward to
 * $ipChange.ipc$dispatch when that hook is set.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;

public class ResponseUtils {
	
	public static boolean isNetWorkError(MtopResponse mtopResponse) {
		if (null != $ipChange) {

			return (Boolean) $ipChange.ipc$dispatch("isNetWorkError.(Lmtopsdk/mtop/domain/MtopResponse;)Z", new Object[] { mtopResponse });

		} else

		{
			if (mtopResponse == null || mtopResponse.isNetworkError()) {
				return true;
			} else {
				return false;
			}
		}

	}

	public static boolean isSessionInValid(MtopResponse nextResponse) {
		if (null != $ipChange) {

			return (Boolean) $ipChange.ipc$dispatch("isSessionInValid.(Lmtopsdk/mtop/domain/MtopResponse;)Z", new Object[] { nextResponse });

		} else

		{
			if (nextResponse != null && nextResponse.isSessionInvalid()) {
				return true;
			} else {
				return false;
			}
		}

	}

	public static transient IpChange $ipChange;
}
