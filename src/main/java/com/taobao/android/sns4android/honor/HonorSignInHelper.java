/*
 * Starts a Honor OAuth login through the OauthService obtained from AliMemberSDK and hands the
 * outcome to a HonorAuthCallback. create must run first, because it registers the app key as the
 * "honor" platform credential. signIn forwards to auth with the listener held by the base class.
 * auth records a button click, asks for an auth code only, and reports early failures to the
 * listener as errors instead of throwing them.
 */
package com.taobao.android.sns4android.honor;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.ali.user.open.oauth.OauthService;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.HashMap;
import java.util.Map;

/**
 *  荣耀登陆帮助类
 */
public class HonorSignInHelper extends SNSSignInAbstractHelper {

    /**
     * This value is the sns type on every account, cancel and error that this helper and
     * HonorAuthCallback report.
     */
    public String SNS_TYPE = LoginType.ServerLoginType.HonorLogin.getType();
    public static String TAG = "login.Honor";

    /**
     * If registering the credential throws, the error is only logged, and a helper is returned
     * either way.
     */
    public static HonorSignInHelper create(String appKey){
        try {
            AppCredential credential = new AppCredential();
            credential.appKey = appKey;
            OauthPlatformConfig.setOauthConfig("honor", credential);
        }catch (Throwable tr){
            TLogAdapter.e(TAG, "auth error:" + tr.getMessage());
        }
        return new HonorSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
      this.auth(activity, this.snsSignInListener);
    }

    @Override
    public void auth(final Activity activity, final SNSSignInListener signInListener){
        try{
            UserTrackAdapter.sendControlUT("Page_Extent_Honor","Btn_Login");
            Map<String,String> params = new HashMap<String,String>();
            params.put("onlyAuthCode","1");
            // Without an OauthService the login cannot start, so the listener gets error 10012
            // with a not-initialized message and auth returns before oauth is called.
            if(AliMemberSDK.getService(OauthService.class) == null){
                if(signInListener!=null){
                    signInListener.onError(activity,SNS_TYPE,10012,activity.getString(R.string.aliuser_SNS_platform_auth_not_init_ucc));
                }
                return;
            }
            // The "honor" platform name here must match the name that create registers the
            // credential under.
            AliMemberSDK.getService(OauthService.class).oauth(activity,"honor",params,new HonorAuthCallback(this,signInListener,activity));

        }catch(Exception e){
            // Any exception while starting the login is logged and reported as error 702, the same
            // code HonorAuthCallback uses for a failed authorization.
            TLogAdapter.e(TAG,"auth error:"+e.getMessage());
            if(signInListener!=null){
                signInListener.onError(activity,SNS_TYPE,702,DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }
    }

}
