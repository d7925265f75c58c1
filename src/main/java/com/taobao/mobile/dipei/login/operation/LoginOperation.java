/*
 * The three login entry actions that the fragment's buttons dispatch to.
 */
package com.taobao.mobile.dipei.login.operation;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public interface LoginOperation {

	public void launchTaoSso(Activity activity);

	public void launchPwdLogin(FragmentActivity activity);

	public void launchAlipaySso(Activity activity);
}
