/*
 * Static helpers for the login screens: showing or hiding the support action bar of a
 * BaseActivity, starting SSO or SNS sign-in, and opening the SDK login page. launchTaoSso gets its
 * remote parameters from createSsoRemoteParam, so SsoRemoteParamImpl supplies the device and app
 * identifiers when the launch happens. If the SSO or SNS call throws, both launchers send the
 * NETWORK_ERROR action on the application's LocalBroadcastManager and show an error message.
 * Listeners and the user therefore both learn of the failure.
 */
package com.taobao.mobile.dipei.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.diandian.util.StringUtils2;

public class LoginLauncher {

	public static void showActionBar(Activity activity){
		setActionBarVisible(activity, null, true);
	}

	public static void hideActionBar(Activity activity){
		setActionBarVisible(activity, null, false);
	}

	/**
	 * Does nothing unless the activity is a BaseActivity that has a support action bar. The title
	 * is set only when showing and only when it is non-empty, so showActionBar and hideActionBar
	 * pass null and keep the current title.
	 */
	public static void setActionBarVisible(Activity activity, String title, boolean visible){
		if(activity instanceof BaseActivity){
			BaseActivity baseActivity = (BaseActivity)activity;
			if(baseActivity != null && baseActivity.getSupportActionBar() != null){
				if(visible){
					baseActivity.getSupportActionBar().show();
					if(!StringUtils2.isEmpty(title)){
						baseActivity.getSupportActionBar().setTitle(title);
					}
				}else{
					baseActivity.getSupportActionBar().hide();
				}
			}
		}
	}

	public static void launchTaoSso(Activity activity) {
		try{
			SsoLogin.launchTao(activity, createSsoRemoteParam());
		}catch(Exception e){
			e.printStackTrace();
			// Sent through the application context's local broadcast manager, so only receivers
			// registered in this process get it.
			Intent fall = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
			LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(fall);
			DialogHelper.showToastOrNetworkError("亲，您的手机网络不太顺畅喔~");
		}
	}

	public static void launchTaobaoSnsSignIn(Activity activity) {
		try{
			SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, activity);
		}catch(Exception e){
			e.printStackTrace();
			Intent fall = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
			LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(fall);
			DialogHelper.showToastOrNetworkError("亲，您的手机网络不太顺畅喔~");
		}
	}

	public static void openPwdLogin(FragmentActivity activity){
		NavigatorService navigatorService = ServiceFactory.getService(NavigatorService.class);
		if(navigatorService != null){
			Bundle bundle = new Bundle();
			// Only this bundle flag sets this launch apart from LoginOperationImpl's
			// password-guide launch, which sets launchPassGuideFragment instead.
			bundle.putBoolean("launchMobileLoginFragment", true);
			ServiceFactory.getService(NavigatorService.class).openLoginPage(activity, "", bundle);
		}
	}

	/**
	 * Returns a new instance on every call, and its getters read the providers when queried, so
	 * the values reflect state at the time the SSO SDK asks.
	 */
	public static ISsoRemoteParam createSsoRemoteParam(){
		ISsoRemoteParam remote = new SsoRemoteParamImpl();
		return remote;
	}


}
