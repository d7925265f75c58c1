/*
 * Web view client that turns page events into Message codes for a MessageTarget: 400 on start, 401
 * on finish or on error -400, and 402 with the error code in arg1 for other errors. mailto and tel
 * links go to external apps. App-scheme links go to AHRouter and then, like all other links, to
 * the filter, which may claim the URL. On a certificate error the user is asked through
 * SslWarningDialog, and its ProceedListener and CancelListener resolve the SslErrorHandler.
 */
package com.taobao.alijk.webview.oldwebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.briretec.router.core.AHRouter;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.url.MessageTarget;
import com.taobao.mobile.dipei.util.TbDialog;

public class SelvodorWebViewClient extends WVWebViewClient {
	/**
	 * May be null; every send checks it first.
	 */
	protected MessageTarget filter;

	public SelvodorWebViewClient(Context ctx, MessageTarget f) {
		super(ctx);
		filter = f;
	}

	public void onPageFinished(WebView view, String url) {
		TaoLog2.debugTagged("CommonWebView", "onPageFinished");

		Message msg = Message.obtain();
		msg.obj = url;
		msg.what = 401;
		if (filter != null) {
			filter.sendToHandler(msg);
		}
        super.onPageFinished(view, url);
    }

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		TaoLog2.debugTagged("CommonWebView", "onPageStarted");
		Message msg = Message.obtain();
		msg.what = 400;
		if (filter != null) {
			filter.sendToHandler(msg);
		}
        super.onPageStarted(view, url, favicon);
    }

	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		// Form data is always resent without asking the user.
		resend.sendToTarget();
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		// For this code the failing URL is handed to another app via ACTION_VIEW, and 401 is sent
		// as if the page had finished.
		if (errorCode == -400) {
			String url = failingUrl;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			if (!(view.getContext() instanceof Activity)) {
				// Starting an activity from a non-Activity context requires a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			view.getContext().startActivity(intent);
			Message msg = Message.obtain();
			msg.what = 401;
			if (filter != null) {
				filter.sendToHandler(msg);
			}
		} else {
			Message msg = Message.obtain();
			msg.what = 402;
			msg.arg1 = errorCode;
			if (filter != null) {
				filter.sendToHandler(msg);
			}
		}

		super.onReceivedError(view, errorCode, description, failingUrl);
        TaoLog2.debugTagged("CommonWebView", "onReceivedError: " + errorCode + " " + description);
		if (errorCode != -2) {
            com.taobao.statistic.a_2.b_2.a("Webview", 4, "Core_Webview", "Fail", "code:" + errorCode + ",desc:" + description, "url=" + failingUrl);
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TaoLog2.debugTagged("taobao", "webview filterUrl :" + url);
        // App-scheme URLs are opened by AHRouter but do not return here, so they still reach the
        // filter check and the base method. mailto and tel URLs return true at once.
        if (url.startsWith("akdoctor") || url.startsWith("selvodor")) {
            AHRouter.open(view.getContext(), url);
         }else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The new-task flag is always set here, whatever the context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                TaoLog2.error("CommonWebViewClient", "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            return true;
        }
        try {
            // An exception from checkUrl is treated as handled, so the web view does not load the
            // URL.
            if ((filter != null) && filter.checkUrl(url)) {
                return true;
            }
        }catch (Exception e) {
            return true;
        }
		return super.shouldOverrideUrlLoading(view, url);
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		TaoLog2.info("","webview shouldInterceptRequest");

		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public void onReceivedSslError(final WebView view,
			final SslErrorHandler handler, SslError error) {
		// With an Activity at the root, the handler is neither proceeded nor cancelled until a
		// dialog button is pressed. Otherwise the base class decides.
		if(view.getRootView().getContext() instanceof Activity){
			final Activity activity =  (Activity) view.getRootView().getContext();
			final SslWarningDialog dialog = new SslWarningDialog(activity, "警告", "您访问的网址的安全证书不受信任，是否继续?", handler, view.getUrl());
			dialog.setPositiveButton(new ProceedListener(this, dialog));
			dialog.setCancelButton(new CancelListener(this, dialog));
			if (!dialog.isShowing())
				dialog.show();
		}else{
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * Keeps the handler and the page URL as read when the error arrived, which may differ from the
	 * failing resource. Each request method passes that URL in a label to a_2.b_2.a and then
	 * resolves the handler.
	 */
	class SslWarningDialog extends TbDialog {

		private SslErrorHandler handler;
		private String url;
		public SslWarningDialog(Activity activity,String title, String message, SslErrorHandler handler, String url) {
			super(activity, title, message);
			this.handler = handler;
			this.url = url;
		}

		public void cancelRequest(){
			com.taobao.statistic.a_2.b_2.a("onReceivedSslError", 26667, "doCanceled-"+url, null, null);
			handler.cancel();
		}

		public void proceedRequest(){
			com.taobao.statistic.a_2.b_2.a("onReceivedSslError", 26667, "doProceed-"+url, null, null);
			handler.proceed();
		}
	}
}
