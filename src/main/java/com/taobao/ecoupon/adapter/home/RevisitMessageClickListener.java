/*
 * Opens the consult detail screen for a revisit patient row. The click is tracked first, and the
 * screen opens only if authentication does not need to be completed.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class RevisitMessageClickListener implements View.OnClickListener {

    final RevisitPatientProvider provider;
    final Context context;
    final ContactsItem item;

    RevisitMessageClickListener(RevisitPatientProvider revisitPatientProvider, Context context, ContactsItem item) {
        this.provider = revisitPatientProvider;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Home_Revisit_Prescribe_Msg_Button");

        if (AuthenticationUtil.openAuthenticationIfNeeded(context)) return;

        // The session id, user id and user index come from the contact item, while dialogType and
        // mergeType are fixed strings. The target activity is named by a string rather than a
        // class reference.
        Bundle arguments = new Bundle();
        arguments.putString("consultId", this.item.lastSessionId);
        arguments.putString("userId", this.item.clientUserId);
        arguments.putString("userIndexId", this.item.userIndexId);
        arguments.putString("dialogType", "10");
        arguments.putString("mergeType", "1");
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this.context, "com.taobao.alijk.activity.ConsultDetailActivity", arguments);
    }

}
