/*
 * Static pass-throughs to FlutterBoost's event API. sendEvent first logs a warning with the key
 * and arguments and records a monitor entry whose result is the key, then forwards the event to
 * Flutter.
 */
package com.taobao.selvodor;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.k;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

public class FlutterEventManager {

	public static k addEventListener3(String name, com.idlefish.flutterboost.b_2 listener) {
		return FlutterBoost.instance().addEventListener(name, listener);
	}

	public static void sendEvent(String key, Map<String, Object> args) {
		LogFacade.warn("AHFlutterEventManager", "sendEventToFlutter key: " + key + ", args: " + args);
		AHMLog log = new AHMLog("FLUTTER", "NATIVE", "sendEventToFlutter");
		log.setResult(key);
		AHMonitor.log(log);
		FlutterBoost.instance().sendEventToFlutter(key, args);
	}
	
}
