/*
 * Flutter plugin that answers login queries on its channel and pushes account events back to Dart.
 * A LoginReceiver, registered while attached to the engine, turns login broadcasts into tasks.
 * runOnMainThread executes each task, and each task calls one of the on* methods here, which
 * invoke the matching channel method.
 */
package com.example.ump_albbaccount_plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ali.user.mobile.login.AccountType;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;
import com.uc.platform.flutter.base.BasePlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AlbbAccountPlugin extends BasePlugin implements FlutterPlugin {
  private Context context;
  private Handler handler;

  @Override
  public String getChannelName() {
    return "ump_albbaccount_plugin";
  }

  /**
   * Created with the field, so the same instance is registered at attach and unregistered at
   * detach.
   */
  private BroadcastReceiver receiver = new LoginReceiver(this);

  /**
   * The Handler is created on first use; work already on the main thread runs inline, and other
   * work is posted.
   */
  void runOnMainThread(Runnable runnable) {
    if(handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    if(handler.getLooper().getThread() == Thread.currentThread()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }


  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    super.onAttachedToEngine(binding);
    context = binding.getApplicationContext();
    LoginBroadcastHelper.registerLoginReceiver(context, receiver);
  }

  @Override
  public void handleCallWithCallback(MethodCall call, Map params, ResultCallback callback) {

  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Uses the context stored at attach, so the unregistration matches the earlier registration.
    LoginBroadcastHelper.unregisterLoginReceiver(context, receiver);
    super.onDetachedFromEngine(binding);
  }

  @Override
  public void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    // isLogin replies with the session validity boolean; currentALBBAccount replies with the map
    // built by MethodConstDef.
    if(TextUtils.equals("isLogin", methodCall.method)) {
      result.success(SessionManager.getInstance(context).checkSessionValid());
    } else if(TextUtils.equals("currentALBBAccount", methodCall.method)){
      Map res = MethodConstDef.SessionParams.sessionParams(SessionManager.getInstance(context));
      result.success(res);
    }
  }

  public void onLoginSuccess(AccountType accountType, ISession sessionManager) {
    channel.invokeMethod("onALBBAccountLoginSuccess", null);
  }

  public void onLogoutSuccess() {
    channel.invokeMethod("onALBBAccountLogoutSuccess", null);
  }

  public void onLoginCancel() {
    channel.invokeMethod("onALBBAccountLoginCancel", null);
  }

  /**
   * The failure text travels under the key "msg" and may be null when the broadcast carried no
   * message.
   */
  public void onLoginFail(String message) {
    Map params = new HashMap();
    params.put("msg", message);
    channel.invokeMethod("onALBBAccountLoginFail", params);
  }

  /**
   * The payload carries result 0, the ordinal of Success, together with the scene string.
   */
  public void onUserInfoUpdate(String scene) {
    channel.invokeMethod("onALBBAccountUserInfoUpdate", MethodConstDef.SceneParams.sceneParams(scene));
  }
}
