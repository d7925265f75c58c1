/*
 * Activity that receives WeChat SDK callbacks. onCreate builds and registers the API; then
 * onCreate and onNewIntent both hand the incoming intent to it, and the SDK calls back onReq or
 * onResp on this activity. Each lifecycle and callback method first checks the static $ipChange
 * hook and forwards to an installed patch instead. ipc$super lets that patch reach the Activity
 * superclass methods.
 */
package com.ut.share.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@Deprecated
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Null unless a patch is installed; each lifecycle and callback method reads it first.
	 */
	public static transient IpChange $ipChange;
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		IpChange change = WXEntryActivity.$ipChange;
		if (change != null) {

			Object[] objArray = new Object[]{this,savedInstanceState};

			change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", objArray);

		} else {
			super.onCreate(savedInstanceState);

			// Must run before handleIntent, and onNewIntent relies on this api field being set
			// here.
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
			api.registerApp("YOUR_WECHAT_APP_ID");
			api.handleIntent(getIntent(), this);
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		IpChange change = WXEntryActivity.$ipChange;
		if (change != null) {

			Object[] objArray = new Object[]{this,intent};

			change.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", objArray);

		} else {
			super.onNewIntent(intent);
			// Replaces the stored intent so later getIntent calls return this one rather than the
			// launching intent.
			setIntent(intent);
			api.handleIntent(intent, this);
		}

	}

	@Override
	public void onReq(BaseReq req) {
		IpChange change = WXEntryActivity.$ipChange;
		if (change != null) {

			Object[] objArray = new Object[]{this,req};

			change.ipc$dispatch("onReq.(Lcom/tencent/mm/sdk/openapi/BaseReq;)V", objArray);

		} else {
			req.getType();
		}

	}

	@Override
	public void onResp(BaseResp resp) {
		IpChange change = WXEntryActivity.$ipChange;
		if (change != null) {

			Object[] objArray = new Object[]{this,resp};

			change.ipc$dispatch("onResp.(Lcom/tencent/mm/sdk/openapi/BaseResp;)V", objArray);

		} else {
			// Shows the response code and message joined by a colon; for example, code -2 with
			// text x gives -2:x.
			Toast.makeText(this, resp.errCode + ":" + resp.errStr, Toast.LENGTH_LONG).show();
		}

	}

	// Lets patch code call the superclass versions of the overridden methods.
	public static Object ipc$super(WXEntryActivity activity, String methodName, Object... args) {
		try {
			// Switches on the hashCode of the method name. An unknown name throws
			// InstantReloadException, which the catch rethrows unchanged.
			switch (methodName.hashCode()) {
				case -641568046:
					activity.super$onCreate((Bundle) args[0]);
					break;
				case 1264052993:
					activity.super$onNewIntent((Intent) args[0]);
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							methodName, Integer.valueOf(methodName.hashCode()), "com/ut/share/wxapi/WXEntryActivity"));
			}
			return null;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
