package com.taobao.selvodor.webview.whitelist;

public final class WhiteListEntry {
	public String host;
	public String value;
	
	/**
	 * name of the group this entry was read from
	 */
	public String apiLevel;
}
