package com.taobao.selvodor.webview.whitelist;

import android.text.TextUtils;

import com.taobao.diandian.util.TaoLog2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class UrlWhiteListChecker {
	/**
	 * @return the entry whose host equals the url's host, otherwise the last
	 * entry whose host the url's host is a subdomain of, or null if none
	 */
	public static WhiteListEntry findEntry(String url) {
		if(url == null)
			return null;
		
		String host = HostUtils.getHostByUrl(url);
		
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		
		WhiteListEntry prefixMatch = null;
		ArrayList<WhiteListGroup> groups = UrlWhiteList.getInstance().groups;
		if (groups != null) {
			for (WhiteListGroup group : groups) {
				if (group != null && group.entries != null) {
					for (WhiteListEntry entry : group.entries) {
						// exact match
						if (host.equals(entry.host)) {
							return entry;
						}
						
						// hold on this match and try to figure out a better one
						if (isSubdomainOf(host, entry.host)) {
							prefixMatch = entry;
						}
					}
				}
			}
		}
		return prefixMatch;
	}

	private static boolean isSubdomainOf(String host, String domain) {
		if (TextUtils.isEmpty(domain)) {
			return false;
		}
		if (domain.startsWith(".")) {
			return host.endsWith(domain);
		}
		return host.endsWith("." + domain);
	}
	
	 public static boolean isWhiteListed(String url) {
	        if (url.equals("about:blank"))
	            return true;
	        try {
	            URI uri = new URI(url);
	            if (uri.getScheme() != null && !uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
	                return true;
	            }
	        } catch (URISyntaxException e) {
	        }
	        WhiteListEntry entry = findEntry(url);

	        if (entry != null){
	        	TaoLog2.debugTagged("webview.configUtil.","ApiLevel = " + entry.apiLevel);
	        	return true;
	        }
	        return false;
	    }
}
