package com.briretec.consult.view.input;

import android.content.Intent;
import android.os.Bundle;

import com.briretec.consult.view.ConsultQuickReplyPanelView;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.view.BottomPanelManager;

/**
 * Bottom panels of the consult chat: the chat page's feature and emoticon panels plus the quick
 * reply panel (index 4, opened by the quick reply action). Feature actions run with the extras
 * set here, which carry the conversation and the doctor id.
 */
public class ConsultInputPanel extends BottomPanelManager {
    private static final int PANEL_QUICK_REPLY = 4;

    private final ConsultQuickReplyPanelView quickReplyPanel;
    private String doctorId;

    public ConsultInputPanel(ChatContext host) {
        super(host);
        quickReplyPanel = new ConsultQuickReplyPanelView(host.getContext(), null);
        addPanel(PANEL_QUICK_REPLY, quickReplyPanel);
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        quickReplyPanel.setDoctorId(doctorId);
        if (extras != null) {
            extras.putString("doctorId", doctorId);
        }
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
        if (bundle != null && doctorId != null) {
            bundle.putString("doctorId", doctorId);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        quickReplyPanel.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        quickReplyPanel.release();
    }
}
