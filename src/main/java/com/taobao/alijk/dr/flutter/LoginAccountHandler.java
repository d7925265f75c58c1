/*
 * Handles the Flutter "loginAccount" call, which groups account-setting actions under one method
 * and tells them apart by the "requestType" argument. Scene navigation and WeChat app launches
 * reply at once. Bind and unbind through UccService, and WeChat binding, pass the Result and a
 * shared reply map to BindTaobaoCallback, UnbindTaobaoCallback or WechatLoginCallback, which reply
 * later. WeChat binding takes two stages: the WeChat SDK returns an auth code, then
 * requestWechatAccessToken exchanges it over HTTP for a WechatLoginItem.
 */
package com.taobao.alijk.dr.flutter;

import android.text.TextUtils;
import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.jsbridge.UccJsBridge;
import com.ali.user.open.ucc.UccService;
import com.briretec.im.upload.uc.UcHttpClient;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.out.WechatLoginItem;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.login4android.Login;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountHandler implements PluginExecutor {
    /**
     * These are the requestType values the Dart side sends, and each one selects one branch of
     * execute.
     */
    static String changeAccountMobileRequest = "changeAccountMobile";
    static String unbindTaobaoRequest = "unBindTaobaoAccount";
    static String bindTaobaoRequest = "bindTaobaoAccount";
    static String unRegisterAccountRequest = "unRegisterAccount";
    static String bindWeChatRequest = "bindWeChatAccount";
    static String unRegisterWeChatRequest = "unRegisterWeChatAccount";
    static String bindOfficialAccountsRequest = "bindOfficialAccounts";
    public LoginAccountHandler() {
    }

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result flutterResult) {
        Map<String, Object> params = (Map<String, Object>)methodCall.arguments();
        String requestType = (String)params.get("requestType");
        // This is the reply for every success path and the map the callbacks reply with.
        // WechatLoginCallback adds "unionId" to it before replying.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result","success");
        Log.d("PluginExecutor", "LoginAccount requestType: "+ requestType);
        // A requestType that is missing or matches no constant falls through every branch and gets
        // no reply, so the Dart future stays pending.
        if(changeAccountMobileRequest.equals(requestType)){
            Login.navByScene(GlobalConfig.getApplication(), "changeMobile", 54);
            flutterResult.success(resultMap);
        }else if(unRegisterAccountRequest.equals(requestType)){
            Login.navByScene(GlobalConfig.getApplication(), "h5CancelSiteAccount", 54);
            flutterResult.success(resultMap);
        }else if(bindTaobaoRequest.equals(requestType)){
            BindTaobaoCallback  uccCallback = new BindTaobaoCallback(this, flutterResult, resultMap);
            UccJsBridge.getInstance().setUccDataProvider();
            // The bind screen opens on the activity that FlutterBoost reports as current, and
            // BindTaobaoCallback replies when the SDK finishes.
            AliMemberSDK.getService(UccService.class).bind(FlutterBoost.instance().currentActivity(), "taobao", uccCallback);
        }else if(unbindTaobaoRequest.equals(requestType)){
            UnbindTaobaoCallback uccCallback = new UnbindTaobaoCallback(this, flutterResult, resultMap);
            AliMemberSDK.getService(UccService.class).unbind("taobao", uccCallback);
        }else if(bindWeChatRequest.equals(requestType)){
            if (WechatUtils.isWechatInstalled()) {
                //检测是否安装微信

                SendAuth.Req req = new SendAuth.Req();
                // The auth request asks for the user-info scope, and its state is a fixed tag.
                req.scope = "snsapi_userinfo";
                req.state = "wx_user_info";
                WechatUtils.startReq("bind_user", req, (resp -> {
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp wxResp = (SendAuth.Resp) resp;
                        // A non-empty auth code moves on to the token exchange. For example, code
                        // "abc" becomes the code parameter of the GET built in
                        // requestWechatAccessToken.
                        if (!TextUtils.isEmpty(wxResp.code)) {
                           this.requestWechatAccessToken(wxResp.code, new WechatLoginCallback(this, flutterResult, resultMap));
                        } else if (wxResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || wxResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                            flutterResult.error("-1", "", "");
                        } else {
                            flutterResult.error("-1", "绑定失败", "");
                        }
                    } else {
                        // Any response that is not a SendAuth.Resp is treated as a failed bind.
                        flutterResult.error("-1", "绑定失败", "");
                    }
                }));

            } else {
                flutterResult.error("-1", "请先安装并登录微信", "");
            }
        }else if(unRegisterWeChatRequest.equals(requestType)){
            // Replies with success without contacting WeChat or the account service.
            flutterResult.success(resultMap);
        }else if(bindOfficialAccountsRequest.equals(requestType)){
            if (WechatUtils.isWechatInstalled()) {
                //检测是否安装微信
                WechatUtils.getWXAPI().openWXApp();
                flutterResult.success(resultMap);
            } else {
                flutterResult.error("-1", "请先安装并登录微信", "");
            }
        }

        return flutterResult;
    }



    /**
     * Trades the auth code for a token with a GET. The parsed WechatLoginItem goes to the given
     * callback.
     */
    private void requestWechatAccessToken(String code, UcHttpClient.SuccessCallback<WechatLoginItem> wechatLoginItemSuccessCallback) {
        ThirdpartySDKConfig wechatConfig = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.WECHAT);
        // The query is joined by hand from the platform config's app id and secret, the fixed
        // authorization_code grant type and the auth code. For example, it comes out as
        // appid=A&secret=S&grant_type=authorization_code&code=C.
        String requestParams = "appid=" + wechatConfig.getAppId() + "&" + "secret=" + wechatConfig.getAppSecret() + "&" + "grant_type=authorization_code" + "&" + "code=" + code;
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" + requestParams;
        Map<String, Object> header = new HashMap<>();
        // Sent as a GET with an empty header map through the client's postJsonWithMethod. The
        // callback receives the parsed WechatLoginItem in onSuccess, and errors go to onError.
        UcHttpClient.postJsonWithMethod("GET", url, header, WechatLoginItem.class, wechatLoginItemSuccessCallback);
    }
}
