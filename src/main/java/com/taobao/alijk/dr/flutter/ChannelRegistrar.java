/*
 * Connects the Flutter-facing handlers to two registries. Method-style bridge calls are registered
 * by name with SelvoDorPlugin as handler classes. Notification events are registered with
 * FlutterEventManager as ready-made listener instances. registerAll runs the bridge registration
 * before the event registration.
 */
package com.taobao.alijk.dr.flutter;

import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.dr.flutter.bridge.AddAdviseHandler;
import com.taobao.selvodor.dr.flutter.bridge.AddDiagnosisHandler;
import com.taobao.selvodor.dr.flutter.bridge.AddDrugHandler;
import com.taobao.selvodor.dr.flutter.bridge.AddUnionDrugHandler;
import com.taobao.selvodor.dr.flutter.bridge.BenefitCardHandler;

import io.flutter.embedding.engine.FlutterEngine;

public class ChannelRegistrar {

  public static void registerAll(FlutterEngine flutterEngine){
    ChannelRegistrar.registerBridgeHandlers(flutterEngine);
    ChannelRegistrar.registerEventHandlers(flutterEngine);
  }

  public static void registerBridgeHandlers(FlutterEngine flutterEngine) {
    // Each key is the name the Dart side calls, and the plugin routes that call to the handler's
    // execute. For example, a Dart call to "loginAccount" reaches LoginAccountHandler.execute, so
    // a key renamed here must also be renamed in Dart.
    SelvoDorPlugin.getInstance().registerPlugin("faceVerify", FaceVerifyHandler.class);
    //联系人列表红点
    SelvoDorPlugin.getInstance().registerPlugin("consultRedDotPageLifecycle", ConsultRedDotHandler.class);
    //账号设置
    SelvoDorPlugin.getInstance().registerPlugin("loginAccount", LoginAccountHandler.class);
    // 快速语音咨询
    SelvoDorPlugin.getInstance().registerPlugin("quickVoiceCallAgain", QuickVoiceCallHandler.class);
    // 登录信息
    SelvoDorPlugin.getInstance().registerPlugin("getDoctorInfo", DoctorInfoHandler.class);
  }

  public static void registerEventHandlers(FlutterEngine flutterEngine) {
    // Each listener is one instance created at registration time and keyed by the notification
    // name that Flutter posts. Unlike the bridge handlers, these are objects rather than classes.
    FlutterEventManager.addEventListener3("selvodorDrugAddFinishedNotification", new AddDrugHandler());
    FlutterEventManager.addEventListener3("selvodorDiagnosisAddFinishedNotification", new AddDiagnosisHandler());
    FlutterEventManager.addEventListener3("selvodorAdviseAddFinishedNotification", new AddAdviseHandler());
    FlutterEventManager.addEventListener3("addUnionDrugNotification", new AddUnionDrugHandler());
    FlutterEventManager.addEventListener3("selvodorBenefitCardAddFinishedNotification", new BenefitCardHandler());
  }

}
