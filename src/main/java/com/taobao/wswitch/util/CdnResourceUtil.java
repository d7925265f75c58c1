/*
 * Fetches small text resources over HTTP on the calling thread. Paths starting with "/" are first
 * expanded into a CDN URL chosen by ConfigContainer's production flag. syncCdnResource builds the
 * URL and syncCDN sends it through HttpNetwork, reporting failures with tbsArg1 via
 * UserTrackUtil.commitFail. getContentType picks the charset used to decode the body. The result
 * is null on blank input, a missing response, a non-200 status or any exception.
 */
package com.taobao.wswitch.util;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Random;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;

public class CdnResourceUtil {
	public static transient IpChange $ipChange;

	public static final String TAG = "wswitch.CdnResourceUtil";

	/**
	 * 同步访问CDN资源
	 * 
	 * @param urlPath 资源路径，以"/"开头时拼接CDN域名
	 */
	public static String syncCdnResource(String urlPath, String tbsArg1) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("syncCdnResource.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{urlPath, tbsArg1});
		}

		if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
			TBSdkLog.d(TAG, "[CdnResourceUtil] syncCdnResource urlPath:" + urlPath);
		}

		if (StringUtils.isBlank(urlPath)) {
			return null;
		}
		String url = urlPath;

		if (urlPath.startsWith("/")) {
			if (ConfigContainer.getInstance().mIsPrd) {
				url = "https://gw.cdn.example/tfscom/" + urlPath;
			} else {
				url = "https://img%d.daily.cdn.example/tfscom" + urlPath;
				Random r = new Random();
				// Picks one of four hosts: the absolute value of a random int mod 4 is 0 to 3, and
				// adding 1 gives 1 to 4, which replaces %d. For example, 6 gives 6 % 4 + 1 = 3, so
				// "img3". Even Integer.MIN_VALUE, whose absolute value stays negative, leaves
				// remainder 0 and becomes 1.
				int locationNum = Math.abs(r.nextInt()) % 4 + 1;
				url = String.format(url, locationNum);
			}
		}

		// A path not starting with "/" is taken unchanged as the full URL.
		return syncCDN(url, tbsArg1);
	}

	/**
	 * 同步访问CDN服务器，从远端拉取资源
	 * 
	 * @return content 资源内容
	 */
	private static String syncCDN(String url, String tbsArg1) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("syncCDN.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, tbsArg1});
		}

		if (StringUtils.isBlank(url)) {
			return null;
		}

		if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
			TBSdkLog.i(TAG, "[CdnResourceUtil] syncCDN url:" + url);
		}
		String content = null;
		try {
			// The container's global context must already be set for HttpNetwork. syncSend blocks
			// until a response or failure.
			Network network = new HttpNetwork(ConfigContainer.getInstance().mGlobalContext);
			Request request = new RequestImpl(url);
			request.setFollowRedirects(true);
			request.setBizId(4097);
			Response response = network.syncSend(request, null);
			if (response == null) {
				if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
					TBSdkLog.w(TAG, "[syncCDN]get content by http error,result is null!url:" + url);
				}
				UserTrackUtil.commitFail(tbsArg1, "response is null", url);
				return null;
			}
			if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
				String detail = response.getStatusCode() + "::" + response.getDesc();
				if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
					TBSdkLog.w(TAG, "[syncCDN]get content from cdn failed! url:" + url + ",detail:" + detail);
				}
				UserTrackUtil.commitFail(tbsArg1, detail, url);
				// content is still null here, so a non-200 status returns null after the status
				// code and description are reported.
				return content;
			}

			String result = "";
			// A missing body or one over 20480 bytes gives an empty string rather than null, and
			// no failure is reported.
			if (response.getBytedata() != null && response.getBytedata().length <= 20480) {
				result = new String(response.getBytedata(), getContentType(response));
			}
			content = result;

		} catch (Exception e) {
			// Exceptions are only logged, not passed to commitFail, and null is returned.
			TBSdkLog.w(TAG, "[syncCDN]get content from cdn exception,url:" + url + ",detail:", e);
		}
		return content;
	}

	/**
	 * 返回response中的编码格式
	 */
	private static String getContentType(Response response) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getContentType.(Lanetwork/channel/Response;)Ljava/lang/String;", new Object[]{response});
		}
		
		// Only a single Content-Type value is examined; with none or several, the charset falls
		// back to GBK. UTF-8 is the only result other than GBK, e.g. "text/html; charset=UTF-8"
		// matches after lowercasing.
		String contentType = null;
		@SuppressWarnings("unchecked")
		List<String> c = (List<String>) response.getConnHeadFields().get("Content-Type");
		if (c != null && c.size() == 1) {
			contentType = c.get(0);
		}
		if (contentType == null) {
			return "GBK";
		}
		if (contentType.toLowerCase().indexOf("utf-8") >= 0) {
			return "UTF-8";
		}
		if (contentType.toLowerCase().indexOf("gb2312") >= 0) {
			return "GBK";
		}
		if (contentType.toLowerCase().indexOf("gbk") >= 0) {
			return "GBK";
		}
		return "GBK";
	}
}
