/*
 * Receives callbacks from the WeChat open SDK: each launch or new intent is handed to the SDK's
 * handleIntent, which calls back onReq for requests coming from WeChat and onResp for answers to
 * requests this app sent. A show-message request may carry JSON extension text naming a route to
 * open; otherwise the app's portal page is opened. Responses go to the callback registered under
 * the same transaction and the activity then finishes, and it also finishes whenever it is paused,
 * so it does not linger behind the screen it opens.
 */
package com.briretec.manager.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.manager.R;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.LogFacade;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.wechat.WechatCallback;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String PARAMS_KEY_ACTION = "action";
    private static final String PARAMS_KEY_PARAMS = "params";
    private static final String ACTION_OPEN = "open";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Errors from the SDK while handling the intent are swallowed, so a malformed launch still
        // shows the layout.
        try {
            WechatUtils.getWXAPI().handleIntent(getIntent(), this);
        } catch (Throwable e) {
        }
        setContentView(R.layout.ah_wxentry_layout);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            WechatUtils.getWXAPI().handleIntent(intent, this);
        } catch (Throwable e) {
        }
    }

    // 微信发送请求到第三方应用时，第三方应用能够收到发送过来的请求，并且通过下面这个方法回调
    @Override
    public void onReq(BaseReq baseReq) {
        // Stays false unless the extension text was acted on; an exception while reading it,
        // including bad JSON, also leaves it false and leads to the portal fallback below.
        boolean exResult = false;
        try {
            int type = baseReq.getType();
            if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
                WXMediaMessage wxMsg = showReq.message;
                exResult = processExtInfo(wxMsg.messageExt);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // 扩展信息未被处理时，视为普通的拉起，直接打开首页
        if (!exResult) {
            AHRouter.open(this, "/native/portal");
        }
    }

    /**
     * Expects text like {"action":"open","params":"/native/x"}, which opens /native/x and returns
     * true; any other action, empty params or empty text returns false. The text is logged and
     * reported to monitoring in every case, and also shown as a toast when
     * GlobalConfig.isRegistered() is true.
     */
    private boolean processExtInfo(String ext) {
        LogFacade.warn("WXEntryActivity", "onReq:" + ext);
        if (GlobalConfig.isRegistered()) {
            DialogHelper.postToast(ext, Toast.LENGTH_LONG);
        }
        AHMonitor.log(new AHMLog("THIRD_START", "weixin", "start").setInfo(ext));
        if (!TextUtils.isEmpty(ext)) {
            JSONObject obj = JSON.parseObject(ext);
            String action = obj.getString(PARAMS_KEY_ACTION);
            String params = obj.getString(PARAMS_KEY_PARAMS);
            if (ACTION_OPEN.equals(action) && !TextUtils.isEmpty(params)) {
                AHRouter.open(this, params);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果会回调到这里
    @Override
    public void onResp(BaseResp baseResp) {
        try {
            // Looks up the callback stored for this response's transaction id, forwards the
            // response if one exists, then removes the entry so it is delivered at most once;
            // failures are ignored and the activity finishes either way.
            WechatCallback callback = ThirdpartySocialSDK.getSocialSDKCallback(baseResp.transaction, WechatCallback.class);
            if (callback != null) {
                callback.onResp(baseResp);
            }

            ThirdpartySocialSDK.removeSocialSDKCallback(baseResp.transaction);
        } catch (Throwable e) {

        }

        finish();
    }
}
