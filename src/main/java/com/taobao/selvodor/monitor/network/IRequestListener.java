/*
 * Callback contract for a monitor request's outcome. onSuccess receives the response's data JSON.
 * onError receives the raw response, which can be null.
 */
package com.taobao.selvodor.monitor.network;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public interface IRequestListener {
	public void onError(MonitorRemoteBusiness remoteBusiness, Object request, int requsetCode, MtopResponse response);
	public void onSuccess(MonitorRemoteBusiness remoteBusiness, Object request, int requsetCode, JSONObject dataJsonObject);
}
