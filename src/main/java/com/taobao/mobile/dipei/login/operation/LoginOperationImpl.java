/*
 * Carries out the actions behind the fragment's buttons. Each one first sends a UT click event for
 * page "Page_Login4" and then delegates. Tao SSO goes to LoginLauncher, Alipay SSO to
 * SsoLogin.launchAlipay, and password login to the navigator's login page with the
 * launchPassGuideFragment flag. Alipay failures are handled here the same way as in LoginLauncher:
 * a NETWORK_ERROR local broadcast plus an error message.
 */
package com.taobao.mobile.dipei.login.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.mobile.dipei.login.fragment.LoginLauncher;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class LoginOperationImpl implements LoginOperation {
	private Class<?> pageClass = null;
	
	@Override
	public void launchTaoSso(Activity activity) {
		trackClick("Page_Login4", "Page_Login4_Button-TaoSSO");
		LoginLauncher.launchTaoSso(activity);
	}
	
	@Override
	public void launchPwdLogin(FragmentActivity activity) {
		trackClick("Page_Login4", "Page_Login4_Button-PwdLogin");
		openPassGuideLogin(activity);
	}

	@Override
	public void launchAlipaySso(Activity activity) {
		try{
			// Sent inside the try, so the click is recorded before the launch attempt, even if
			// launchAlipay then throws.
			trackClick("Page_Login4", "Page_Login4_Button-AlipaySSO");
			SsoLogin.launchAlipay(activity);
		}catch(Exception e){
			e.printStackTrace();
			Intent fall = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
			LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(fall);
			DialogHelper.showToastOrNetworkError("亲，您的手机网络不太顺畅喔~");
		}
	}
	
	private void openPassGuideLogin(FragmentActivity activity){
		NavigatorService navigatorService = ServiceFactory.getService(NavigatorService.class);
		// If no NavigatorService is registered nothing opens, although launchPwdLogin has already
		// tracked the click.
		if(navigatorService != null){
			Bundle bundle = new Bundle();
			bundle.putBoolean("launchPassGuideFragment", true);
			ServiceFactory.getService(NavigatorService.class).openLoginPage(activity, "", bundle);
		}
	}
	
	private void trackClick(String pageName, String controlName){
		// Builds a control hit keyed by page and control name and sends it through the default
		// tracker.
		UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,controlName);
		UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
	}

}
