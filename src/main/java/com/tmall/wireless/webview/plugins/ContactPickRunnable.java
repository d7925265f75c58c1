/*
 * Opens the system picker over phone-number rows through the plugin's BrowserActivity, using
 * TMContactPlugin.REQ_CONTACT_ACTIVITY as the request code. plugin must be set, and its ctx must
 * be a BrowserActivity, or the cast throws.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Intent;
import android.provider.ContactsContract;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.webview.BrowserActivity;

/**
 * 打开系统联系人选择页面
 *
 */
public class ContactPickRunnable implements Runnable {
	public static transient IpChange $ipChange;
	public TMContactPlugin plugin;

	@Override
	public void run() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("run.()V", new Object[] { this });
		} else {
    		Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
    		intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    		((BrowserActivity) (plugin.ctx)).startActivityForResult(intent, TMContactPlugin.REQ_CONTACT_ACTIVITY);
		}
	}

}
