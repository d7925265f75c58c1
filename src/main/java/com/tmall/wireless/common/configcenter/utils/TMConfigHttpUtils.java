/*
 * Fetches the body of a URL as bytes with a synchronous request, returning null for a malformed
 * URL string or any status other than 200. The string form parses the URL and delegates to the URL
 * form.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.MalformedURLException;
import java.net.URL;

public final class TMConfigHttpUtils {
	public static byte[] httpRequest(Context context, @NonNull String stringUrl) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (byte[])ipChange.ipc$dispatch("httpRequest.(Landroid/content/Context;Ljava/lang/String;)[B", new Object[]{context, stringUrl});
		} else {
			try {
				URL url = new URL(stringUrl);
				return httpRequest(context, url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public static byte[] httpRequest(Context context, @NonNull URL url) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (byte[])ipChange.ipc$dispatch("httpRequest.(Landroid/content/Context;Ljava/net/URL;)[B", new Object[]{context, url});
		} else {
			Network httpClient = new HttpNetwork(context);
			Request request = new RequestImpl(url);
			// Connect and read each time out after 30000 ms, or 30 seconds, with a retry setting
			// of 3.
			request.setConnectTimeout(30000);
			request.setReadTimeout(30000);
			request.setRetryTime(3);
			// The request is sent synchronously, so the result is read on the calling thread.
			Response response = httpClient.syncSend(request, context);
			// Only exactly 200 returns data, so a 204 or a 302 response yields null just as a 404
			// does.
			return response.getStatusCode() == 200 ? response.getBytedata() : null;
		}
	}

	private TMConfigHttpUtils() {
	}

	public static transient IpChange $ipChange;
}
