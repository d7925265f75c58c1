/*
 * The last link of the voice-answer chain: the record item's answer, holding the sound and its
 * length, goes to the worktop callback's onAnswerSelected, or nowhere if no callback is set.
 */
package com.taobao.alijk.view.message;


import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
import com.taobao.selvodor.business.in.ConsultAnswerContent;

public class RecordAnswerListener implements MenuChatItemRecordView.OnConsultAnswerListener {
    final ConsultMessageWorkTopView workTopView;

    public RecordAnswerListener(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }

    @Override
    public void onAnswer(ConsultAnswerContent content) {
        if (this.workTopView.callback != null) {
            this.workTopView.callback.onAnswerSelected(content);
        }
    }
}
