/*
 * Opens a registration page through a trust-login URL: toAliPayRegisterPage checks the static URL
 * and the login session, starts a remote request with this object as listener and shows a loading
 * dialog. The remote callbacks post SUCCESS or ERROR to a Handler whose callback is this class,
 * and handleMessage opens the returned URL or shows a toast, then hides the dialog. destroy
 * unregisters from the request and drops the dialog; the error paths call it, the success path
 * does not.
 */
package com.taobao.selvodor.uihelper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.network.GetClientTrustLoginUrlInData;
import com.taobao.selvodor.network.GetClientTrustLoginUrlResponse;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.view.widget.JKLoadingDialog;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JKRegHelper implements Handler.Callback, IRemoteBaseListener {
	public static transient IpChange $ipChange;
	/**
	 * Message.what codes this class posts to its own handler and reads back in handleMessage.
	 */
	public static final int SUCCESS = 1770;
	public static final int ERROR = 1771;
	private Context mContext;
	private Handler mHandle;
	private RemoteBusiness mBusiness;
	private JKLoadingDialog mLoading;
	/**
	 * Static and shared by every instance; while empty, toAliPayRegisterPage only records the
	 * click event.
	 */
	public static String URL = null;

	public JKRegHelper(Context context) {
		mContext = context;
	}

	public void toAliPayRegisterPage(String from) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("toAliPayRegisterPage.(Ljava/lang/String;)V",
					new Object[] { this, from });
			return;
		}
		TBS.Ext.commitEvent(from, 2101, "GuaHao_Button",null);
		TaoLog.Logd("JKRegHelper","toAliPayRegisterPage url=" + URL);
		if (TextUtils.isEmpty(URL)) {
			return;
		}
		// Without a valid session it starts login and returns; nothing is queued, so the user must
		// trigger this again after logging in.
		if (!isLogin()) {
			Login.login(true);
			return;
		}

		// Created once and reused; the handler is bound to the calling thread's looper, so results
		// are handled on that thread.
		if (mHandle == null) {
			mHandle = new Handler(this);
		}
		if (mLoading == null) {
			mLoading = new JKLoadingDialog(mContext);
		}
		getClientTrustLoginUrl(mHandle, URL);
		showLoading();
	}

	private boolean isLogin() {
		if ($ipChange != null)
			return (Boolean)$ipChange.ipc$dispatch("isLogin.()Z",
					new Object[] { this });
		return Login.checkSessionValid() && !TextUtils.isEmpty(Login.getSid());
	}

	public void getClientTrustLoginUrl(Handler handle, String url) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("getClientTrustLoginUrl.(Landroid/os/Handler;Ljava/lang/String;)V",
					new Object[] { this, handle, url});
			return;
		}
		// Later results go to the handler passed here; an empty url posts an error at once and
		// sends no request.
		mHandle = handle;
		if (TextUtils.isEmpty(url)) {
			sendError(null);
			return;
		}

		GetClientTrustLoginUrlInData inData = new GetClientTrustLoginUrlInData();
		inData.setRedirectUrl(url);
		inData.setTo("alipay");
		inData.setNEED_SESSION(true);
		inData.setNEED_ECODE(true);
		inData.setVERSION("1.0");
		mBusiness = RemoteBusiness.build(inData, GlobalConfig.getChannelId()).registeListener(this);
		mBusiness.startRequest(1001,GetClientTrustLoginUrlResponse.class);
	}

	@Override
	public void onSystemError(int requestType, MtopResponse response,
			Object data) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
					new Object[] { this, new Integer(requestType), response, data });
			return;
		}
		sendError(response.getRetMsg());
		destroy();
	}

	@Override
	public void onSuccess(int requestType, MtopResponse response,
			BaseOutDo pojo, Object data) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
					new Object[] { this, new Integer(requestType), response, pojo, data });
			return;
		}
		String url = null;
		// Success needs the payload's string form to be JSON with a non-empty trustLoginUrl;
		// missing data, a parse failure or an empty field all fall through to a generic error.
		if (pojo != null && pojo.getData() != null
				&& !TextUtils.isEmpty(pojo.getData().toString())) {
			try {
				JSONObject obj = new JSONObject(pojo.getData().toString());
				url = obj.optString("trustLoginUrl");
				if (!TextUtils.isEmpty(url)) {
					sendSuccess(url);
					// Returns before destroy; the loading dialog is hidden when handleMessage
					// handles SUCCESS.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sendError(null);
		destroy();
	}

	@Override
	public void onError(int requestType, MtopResponse response, Object data) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
					new Object[] { this, new Integer(requestType), response, data });
			return;
		}
		// One return code maps to a fixed message asking the user to bind an account; other
		// failures show the server's message.
		if ("BIZ_ERROR_NO_BIND_TAOBAO_ACCOUNT".equals(response.getRetCode())) {
			sendError("亲，绑定支付宝账号才能挂号哦~");
		} else {
			sendError(response.getRetMsg());
		}
		destroy();
	}

	public void destroy() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("destroy.()V", new Object[] { this});
			return;
		}
		// Unregistering stops late callbacks from reaching this object; nulling the dialog makes
		// the next call create a new one.
		if (mBusiness != null) {
			mBusiness.registeListener(null);
			mBusiness = null;
		}

		if (mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	private void sendSuccess(String url) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("sendSuccess.(Ljava/lang/String;)V",
					new Object[] { this, url });
			return;
		}
		if (mHandle != null) {
			Message msg = mHandle.obtainMessage();
			msg.what = SUCCESS;
			msg.obj = url;
			mHandle.sendMessage(msg);
		}

	}

	private void sendError(String msg) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("sendError.(Ljava/lang/String;)V",
					new Object[] { this, msg });
			return;
		}
		
		if (mHandle != null) {
			Message ms = mHandle.obtainMessage();
			ms.what = ERROR;
			ms.obj = msg;
			mHandle.sendMessage(ms);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if ($ipChange != null) {
			return (Boolean)$ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z",
					new Object[] { this, msg });
		}

		switch (msg.what) {
		case SUCCESS:
			String url = msg.obj.toString();
			Intent intent = Util.getIntent(mContext, url, false);
			intent.putExtra("custom_page_name", "Page_Selvodor_Register");
			mContext.startActivity(intent);
			break;

		case ERROR:
			// Fallback text when the error carries no message, as for an empty url or an unusable
			// reply.
			String message = "登录支付宝错误";
			if (msg.obj != null) {
				message = msg.obj.toString();
			}
			MessageUtils.showToast(message);
			break;
		}

		// Runs for every message code, unknown ones included; returning true marks the message
		// handled.
		dismissLoading();
		return true;
	}

	private void showLoading() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("showLoading.()V", new Object[] { this});
			return;
		}
		if (mLoading != null) {
			mLoading.show();
		}
	}

	private void dismissLoading() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("dismissLoading.()V", new Object[] { this});
			return;
		}
		if (mLoading != null) {
			mLoading.dismiss();
		}
	}
}
