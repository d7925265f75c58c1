/*
 * Forwards Agoo push and no-prompt message payloads to Flutter as "agooPushEvent", gated by the
 * remote config switch "send_agoo_to_flutter". init wires up the config listener and both message
 * listeners, then creates a main-looper handler. dispatchPushMessage posts each payload through
 * that handler, so the Flutter event is sent on the main thread.
 */
package com.briretec.flutter.bridge.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.selvodor.push.AgooNoPromptHelper;
import com.taobao.selvodor.push.PushNotificationHelper;
import com.taobao.selvodor.push.agoo.AgooNoPromptListener;
import com.taobao.selvodor.push.agoo.AgooPushListener;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.LogFacade;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class AgooPushBridge {
  public static boolean enabled = true;
  /**
   * Volatile because the config listener writes it while the message callbacks read it, possibly
   * on other threads.
   */
  private static volatile boolean sendToFlutter = false;

  static void dispatchPushMessage(String extraData) {
    if (!sendToFlutter) {
      return;
    }
    Map<String, String> params = new HashMap<>();
    // The payload is wrapped as {"data": extraData}.
    params.put("data", extraData);
    handler.post(new AgooPushSendTask(params));
  }

  private static AgooPushListener pushListener = new AgooPushMessageListener();
  private static AgooNoPromptListener noPromptListener = new AgooNoPromptMessageListener();
  public static String agooEventName = "agooPushEvent";
  public static Handler handler;

  public static void init() {
    // enabled must be set before init is called. When it is false, nothing is registered and
    // handler stays unset.
    if (enabled) {
      registerListeners();
      PushNotificationHelper.addAgooPushListener(pushListener);
      AgooNoPromptHelper.addListener(noPromptListener);
      handler = new Handler(Looper.getMainLooper());
    }
  }

  public static void registerListeners() {
    setSendAgooToFlutter(OrangeConfigCenter.getInstance().getConfig("selvodor_flutter_config", "send_agoo_to_flutter"));
    OrangeConfig.getInstance().registerListener(new String[]{"selvodor_flutter_config"}, new AgooConfigListener(), false);
  }

  public static void setSendAgooToFlutter(String ab) {
    // Only the exact lowercase "true" enables forwarding; null, "", "TRUE" and "1" all disable it.
    if (!TextUtils.isEmpty(ab) && "true".equals(ab)) {
      sendToFlutter = true;
    } else {
      sendToFlutter = false;
    }
    LogFacade.warn("AgooPushEvent", "setSendAgooToFlutter sendAgooToFlutter: " + sendToFlutter);
  }
}
