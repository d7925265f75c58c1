/*
 * Keeps a list of callback ids, empty at first, on top of the TMJsApiPlugin base.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

import java.util.ArrayList;
import java.util.List;

public class TMPageVisibility extends TMJsApiPlugin {
	private List<String> callBackIds = new ArrayList<String>();

}
