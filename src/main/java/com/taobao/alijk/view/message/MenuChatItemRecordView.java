/*
 * A worktop menu item for answering by voice. A click logs a tracking event and requests
 * permission, then either opens the record dialog or shows a warning toast. The uploaded recording
 * comes back through RecordDialogTask and RecordDialogCallback to answerListener, so the listener
 * must be set before a recording finishes or the answer is dropped.
 */
package com.taobao.alijk.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.briretec.ahpermission.PermissionHelper;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.tracking.UTHelper;

public class MenuChatItemRecordView extends MenuChatItemView {

    /**
     * Package-visible so RecordDialogCallback can read it; while null, finished recordings go
     * nowhere.
     */
    OnConsultAnswerListener answerListener;

    public MenuChatItemRecordView(Context context) {
        super(context);
    }

    public MenuChatItemRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuChatItemRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call after construction, since the base class only inflates an item with no label or icon.
     */
    public void bindRecordItem() {
        setTextView(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_record));
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_detail_mic);
    }

    @Override
    public void onClick(View v) {
        requestRecordPermission();
    }
    private void requestRecordPermission() {
        UTHelper.trackEvent("Page_Consult_Detail_Record_Button");
        // Opens the record dialog when granted, otherwise shows a warning toast
        PermissionHelper.newTask(this.getContext(), new String[]{}).setGrantedCallback(new RecordDialogTask(this))
                .setDeniedCallback(new RecordWarnToastTask(this)).startRequest();
    }

    public void setOnConsultAnswerListener(OnConsultAnswerListener listener) {
        this.answerListener = listener;
    }

    public interface OnConsultAnswerListener {
        public void onAnswer(ConsultAnswerContent content);
    }
}
