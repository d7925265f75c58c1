/*
 * Delete action in a revisit row's swipe menu. It logs a tracking event and closes the holder's
 * menu. Unless the authentication check returns true, it then deletes the contact's messages by
 * client sub-user id through the shared contacts controller.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.util.AuthenticationUtil;

/**
 * 删除事件
 *
 */
class RevisitDeleteMsgClickListener implements View.OnClickListener {
    final HomeRevisitPatientFragment.PatientAdapter revisitCallback;
    final HomeRevisitPatientFragment.PatientViewHolder dialogCallback;
    final Context context;
    final ContactsItem contact;

    RevisitDeleteMsgClickListener(HomeRevisitPatientFragment.PatientAdapter adapter, HomeRevisitPatientFragment.PatientViewHolder holder,
                                   Context context, ContactsItem contact) {
        this.revisitCallback = adapter;
        this.dialogCallback = holder;
        this.context = context;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Home_Revisit_Prescribe_Msg_Delete_Button");
        // The menu closes before the check, so it shuts even when the deletion is skipped.
        dialogCallback.swipeMenu.closeMenu();

        // When the check returns true, nothing is deleted and the row stays as it is.
        if (!AuthenticationUtil.openAuthenticationIfNeeded(context)) {
            ContactsListController.getInstance().
                    deleteMessageByClientSubUserId(contact.clientSubUserId);
        }
    }
}
