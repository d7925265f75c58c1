/*
 * Bridges four web actions to native code: taking over the back key, a trust login, closing the
 * page, and reading the last known map location. execute stores the latest callback in mCallBack
 * and dispatches on the action name. The login path shows a loading dialog and asks JKRegHelper
 * for a URL through a Handler bound to this plugin. handleMessage later hides the dialog and
 * answers on the stored callback. handleGoBack reads the flag set by isJSProcessBack to decide
 * whether the page gets a back event.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.uihelper.JKRegHelper;
import com.taobao.selvodor.view.widget.JKLoadingDialog;

public class SelvodorReg extends WVApiPlugin implements Handler.Callback {
    public static transient IpChange $ipChange;

    public static final String PLUGIN_NAME = "SelvodorReg";
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_GET_POSITION = "getLocation";
    private static final String ACTION_POP = "pop";
    private static final String ACTION_BACK = "isJSProcessBack";
    private static final String FIRE_EVENT_BACK = "back";
    /**
     * This is the value of the isJSProcessBack field that turns JS back handling on; any other
     * value turns it off.
     */
    private static final int IS_HANDLE_BACK = 1;
    /**
     * Set by setIsJSProcessBack and read by handleGoBack; it stays false until the page asks for
     * back handling.
     */
    private boolean isHandleBack = false;

    /**
     * handleMessage answers on this callback, so another bridge call made before the login result
     * arrives takes over that answer.
     */
    private WVCallBackContext mCallBack;
    private JKLoadingDialog mLoadingView;

    @Override
    public boolean execute(final String action, final String paramsJson, WVCallBackContext callback) {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, paramsJson, callback});
        }
        // Overwritten on every call, including calls whose action is unknown and that return
        // false.
        mCallBack = callback;
        // 设置是否js处理返回键
        if (action.equals(ACTION_BACK)) {
            setIsJSProcessBack(paramsJson);
            callback.success();
            return true;
        }
        // 登录逻辑
        else if (action.equals(ACTION_LOGIN)) {
            toAliPayLogin(paramsJson);
            return true;
        }
        // 相当于返回键，如果of h5是nav出来的，请使用这个
        else if (action.equals(ACTION_POP)) {
            toPop(callback);
            return true;
        }
        // 获取高德城市编码 {cityCode: '100060', city: '北京市'}
        else if (action.equals(ACTION_GET_POSITION)) {
            AMapLocation loc = LocationManager.getInstance().getAMapLocation();
            // A location with an empty city counts as unavailable, and the page gets an error.
            if (loc != null && TextUtils.isEmpty(loc.getCity()) == false) {
                // Longitude and latitude appear twice, once at the top level and once inside
                // coords.
                JSONObject sbResult = JSONObject.parseObject("{}");
                sbResult.put("cityCode", loc.getCityCode());
                sbResult.put("city", loc.getCity());
                sbResult.put("province", loc.getProvince());
                sbResult.put("adCode", loc.getAdCode());
                sbResult.put("address", loc.getAddress());
                sbResult.put("longitude", loc.getLongitude());
                sbResult.put("latitude", loc.getLatitude());
                JSONObject coords = JSONObject.parseObject("{}");
                coords.put("accuracy", loc.getAccuracy());
                coords.put("altitude", loc.getAltitude());
                coords.put("longitude", loc.getLongitude());
                coords.put("latitude", loc.getLatitude());
                sbResult.put("coords", coords);
                callback.success(sbResult.toString());
            } else {
                callback.error();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置是否js处理返回键
     *
     * @param paramsString
     */
    private void setIsJSProcessBack(String paramsString) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setIsJSProcessBack.(Ljava/lang/String;)V", new Object[]{this, paramsString});
            return;
        }
        try {
            JSONObject json = JSONObject.parseObject(paramsString);
            // For example, {"isJSProcessBack":1} turns handling on, while 0 or a missing key makes
            // getIntValue return 0 and turns it off. Bad JSON is logged and leaves the flag
            // unchanged.
            isHandleBack = (json.getIntValue(ACTION_BACK) == IS_HANDLE_BACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toAliPayLogin(String paramsJson) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("toAliPayLogin.(Ljava/lang/String;)V", new Object[]{this, paramsJson});
            return;
        }
        // Errors go through mCallBack, which execute has just set to this call's callback.
        if (TextUtils.isEmpty(paramsJson) || (mContext == null)) {
            mCallBack.error();
            return;
        }
        JSONObject params = JSONObject.parseObject(paramsJson);
        String url = params.getString("url");
        if (TextUtils.isEmpty(url)) {
            mCallBack.error();
        } else {
            showLoading();
            JKRegHelper helper = new JKRegHelper(mContext);
            // The Handler uses the calling thread's Looper with this plugin as its callback, so
            // the result arrives in handleMessage.
            helper.getClientTrustLoginUrl(new Handler(this), url);
        }
    }

    private void toPop(WVCallBackContext callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("toPop.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, callback});
            return;
        }
        if (mContext != null && mContext instanceof Activity) {
            callback.success();
            ((Activity) mContext).finish();
        } else {
            callback.error();
        }
    }

    @SuppressWarnings("unused")
    public boolean handleGoBack() {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("handleGoBack.()Z", new Object[]{this});
        }
        // Returns true only when the page has opted in and a web view exists; the page then
        // receives a back event with no data.
        if (isHandleBack && mWebView != null) {
            mWebView.fireEvent(FIRE_EVENT_BACK, null);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        // The loading dialog is dismissed for every message, whether the login succeeded or not.
        dismissLoading();
        if (mCallBack != null) {
            switch (msg.what) {
                // trust login url received
                case 1770: {
                    JSONObject sbResult = JSONObject.parseObject("{}");
                    sbResult.put("url", msg.obj.toString());
                    mCallBack.success(sbResult.toString());
                    break;
                }
                default:
                    mCallBack.error();
                    break;
            }
        }
        // Returns true every time, so each message counts as handled.
        return true;
    }

    private void showLoading() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
            return;
        }
        if (mContext != null) {
            // The dialog is created once and reused by later login calls.
            if (mLoadingView == null) {
                mLoadingView = new JKLoadingDialog(mContext);
            }
            mLoadingView.show();
        }
    }

    private void dismissLoading() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dismissLoading.()V", new Object[]{this});
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }


}
