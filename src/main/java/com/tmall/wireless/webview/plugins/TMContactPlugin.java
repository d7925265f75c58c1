/*
 * Declares the picker request code and a broadcast action name, plus a receiver whose onReceive
 * forwards to $ipChange when it is set and otherwise does nothing.
 */
package com.tmall.wireless.webview.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * 联系人
 *
 */

public class TMContactPlugin extends TMJsApiPlugin {

    /**
     * ContactPickRunnable passes this to startActivityForResult, so the picker's result comes back
     * tagged 2016.
     */
    public static final int    REQ_CONTACT_ACTIVITY = 2016;
    public static final String ACTION_GETCONTACT   = "action_getContact";

    private BroadcastReceiver receiver = new BroadcastReceiver() {
	public static transient IpChange $ipChange;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
					new Object[] { this, context, intent });
		}
	}
    };

    class ContactInfo {
    }

}
