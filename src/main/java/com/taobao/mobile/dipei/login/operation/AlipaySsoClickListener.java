/*
 * Click handler that calls the fragment's LoginOperation.launchAlipaySso with the attached
 * activity. It does nothing while buttons or operation is null.
 */
package com.taobao.mobile.dipei.login.operation;

import android.view.View;

class AlipaySsoClickListener implements View.OnClickListener {
	final LoginBaseFragment fragment;
	
	AlipaySsoClickListener(LoginBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.buttons != null && fragment.buttons.operation != null) {
			fragment.buttons.operation.launchAlipaySso(fragment.mAttachedActivity);
		}
	}
}
