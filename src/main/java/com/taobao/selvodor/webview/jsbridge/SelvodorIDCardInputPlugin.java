/*
 * Gives web pages a show action that opens a native ID card keypad dialog, prefilled with the
 * page's text. Before showing the dialog, execute hides the soft keyboard of the hosting Activity.
 * A key listener sends the dialog text back to the page as a done event through the plugin's web
 * view, and the call itself is answered with success, or with an error when no context exists.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.view.JKIDCardDialog;

public class SelvodorIDCardInputPlugin extends WVApiPlugin {
    public static transient IpChange $ipChange;

    public static final String TAG = "SelvodorIDCardInputPlugin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Stays false for any action other than show, so execute reports the action as not
        // handled.
        boolean ret = false;

        if ($ipChange != null) {
            ret = (Boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else {
            TaoLog.d(TAG, "SelvodorIDCardInputPlugin " + action + ":" + params);
            if ("show".equals(action)) {
                ret = true;
                // params must be a JSON object; its text field is the starting ID card value for
                // the dialog.
                JSONObject data = JSON.parseObject(params);
                if(mContext != null) {
                    if (mContext instanceof Activity) {
                        // peekDecorView returns null when the window has no decor view yet, and
                        // then the keyboard step is skipped.
                        View view = ((Activity) mContext).getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    JKIDCardDialog dialog = new JKIDCardDialog(mContext);
                    dialog.setIdCard(data.getString("text"));
                    dialog.setOnKeyClickListener(new JKIDCardDialog.OnKeyClickListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onKeyClick(String key, String text) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("onKeyClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, text});
                            } else {
                                // The key argument is not used; each click sends the dialog's full
                                // current text as {"text": ...}.
                                JSONObject obj = new JSONObject();
                                obj.put("text", text);
                                mWebView.fireEvent("done", obj.toString());
                            }
                        }
                    });
                    dialog.show();
                    callback.success();
                }else{
                    // Without a context no dialog can be built, so the page gets an error while
                    // execute still returns true.
                    callback.error();
                }
            }
        }

        return ret;
    }
}
