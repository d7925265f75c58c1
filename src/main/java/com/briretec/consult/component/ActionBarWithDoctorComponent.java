/*
 * Supplies a doctor-side chat action bar and, on every matching update, pushes the whole
 * conversation info plus the patient user id from mArgs to it.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.consult.view.DoctorChatActionBar;
import com.android.alibaba.ip.runtime.IpChange;

public class ActionBarWithDoctorComponent extends AHBaseComponent<DoctorChatActionBar> {
    public static transient /* synthetic */ IpChange $ipChange;
    private String mPatientUserId;

    private DoctorChatActionBar mActionBar;

    public ActionBarWithDoctorComponent(IComponentContainer parent, Bundle args) {
        super(parent, args);
    }

    @Override
    public void onConversationInfoChange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConversationInfoChange.()V", new Object[]{this});
            return;
        }
        // mPatientUserId is filled only while empty, but setData reads the id from mArgs afresh,
        // and that value may have just been replaced by intent extras in setConversationInfo.
        if (TextUtils.isEmpty(mPatientUserId) && mArgs != null) {
            mPatientUserId = mArgs.getString("patientUserId");
        }
        mActionBar.setData(getConversationInfo(), mArgs.getString("patientUserId"));
    }

    @Override
    public DoctorChatActionBar getContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DoctorChatActionBar) ipChange.ipc$dispatch("getContentView.()Lcom/briretec/consult/view/DoctorChatActionBar;", new Object[]{this});
        }
        // Created lazily; onConversationInfoChange needs it to exist already.
        if (mActionBar == null) {
            mActionBar = new DoctorChatActionBar(getContext());
        }
        return mActionBar;
    }
}
