/*
 * Forwards network request and response events to an analyzer sender object that is built by
 * reflection when the shared instance is first created. createDefault lazily makes one shared
 * instance. Each callback turns its event into strings and passes them to sendMessage, which finds
 * and calls the sender's method reflectively. If the sender cannot be built, the field stays null
 * and every message is dropped.
 */
package com.alibaba.aliweex.interceptor.mtop;

import android.content.Context;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Default implementation of the {@link IMTOPInspector}.
 * Forwards messages to the analyzer's NetworkEventSender, looked up by reflection.
 */
public class MTOPInspectorImpl implements IMTOPInspector {
  /**
   * When set, each public method hands its call to this object and returns its result instead of
   * running its own body.
   */
  public static transient IpChange $ipChange;

  /**
   * Null when the sender class or its Context constructor cannot be used; isEnabled then returns
   * false and sendMessage does nothing.
   */
  @Nullable
  private Object mSenderObj;

  private MTOPInspectorImpl(){
    try {
      Class sender = Class.forName("com.taobao.weex.analyzer.core.NetworkEventSender");
      Constructor constructor = sender.getDeclaredConstructor(Context.class);
      mSenderObj = constructor.newInstance(WXEnvironment.getApplication());
    }catch(Exception e){
      // Failure is only logged at debug level, so construction still succeeds with no sender.
      WXLogUtils.d("NetworkInspectorImpl",e.getMessage());
    }
  }

  private static MTOPInspectorImpl sImpl;

  public static MTOPInspectorImpl createDefault(){
    IpChange change = $ipChange;
    if(change != null){
      return (MTOPInspectorImpl) change.ipc$dispatch("createDefault.()Lcom/alibaba/aliweex/interceptor/mtop/MTOPInspectorImpl;", new Object[0]);
    }
    // The outer check avoids locking once the instance exists; the inner check stops two threads
    // that both passed it from each building one.
    if(sImpl == null){
      synchronized (MTOPInspectorImpl.class){
        if(sImpl == null){
          sImpl = new MTOPInspectorImpl();
        }
      }
    }
    return sImpl;
  }

  /**
   * @param inspectorRequest {@link InspectorRequest}
   */
  @Override
  public void onRequest(InspectorRequest inspectorRequest) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("onRequest.(Lcom/alibaba/aliweex/interceptor/mtop/IMTOPInspector$InspectorRequest;)V", new Object[]{this, inspectorRequest});
      return;
    }
    // Null headers stay null instead of becoming text; no body is sent for requests.
    sendMessage("request", inspectorRequest.api, inspectorRequest.method, inspectorRequest.headers == null?null:inspectorRequest.headers.toString(), null);
  }

  /**
   * @param inspectorResponse {@link InspectorResponse}
   */
  @Override
  public void onResponse(InspectorResponse inspectorResponse) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("onResponse.(Lcom/alibaba/aliweex/interceptor/mtop/IMTOPInspector$InspectorResponse;)V", new Object[]{this, inspectorResponse});
      return;
    }
    // The status code becomes the description string, so 200 is sent as "200".
    sendMessage("response",inspectorResponse.api,""+inspectorResponse.statusCode,inspectorResponse.data,null);
  }

  @Override
  public boolean isEnabled() {
    IpChange change = $ipChange;
    if(change != null){
      return (Boolean) change.ipc$dispatch("isEnabled.()Z", new Object[]{this});
    }
    // Both a debuggable build and a constructed sender are required.
    if(!WXEnvironment.isApkDebugable()||mSenderObj == null){
      return false;
    }
    return true;
  }


  private void sendMessage(String type, String title, String desc, String body, Map<String, String> extendProps){
    if(mSenderObj != null){
      try{
        // The method is looked up on every call by its exact five-parameter signature; any
        // reflection failure is logged and the message is lost.
        Method sendMsg = mSenderObj.getClass().getDeclaredMethod("sendMessage",String.class,String.class,String.class,String.class,Map.class);
        sendMsg.invoke(mSenderObj,type,title,desc,body,extendProps);
      }catch (Exception e){
        WXLogUtils.e("NetworkInspectorImpl",e.getMessage());
      }
    }
  }
}
