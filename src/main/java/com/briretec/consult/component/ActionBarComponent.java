/*
 * Supplies a patient-side chat action bar and refreshes it with the conversation's original data
 * whenever matching conversation info arrives.
 */
package com.briretec.consult.component;

import android.os.Bundle;

import com.briretec.consult.view.PatientChatActionBar;
import com.android.alibaba.ip.runtime.IpChange;

public class ActionBarComponent extends AHBaseComponent<PatientChatActionBar> {
    public static transient /* synthetic */ IpChange $ipChange;
    private PatientChatActionBar mActionBar;

    public ActionBarComponent(IComponentContainer parent, Bundle args) {
        super(parent, args);
    }


    @Override
    public void onConversationInfoChange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConversationInfoChange.()V", new Object[]{this});
        } else if (getConversationInfo() != null && getConversationInfo().getPatientInfo() != null) {
            mActionBar.setData(getConversationInfo().originData);
        }
    }

    @Override
    public PatientChatActionBar getContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PatientChatActionBar) ipChange.ipc$dispatch("getContentView.()Lcom/briretec/consult/view/PatientChatActionBar;", new Object[]{this});
        }
        // Built lazily once and reused, so show and hide act on the same bar.
        if (mActionBar == null) {
            mActionBar = new PatientChatActionBar(getContext());
        }
        return mActionBar;
    }
}
