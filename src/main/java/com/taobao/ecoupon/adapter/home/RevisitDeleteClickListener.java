/*
 * Handles the delete button in a revisit patient row's swipe menu. It tracks the click and closes
 * the menu. If no authentication step is opened, it deletes the messages for the item's
 * clientSubUserId through ContactsListController.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.util.AuthenticationUtil;

class RevisitDeleteClickListener implements View.OnClickListener {
    final RevisitPatientProvider provider;

    final RevisitPatientProvider.RevisitPatientViewHolder holder;
    final Context context;
    final ContactsItem item;

    RevisitDeleteClickListener(RevisitPatientProvider revisitPatientProvider, RevisitPatientProvider.RevisitPatientViewHolder revisitPatientViewHolder, Context context, ContactsItem item) {
        this.provider = revisitPatientProvider;
        this.holder = revisitPatientViewHolder;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Home_Revisit_Prescribe_Msg_Delete_Button");
        // The menu is reset before the authentication check, so it closes even when the click ends
        // at the authentication screen.
        this.holder.swipeMenu.resetIfActive();

        if (AuthenticationUtil.openAuthenticationIfNeeded(context)) return;
        ContactsListController.getInstance().deleteMessageByClientSubUserId(this.item.clientSubUserId);
    }
}
