/*
 * Configures and starts DingTalk sign-in through the member SDK's OauthService. create registers
 * an AppCredential built from SNSConfig under the platform key "dingding" and returns a helper
 * that carries the isEa flag. auth then asks OauthService to authorize against that same key and
 * hands the outcome to a DingTalkAuthCallback, which reads isEa back to choose the oauthType. The
 * platform key used in create and auth has to match.
 */
package com.taobao.android.sns4android.dingtalk;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.ali.user.open.oauth.OauthService;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.HashMap;
import java.util.Map;

public class DingTalkSignHelper extends SNSSignInAbstractHelper {
	/**
	 * Used as the snsType on accounts and as the type passed to cancel and error callbacks.
	 */
	public static  String      SNS_TYPE = LoginType.ServerLoginType.DingTalk.getType();

    boolean isEa;

    public DingTalkSignHelper(boolean isEa) {
        this.isEa = isEa;
    }

	public static DingTalkSignHelper create(SNSConfig config, boolean isEa) {
		try {
			AppCredential credential = new AppCredential();
			credential.appKey = config.app_id;
			credential.redirectUrl = config.callback;
			credential.scope = config.scope;
            OauthPlatformConfig.setOauthConfig("dingding", credential);
		} catch (Throwable e) {}
        return new DingTalkSignHelper(isEa);
	}

	@Override
	public void signIn(Activity activity){
		// Uses the inherited snsSignInListener field. If that field is null, auth still runs, but
		// every listener callback is skipped.
		auth(activity, snsSignInListener);
	}
	
	@Override
	public void auth(Activity activity, SNSSignInListener listener) {
		
		try {
			UserTrackAdapter.sendControlUT("Page_Extent_DINGTALK", "Btn_Login");
			Map<String, String> extParams = new HashMap<String, String>();
	        extParams.put("onlyAuthCode", "1");
	        
	        // Without a registered OauthService the request cannot start, so the listener gets
	        // error 10012 with the not-initialized message and auth returns early.
	        if(AliMemberSDK.getService(OauthService.class) == null){
	        	if(listener != null){
	        		listener.onError(activity, SNS_TYPE, 10012,
	        				activity.getString(com.taobao.android.sns4android.R.string.aliuser_SNS_platform_auth_not_init_ucc));
	        	}
	        	return;
	        }
	            
	        AliMemberSDK.getService(OauthService.class).oauth(activity, "dingding", extParams, new DingTalkAuthCallback(this, listener, activity));

		} catch (Exception e) {
			TLogAdapter.e("loginsdk.ApiReferer", "auth error:"+e.getMessage());
			if(listener!= null){
				listener.onError(activity, SNS_TYPE, 702, 
						DataProviderFactory.getApplicationContext().getString(com.taobao.android.sns4android.R.string.aliuser_SNS_platform_auth_fail));
			}
		}
		
	}

}
