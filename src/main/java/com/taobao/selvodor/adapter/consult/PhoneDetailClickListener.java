/*
 * Opens the phone consult detail screen by its activity class name when a phone list row is
 * tapped, passing only the visit id and the user id.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class PhoneDetailClickListener implements View.OnClickListener {
    final PhoneListAdapter owner;
    final ConsultPhoneListItem item;
    final Context context ;

    PhoneDetailClickListener(PhoneListAdapter adapter,ConsultPhoneListItem vo,Context context){
        this.owner = adapter;
        this.item = vo;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        // The item's outerId travels under the key visitId, the same key PhoneCallClickListener
        // uses.
        String consultId = item.outerId;
        String userId = item.userId;
        Bundle bundle = new Bundle();
        bundle.putString("visitId", consultId);
        bundle.putString("userId", userId);
        // No transition is overridden here, unlike the call screen.
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context,
                "com.taobao.alijk.activity.PhoneConsultDetailActivity", bundle);

    }
}
