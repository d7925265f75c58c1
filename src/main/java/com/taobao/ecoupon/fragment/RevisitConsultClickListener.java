/*
 * Click handler for a revisit-patient row. It logs a tracking event describing the order. Unless
 * the authentication check returns true, it then opens the consult chat for the contact's last
 * session and marks that session read through the fragment's contacts controller.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

/**
 * 复诊事件
 *
 */
class RevisitConsultClickListener implements View.OnClickListener {
    final HomeRevisitPatientFragment.PatientAdapter revisitCallback;
    final ContactsItem contact;
    final Context context;

    /**
     * The adapter gives access to the fragment. The stored context serves only the authentication
     * check; the chat starts from the clicked view's context.
     */
    RevisitConsultClickListener(HomeRevisitPatientFragment.PatientAdapter adapter, ContactsItem contact, Context context) {
        this.revisitCallback = adapter;
        this.contact = contact;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        List<String> logParams = TrackParamManager.getInstance()
                .buildLogParams("a2ox2.Page_Home.fuzhen.fuzhen_orderclk", "fuzhen", "fuzhen_orderclk");
        // After the base parameters, it appends fixed tab values plus the contact's unread count
        // and last session id as key=value strings.
        logParams.add("clinc_from_tab=" + "fuzhen");
        logParams.add("clinc_from_tab_prompt=" + "0");
        logParams.add("order_label_namelist=" + "");
        logParams.add("order_type=" + "revisit_prescribe");
        logParams.add("order_prompt=" + contact.serverUnreadCount);
        logParams.add("order_id=" + contact.lastSessionId);
        UTHelper.trackEventList("Page_Home", "fuzhen_orderclk", logParams);

        // When the check returns true, no chat opens and the session is not marked read.
        if (!AuthenticationUtil.openAuthenticationIfNeeded(context)) {
            //打开聊天详细
            Context ctx = v.getContext();
            Intent intent = new Intent(ctx, DoctorConsultChatActivity.class);
            intent.putExtra("sessionId", contact.lastSessionId);
            intent.putExtra("patientId", contact.clientSubUserId);
            intent.putExtra("userId", contact.clientUserId);
            ctx.startActivity(intent);
            //已读未读
            revisitCallback.fragment.contactsController.readMessage(contact.lastSessionId, contact.clientSubUserId, "1");
        }
    }
}
