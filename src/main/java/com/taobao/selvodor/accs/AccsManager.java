/*
 * Process-wide singleton that ties push binding to login state. register subscribes it to
 * EventBus. Login events then bind the user through AccsBinder, and logout events unbind it
 * through AccsUserHelper. Push message handlers are installed only in the process whose name
 * register checks for.
 */
package com.taobao.selvodor.accs;

import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.accs.AccsUserHelper;
import com.briretec.client.push2.PushHandlerManager;
import com.briretec.im.push.PushClickHandler;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.common.util.AppStatusCompat;

import de.greenrobot.event.EventBus;

public class AccsManager {
   private static AccsManager instance;

   /**
    * Returns the singleton instance of this classed.
    *
    */
   public static AccsManager getInstance() {
      // Double-checked locking: the outer check skips the lock once the instance exists, and the
      // inner check stops two threads from each creating one.
      if (instance == null) {
         synchronized (AccsManager.class) {
            if (instance == null) {
               instance = new AccsManager();
            }
         }
      }
      return instance;
   }

   private AccsManager() {
      TLog.logi("AccsManager", "init AccsManager");
   }


   /**
    * Subscribes the singleton to EventBus in every process. Push handlers are added only in the
    * "com.briretec.manager" process, and an empty process name stops right after subscribing.
    */
   public void register() {
      // Does nothing until getInstance has created the singleton, so getInstance must be called
      // first.
      if (instance == null) {
         return;
      }
      TLog.logi("AccsManager", "registerEventBus");
      EventBus.getDefault().register(instance);
      String processName = AppStatusCompat.getProcessName(GlobalConfig.getApplication());
      if (TextUtils.isEmpty(processName)) {
         return;
      }
      if (TextUtils.equals(processName, "com.briretec.manager")) {
         registerPushListeners();
      }
   }

   /**
    * EventBus calls this for each posted LoginEvent once register has subscribed the instance.
    * Actions other than login success and logout are ignored.
    */
   public  void onEvent(LoginEvent event){
      TLog.logi("AccsManager", "AccsManager"+event.getLoginAction());
      Log.d("AccsManager","bindACCS onEvent");
      if(LoginAction.NOTIFY_LOGIN_SUCCESS.equals(event.getLoginAction())){
         onLoginSuccess();
      }else if(LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())){
         unbindAccs();
      }
   }

   public void onLoginSuccess(){
      bindAccs(null);
   }

   public void bindAccs(String procName){
      LogFacade.warn("AccsManager", "bindACCS current process:");

      String appKey = AppKeyProvider.getAppKey2(0);
      AccsBinder.bindAccs(GlobalConfig.getApplication(),appKey,null);
   }

   public void unbindAccs(){
     AccsUserHelper.unbindUser2();
   }


   public void registerPushListeners() {
      // AccsPushReceiver decides whether a notification is shown and relays the message content;
      // PushClickHandler is added to the same handler manager.
      PushHandlerManager.getInstance().addHandler(new AccsPushReceiver(this));
      PushHandlerManager.getInstance().addHandler(new PushClickHandler());
   }
}
