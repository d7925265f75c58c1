package com.alibaba.aliweex.interceptor.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

/**
 * {@link IMTOPInspector} is the interceptor for network request.
 * Implements it to be notified when network request or response message is available.
 */
public interface IMTOPInspector {
  /**
   * Triggered when a request is about to be sent.
   * @param inspectorRequest {@link InspectorRequest}
   */
  void onRequest(InspectorRequest inspectorRequest);

  /**
   * Triggered when a response is received.
   * @param inspectorResponse {@link InspectorResponse}
   */
  void onResponse(InspectorResponse inspectorResponse);

  /**
   * Return {@code true} if the inspector is available, otherwise return {@code false}.
   */
  boolean isEnabled();

  /**
   * {@link InspectorResponse} is the description of a response message.
   */
  class InspectorResponse{
    public static transient IpChange $ipChange;
    public String api;
    public String data;
    public int statusCode;
    /**
     * Each header name maps to a list of values. May be null, which toString prints as "null".
     */
    public Map<String,List<String>> headers;

    public InspectorResponse(String api,String data,int statusCode,Map<String,List<String>> headers){
      this.api = api;
      this.data = data;
      this.statusCode = statusCode;
      this.headers = headers;
    }

    @Override
    public String toString() {
      // When $ipChange is set, its dispatch result is returned and the string below is never
      // built.
      IpChange change = $ipChange;
      if(change != null) {
        return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
      }
      // Fields print data first and api last, unlike the constructor order. Null fields appear as
      // null.
      return "InspectorResponse{" +
              "data='" + data + '\'' +
              ", statusCode=" + statusCode +
              ", headers=" + headers +
              ", api='" + api + '\'' +
              '}';
    }
  }

  /**
   * {@link InspectorRequest} is the description of a request message.
   */
  class InspectorRequest{
    public static transient IpChange $ipChange;
    public String api;
    public String method;
    /**
     * One value per header name, unlike the list-valued response headers.
     */
    public Map<String,String> headers;

    public InspectorRequest(String api,String method,Map<String,String> headers){
      this.api = api;
      this.method = method;
      this.headers = headers;
    }

    @Override
    public String toString() {
      // Same dispatch rule as InspectorResponse.toString.
      IpChange change = $ipChange;
      if(change != null) {
        return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
      }
      return "InspectorRequest{" +
              "api='" + api + '\'' +
              ", method='" + method + '\'' +
              ", headers=" + headers +
              '}';
    }
  }
}
