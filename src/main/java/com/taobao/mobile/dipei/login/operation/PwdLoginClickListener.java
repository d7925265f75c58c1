/*
 * Click handler that delegates to the fragment's launchPwdLogin, which checks for missing buttons
 * or operation itself.
 */
package com.taobao.mobile.dipei.login.operation;

import android.view.View;

class PwdLoginClickListener implements View.OnClickListener {
	final LoginBaseFragment fragment;
	
	PwdLoginClickListener(LoginBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.launchPwdLogin();
	}
}
