/*
 * Puts a chosen message template into the page's input bar when the action's context is a
 * ConsultDetailActivity; in any other context the selection is dropped.
 */
package com.taobao.selvodor.consult;


import com.taobao.alijk.consult.PrescriptionTemplateAction;
import com.briretec.consult.view.MessageTemplateDialog;
import com.taobao.alijk.activity.ConsultDetailActivity;

public class QuickReplyListener implements MessageTemplateDialog.TemplateSelectedListener {

    final PrescriptionTemplateAction owner;

    public QuickReplyListener(PrescriptionTemplateAction act) {
        owner = act;
    }

    @Override
    public void onTemplateSelected(String message) {
        if (owner.context instanceof ConsultDetailActivity) {
            ((ConsultDetailActivity) owner.context).getInputBar().setText(message);
        }
    }
}
