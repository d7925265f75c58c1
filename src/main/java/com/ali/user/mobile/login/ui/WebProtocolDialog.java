/*
 * Shows a dialog that embeds a login web view loading the page at mUrl, with agree, disagree and
 * close controls around it. Callers set the URL, button text and listeners before the view is
 * created, because onCreateView reads them once. onAttach stores the activity, which createWebView
 * and both client classes need. onCreateView then builds the web view, wires the buttons, installs
 * the clients and loads the page. Both clients hold the dialog weakly and pass URL overrides back
 * to overrideUrlLoading.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.webview.LoginWebView;
import com.ali.user.mobile.webview.LoginWebViewClient;
import com.briretec.manager.R;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;

public class WebProtocolDialog extends DialogFragment {
	
	public LoginWebView mWebView;

	public RelativeLayout mAPRelativeLayout;

	public String mUrl;

	/**
	 * Set in onAttach and read when the web view and its clients are built, so attach must happen
	 * before onCreateView.
	 */
	public Activity mAttachedActivity;

	public WebUrlHelper urlHelper;
	
	private String mPositiveText;
	
	private String mNegtiveText;
	
	private OnClickListener mPositiveListener;
	
	private OnClickListener mNegtiveListener;
	
	public Button agreeBtn;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.AliUserDialogTheme);
	}

	/**
	 * Returns the layout that onCreateView inflates; a subclass can override it, but the new
	 * layout needs the same view ids.
	 */
	public int getLayoutContent(){
		return R.layout.aliuser_web_protocol;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAttachedActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View parent = inflater.inflate(getLayoutContent(), container);

		mAPRelativeLayout = (RelativeLayout)parent.findViewById(R.id.aliuser_id_webview);
		
		// The web view must exist before it is added to the container and initialised, and
		// building it relies on mAttachedActivity.
		createWebView();

		mAPRelativeLayout.addView(mWebView);

		mWebView.init();
		
		agreeBtn = (Button)parent.findViewById(R.id.aliuser_protocol_agree);
		// Each button lookup is null-checked, so a layout may leave any of the three controls out.
		if(agreeBtn != null){
			if(!TextUtils.isEmpty(mPositiveText)){
				agreeBtn.setText(mPositiveText);
			}
			agreeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs; dismissAllowingStateLoss
					// avoids an exception if the activity state is already saved.
					WebProtocolDialog.this.dismissAllowingStateLoss();
					if(mPositiveListener != null){
						mPositiveListener.onClick(v);
					}
				}
			});
		}
		Button disagreeButton = (Button)parent.findViewById(R.id.aliuser_protocol_disagree);
		if(disagreeButton != null){
			// The disagree button is shown only when its text is non-empty; otherwise it is set to
			// GONE but still gets a click handler.
			if(!TextUtils.isEmpty(mNegtiveText)){
				disagreeButton.setText(mNegtiveText);
				disagreeButton.setVisibility(View.VISIBLE);
			}else{
				disagreeButton.setVisibility(View.GONE);
			}
			disagreeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					WebProtocolDialog.this.dismissAllowingStateLoss();
					if(mNegtiveListener != null){
						mNegtiveListener.onClick(v);
					}
				}
			});
		}
		
		// The close image calls the same negative listener as the disagree button.
		ImageView disagreeBtn = (ImageView)parent.findViewById(R.id.aliuser_protocol_cancel);
		if(disagreeBtn != null){
			disagreeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					WebProtocolDialog.this.dismissAllowingStateLoss();
					if(mNegtiveListener != null){
						mNegtiveListener.onClick(v);
					}
				}
			});
		}
		
		setCancelable(true);
		
		// Both clients are installed before loadUrl, so the first navigation already goes through
		// them.
		setWebChromClient();
		
		setWebViewClient();

		loadUrl(mUrl);
		return parent;
	}
	
	/**
	 * Works only after onCreateView has run; before that agreeBtn is null and the call does
	 * nothing.
	 */
	public void setConfirmButtonBackground(Drawable drawable){
		if(agreeBtn != null){
			agreeBtn.setBackgroundDrawable(drawable);
		}
	}

	public void setWebViewClient() {
		try {
			// Any Throwable here is printed and swallowed, leaving the web view without this
			// client.
			mWebView.setWebViewClient(new MyLoginWebViewClient(WebProtocolDialog.this));
		} catch (Throwable o) {
			o.printStackTrace();
		}
	}
	
	public void setWebChromClient() {
		mWebView.setWebChromeClient(new LoginWebChromeClient(WebProtocolDialog.this));
	}
	
	/**
	 * The client calls this hook for URL overrides; this version returns false.
	 */
	public boolean overrideUrlLoading(WebView webView, String url) {
		return false;
	}

	public void createWebView() {
		mWebView = new LoginWebView(this.mAttachedActivity);
		RelativeLayout.LayoutParams lpWebView = new RelativeLayout.LayoutParams(
				-1, -1);
		mWebView.setLayoutParams(lpWebView);
	}

	public void loadUrl(String pUrl) {
		// A null or empty URL, or a missing web view, means nothing is loaded.
		if (TextUtils.isEmpty(pUrl) || mWebView == null)
			return;
		if (Debuggable.isDebug()) {
			TLogAdapter.d("login.web", "load url=" + pUrl);
		}
		mWebView.loadUrl(pUrl);
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Must be called before the view is created, because onCreateView loads mUrl only once.
	 */
	public void setUrl(String pUrl) {
		this.mUrl = pUrl;
	}
	
	/**
	 * Empty text keeps the agree button's text from the layout.
	 */
	public void setPositive(String text, OnClickListener listener){
		this.mPositiveText = text;
		this.mPositiveListener = listener;
	}
	
	public void setNagetive(OnClickListener listener){
		this.mNegtiveListener = listener;
	}

	/**
	 * The weak reference keeps the client from holding the dialog in memory; once the dialog is
	 * collected, overrides return false.
	 */
	public static class MyLoginWebViewClient extends LoginWebViewClient{
		public WeakReference<WebProtocolDialog> reference;
		public MyLoginWebViewClient(WebProtocolDialog webActivity){
			super(webActivity.mAttachedActivity);
			reference =new WeakReference<WebProtocolDialog>(webActivity);
		}
		@Override
		public boolean overrideUrlLoading(WebView webView, String url) {
			WebProtocolDialog webActivity = reference.get();
			if(webActivity!=null) {
				return webActivity.overrideUrlLoading(webView, url);
			}
			return false;
		}

	}

	public static class LoginWebChromeClient extends WVUCWebChromeClient {
		public WeakReference<WebProtocolDialog> reference;
		
		public LoginWebChromeClient(WebProtocolDialog activity){
			super(activity.mAttachedActivity);
			reference = new WeakReference<WebProtocolDialog>(activity);
		}
		
		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
		}

		@Override
		public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
				JsPromptResult result) {
			// If the superclass call throws, the error is ignored and false is returned.
			boolean ret  = false;
			try {
				ret = super.onJsPrompt(webView, url, message, defaultValue, result);
			}catch(Throwable o){
				
			}
			return ret;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog= getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// dialog takes 84% of the screen width
			dialog.getWindow().setLayout((int) (dm.widthPixels * 0.84), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		// An IllegalStateException from showing, for instance after state is saved, is swallowed,
		// and the dialog is simply not shown.
		try {
			super.show(manager, tag);
		}catch(IllegalStateException i){
			//ignore error
		}
	}
}
