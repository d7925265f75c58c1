/*
 * Registered by LoginBaseFragment for the SUCCESS action; on that action it finishes the
 * fragment's attached activity, closing the login screen. The action is checked again, and a null
 * attached activity is skipped.
 */
package com.taobao.mobile.dipei.login.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver {
	final LoginBaseFragment fragment;
	
	LoginSuccessReceiver(LoginBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if("com.ali.user.sdk.login.SUCCESS".equals(action)){
	        if(fragment.mAttachedActivity != null) {
	        	fragment.mAttachedActivity.finish();
	        }
	    }
	}
}
