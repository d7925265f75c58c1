/*
 * Registered by AgooPushBridge.registerListeners on the "selvodor_flutter_config" namespace. On
 * each update it re-reads "send_agoo_to_flutter", and a missing value falls back to "", which
 * turns forwarding off.
 */
package com.briretec.flutter.bridge.b;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.u;

import java.util.Map;

final class AgooConfigListener implements u {

    public void onConfigUpdate(String s, Map<String, String> map) {
        AgooPushBridge.setSendAgooToFlutter(OrangeConfig.getInstance().getConfig("selvodor_flutter_config", "send_agoo_to_flutter", ""));
    }
}
