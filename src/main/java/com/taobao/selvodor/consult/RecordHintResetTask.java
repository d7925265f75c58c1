/*
 * Posted 500ms after a recording stops: restores the hold-to-talk prompt text and hides the
 * recording view.
 */
package com.taobao.selvodor.consult;

import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;

class RecordHintResetTask implements Runnable {

    final ChatInputController owner;

    RecordHintResetTask(ChatInputController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.voiceRadioText.setText(ConsultResources.StringRes.ah_consult_record_hold_say);
        owner.voiceView.setVisibility(View.GONE);
    }
}
