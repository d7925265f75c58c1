/*
 * Opens the phone-call screen for one phone consult by its activity class name. The visit, user,
 * patient and service details travel in a Bundle, and the screens fade between each other.
 */
package com.taobao.selvodor.adapter.consult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class PhoneCallClickListener implements View.OnClickListener {
	final PhoneListAdapter owner;
	final ConsultPhoneListItem item;
	final Context context;

	PhoneCallClickListener(PhoneListAdapter phoneListAdapter,
			ConsultPhoneListItem item, Context context) {
		this.owner = phoneListAdapter;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
        bundle.putString("visitId", item.outerId);
        bundle.putString("userId", item.userId);
        // Patient and service keys are added only when those objects exist; otherwise the bundle
        // simply lacks them.
        if(item.patientVO!=null) {
			bundle.putString("patientId", item.patientVO.patientId);
			bundle.putString("patientAvatar", item.patientVO.photoUrl);
			bundle.putString("patientUserName", item.patientVO.name);
		}
		if(item.itemVO!=null) {
			bundle.putString("orderServiceName", item.itemVO.itemName);
		}
        // The context is then cast to Activity for the fade transition, so it must be an Activity
        // or the tap throws ClassCastException.
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(
                context, "com.taobao.ecoupon.activity.ConsultPhoneCallActivity", bundle);
        ((Activity) context).overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
