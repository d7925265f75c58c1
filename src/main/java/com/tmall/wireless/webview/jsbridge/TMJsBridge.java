/*
 * Sends the results of bridge calls back to the page. sendJavascript looks up the success or
 * failure JavaScript function registered for a callback uuid and loads a javascript: URL that
 * calls that function, with the script text as its argument. The work is posted to mUIHandler, so
 * the map lookups and loadUrl run on that handler's thread. The constants give result codes under
 * the key "code", from 0 (CODE_OK) to 6, plus -1 for a general error, and "msg" as the key for a
 * message.
 */
package com.tmall.wireless.webview.jsbridge;

import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class TMJsBridge implements com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin.OnJsCallbackListener {
    public static transient IpChange $ipChange;
    private static final String TAG = TMJsBridge.class.getSimpleName();
    public static final String CODE = "code";
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = -1;
    public static final int CODE_API_NOTFOUND = 1;
    public static final int CODE_PARAM_ERROR = 2;
    public static final int CODE_UNKONWN_ERROR = 3;
    public static final int CODE_API_NO_PERMISSION = 4;
    public static final int CODE_TIMEOUT = 5;
    public static final int CODE_NO_DOAUTH = 6;
    public static final String MSG_API_NOTFOUND = "接口不在安全列表！";
    public static final String MSG_ARAM_ERROR = "接口参数错误！";
    public static final String MSG_API_NO_PERMISSION = "接口不在权限包！";
    public static final String MSG_NO_DOAUTH = "用户未授权！";
    public static final String MSG_ISV_SUCESS = "授权成功！";
    public static final String MSG_GET_PERMISSION_FAILED = "获取权限包失败！";
    public static final String ERROR_MESSAGE = "msg";
    private Handler mUIHandler;
    private WVUCWebView mTMWebView;
    /**
     * Both maps take a callback uuid to a JavaScript function name; an unknown uuid yields null,
     * and then nothing is sent.
     */
    private HashMap<String, String> mJsCallbackSucessMethods;
    private HashMap<String, String> mJsCallbackFailMethods;

    public TMJsBridge() {
    }

    @Override
    public void sendJavascript(final int status, final String script, final String jsCallbackUuid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("sendJavascript.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(status), script, jsCallbackUuid});
        } else {
            // The lock covers only the post; the Runnable runs later on the handler's thread,
            // outside the lock.
            synchronized(this) {
                this.mUIHandler.post(new Runnable() {
                    public static transient IpChange $ipChange;

                    public void run() {
                        IpChange runChange = $ipChange;
                        if (runChange != null) {
                            runChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            String jsSucessMethod;
                            String js;
                            // Only status 1 picks the success map; every other status value picks
                            // the failure map.
                            if (status == 1) {
                                jsSucessMethod = (String)TMJsBridge.this.mJsCallbackSucessMethods.get(jsCallbackUuid);
                                // An empty name or the literal "null" in any letter case means no
                                // callback was registered, so nothing is loaded.
                                if (!TextUtils.isEmpty(jsSucessMethod) && !"null".equalsIgnoreCase(jsSucessMethod)) {
                                    // Example: the name onDone with the script {"ok":1} gives
                                    // javascript:try{onDone({"ok":1});}catch(e){}; the empty catch
                                    // swallows any exception thrown by a missing or failing
                                    // function.
                                    js = String.format("javascript:try{%s(%s);}catch(e){};", jsSucessMethod, script);
                                    TMJsBridge.this.mTMWebView.loadUrl(js);
                                }
                            } else {
                                jsSucessMethod = (String)TMJsBridge.this.mJsCallbackFailMethods.get(jsCallbackUuid);
                                if (!TextUtils.isEmpty(jsSucessMethod) && !"null".equalsIgnoreCase(jsSucessMethod)) {
                                    js = String.format("javascript:try{%s(%s);}catch(e){};", jsSucessMethod, script);
                                    TMJsBridge.this.mTMWebView.loadUrl(js);
                                }
                            }

                        }
                    }
                });
            }
        }
    }
}
