/*
 * Tells whether the first connected or connecting network is Wi-Fi, and whether a URL's host falls
 * under a domain in the list from TMConfigUtils.getWhiteList. Host matching ignores case by
 * lowercasing both sides with Locale.US, and a whitelist domain with a leading dot also matches
 * the bare domain.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class TMConfigNetworkUtils {

	public static boolean isWifiNetwork(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("isWifiNetwork.(Landroid/content/Context;)Z", new Object[]{context});
		} else {
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService("connectivity");
			NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
			// Stays NO when no network is connected or connecting, which makes the result false.
			String netType = "NO";
			if (networkInfo != null) {
				// Only the first connected or connecting entry counts, so if a mobile entry comes
				// before Wi-Fi in the array the result is false.
				for(int i = 0; i < networkInfo.length; ++i) {
					if (networkInfo[i] != null) {
						NetworkInfo.State state = networkInfo[i].getState();
						if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
							netType = networkInfo[i].getTypeName();
							break;
						}
					}
				}
			}

			boolean isWifi = netType.equalsIgnoreCase("WIFI");
			return isWifi;
		}
	}

	public static boolean isUrlInWhiteList(@NonNull URL url) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("isUrlInWhiteList.(Ljava/net/URL;)Z", new Object[]{url});
		}

		// A null list or a URL without a host gives false, and the loop returns true at the first
		// matching domain.
		List<String> whiteList = TMConfigUtils.getWhiteList();
		if (whiteList != null) {
			String urlHost = url.getHost();
			if (urlHost != null) {
				Iterator<String> iterator = whiteList.iterator();
				String whiteUrl;
				do {
					if (!iterator.hasNext()) {
						return false;
					}
					whiteUrl = iterator.next();

				} while (!(isHostInDomain(urlHost, whiteUrl)));
				return true;
			}
		}
		return false;
	}

	/**
	 * Domain b.c matches host b.c and a.b.c but not ab.c, domain .b.c matches a.b.c and b.c, and
	 * an empty or null domain never matches.
	 */
	private static boolean isHostInDomain(String host, String domain) {
		if (TMConfigStringUtils.isEmpty(domain)) {
			return false;
		}
		String h = host.toLowerCase(Locale.US);
		String d = domain.toLowerCase(Locale.US);
		if (d.startsWith(".")) {
			return h.endsWith(d) || h.equals(d.substring(1));
		}
		return h.equals(d) || h.endsWith("." + d);
	}

	public static transient IpChange $ipChange;
}
