/*
 * Abstract login fragment whose subclass supplies up to three entry buttons, which are then wired
 * to a LoginOperation. In onCreateView it asks createButtons for a LoginButtons holder, binds the
 * click listeners, then shows or hides each button from data provider flags and SSO support
 * checks. It may also jump straight to password login. While its view exists it keeps a
 * LoginSuccessReceiver registered, so a finished login closes the hosting activity, and it makes
 * the status bar light on create.
 */
package com.taobao.mobile.dipei.login.operation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.ut.mini.UTAnalytics;

public abstract class LoginBaseFragment extends BaseFragment{
	private Handler handler;
	
	{
		handler = new Handler();
	}
	
	/**
	 * Filled in by the subclass in createButtons; a button left null is neither wired nor toggled.
	 * Each holder gets its own LoginOperationImpl from the initializer, and the click listeners
	 * read operation at click time.
	 */
	public static class LoginButtons{
		private boolean fallbackEnabled;
		private View taoSsoButton;
		private View alipaySsoButton;
		private View pwdLoginButton;
		
		LoginOperation operation; 
		
		{
			operation = new LoginOperationImpl();
		}
		
		public void setFallbackEnabled(boolean fallbackEnabled) {
			this.fallbackEnabled = fallbackEnabled;
		}
		
		public void setTaoSsoButton(View taoSsoButton) {
			this.taoSsoButton = taoSsoButton;
		}
		
		public void setAlipaySsoButton(View alipaySsoButton) {
			this.alipaySsoButton = alipaySsoButton;
		}
		
		public void setPwdLoginButton(View pwdLoginButton) {
			this.pwdLoginButton = pwdLoginButton;
		}
	}
	
	LoginButtons buttons;
	
	/**
	 * ensureViews calls this only while buttons is null, so returning null leaves nothing wired
	 * and causes a retry on the next onCreateView.
	 */
	public abstract LoginButtons createButtons();
	
	private void bindClickListeners(){
		if (buttons == null) {
			return;
		}
		if (buttons.taoSsoButton != null) {
			buttons.taoSsoButton.setOnClickListener(new TaoSsoClickListener(this));
		}
		
		if (buttons.alipaySsoButton != null) {
			buttons.alipaySsoButton.setOnClickListener(new AlipaySsoClickListener(this));
		}
		
		if (buttons.pwdLoginButton != null) {
			buttons.pwdLoginButton.setOnClickListener(new PwdLoginClickListener(this));
		}
	}
	
	final void launchPwdLogin() {
		if (buttons != null && buttons.operation != null) {
			buttons.operation.launchPwdLogin(mAttachedActivity);
		}
	}
	
	/**
	 * Creates and binds only while buttons is null; later calls reuse the existing holder
	 * untouched and just report whether one exists.
	 */
	private boolean ensureViews(){
		if (buttons == null) {
			buttons = createButtons();
			bindClickListeners();
		}
		return (buttons != null);
	}
	
	/**
	 * Requires buttons to be non-null, which onCreateView checks through ensureViews first. Tao
	 * SSO needs both the guide flag and SDK support; Alipay SSO also needs a non-empty DES key
	 * from the provider.
	 */
	public void updateButtonVisibility() {
		boolean showTaoSsoButton = DataProviderFactory.getDataProvider().isNeedTaobaoSsoGuide() && SsoLogin.isSupportTBSsoV2(DataProviderFactory.getApplicationContext());
		boolean showAlipaySsoButton = DataProviderFactory.getDataProvider().isNeedAlipaySsoGuide() 
				&& SsoLogin.isSupportAliaySso() 
				&& !TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
		boolean showPasswordButton = DataProviderFactory.getDataProvider().isNeedPwdGuide();
		
		if (buttons.taoSsoButton != null) {
			if (showTaoSsoButton) {
				buttons.taoSsoButton.setVisibility(View.VISIBLE);
			}else {
				buttons.taoSsoButton.setVisibility(View.GONE);
			}
		}
		
		if (buttons.alipaySsoButton != null) {
			if (showAlipaySsoButton) {
				buttons.alipaySsoButton.setVisibility(View.VISIBLE);
			}else {
				buttons.alipaySsoButton.setVisibility(View.GONE);
			}
		}
		
		if (buttons.pwdLoginButton != null) {
			if (showPasswordButton) {
				buttons.pwdLoginButton.setVisibility(View.VISIBLE);
			}else {
				buttons.pwdLoginButton.setVisibility(View.GONE);
			}
		}
		
		// No SSO entry available: go straight to password login if allowed
		if (!showAlipaySsoButton && !showTaoSsoButton && buttons.fallbackEnabled) {
			// Example: with both SSO conditions false and fallbackEnabled true, password login
			// starts right away, even if showPasswordButton is false and that button is hidden.
			launchPwdLogin();
		}
		
	}
	
	private BroadcastReceiver receiver = null;
	/**
	 * Unregisters any earlier receiver first, so repeated calls leave one registration for the
	 * SUCCESS action.
	 */
	public void registerLoginReceiver(){
		unregisterLoginReceiver();
		receiver = new LoginSuccessReceiver(this);
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).registerReceiver(receiver, new IntentFilter("com.ali.user.sdk.login.SUCCESS"));
	}

	public void unregisterLoginReceiver(){
		if(receiver != null){
			LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).unregisterReceiver(receiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Ends any page tracked for the activity before starting "Page_Login4", so each resume
		// records a fresh appearance under that name.
		UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this.getActivity());
		UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(this.getActivity(), "Page_Login4");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightStatusBar(mAttachedActivity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, parent, savedInstanceState);
		if (ensureViews()) {
			updateButtonVisibility();
		}
		
		// Paired with the unregister call in onDestroyView, so the receiver lives only as long as
		// the fragment's view.
		registerLoginReceiver();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		unregisterLoginReceiver();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setLightStatusBar(Activity activity){
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= 23) {  
            activity.getWindow().setStatusBarColor(Color.WHITE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } 
	}
}
