/*
 * Builds the plain maps sent over the channel: session fields for the account query, and a result
 * and scene pair for user-info updates.
 */
package com.example.ump_albbaccount_plugin;

import com.taobao.login4android.Login;
import com.taobao.login4android.session.ISession;

import java.util.HashMap;
import java.util.Map;

class MethodConstDef {
  static class SessionParams {
    static Map sessionParams(ISession sessionManager) {
      // loginTime is sent as a string, and alipayLoginId comes from the static Login class rather
      // than from the session.
      return mapOf(
          "sid", sessionManager.getSid(),
          "userId", sessionManager.getUserId(),
          "email", sessionManager.getEmail(),
          "loginPhone", sessionManager.getLoginPhone(),
          "loginTime", String.valueOf(sessionManager.getLoginTime()),
          "taobaoNick", sessionManager.getNick(),
          "displayNick", sessionManager.getDisplayNick(),
          "alipayLoginId", Login.getAlipayLoginId(),
          "headPicLink", sessionManager.getHeadPicLink());
    }
  }

  enum RESULT {
    Success,
    Failed,
    NotAllowed,
    AuthFail,
    Cancel
  }

  static class BaseParams {}

  static class SceneParams extends BaseParams {
    static Map sceneParams(String scene) {
      return mapOf("result", RESULT.Success.ordinal(), "scene", scene);
    }
  }

  // Builds a map from alternating key/value arguments; an odd count yields an empty map
  private static Map mapOf(Object ... kv) {
    Map res = new HashMap();
    if(kv == null || kv.length % 2 != 0) {
      return res;
    }
    // Example: ("a", 1, "b", 2) maps a to 1 and b to 2; a repeated key keeps its later value.
    for(int i = 0; i < kv.length / 2; ++i) {
      res.put(kv[i*2], kv[i*2+1]);
    }
    return res;
  }
}
