/*
 * Menu item for prescribing whose behavior depends on the category of the prescribe privilege. In
 * the "advisory_paid" category it shows or hides a per-patient hot tag from ConsultNewTagStore,
 * checks permission through PrescribeDialogHelper on tap, and then clears the tag. Other
 * categories only log the tap. Each logged tap also posts a PrescriptionPreviewEvent, and a
 * PrescribeSendSuccessEvent arriving through EventBus is passed on to PrescribeStatusListener.
 * start registers for events, and unregisterEvents undoes that.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescribePrivilege;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.helper.PrescribeDialogHelper;
import com.taobao.selvodor.event.PrescribeSendSuccessEvent;
import com.taobao.selvodor.event.PrescriptionPreviewEvent;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.ConsultNewTagStore;

import de.greenrobot.event.EventBus;

public class MenuChatItemPrescribeView extends MenuChatItemView {
    private String sessionId;
    private String followUpId;
    private String patientUserId;
    private PrescribeStatusListener statusListener;
    private ConsultPrescribePrivilege privilege;
    private PrescribeDialogHelper.ConfirmCallback confirmListener;
    private String diagnosisCode;
    private String patientId;

    public MenuChatItemPrescribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuChatItemPrescribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuChatItemPrescribeView(Context context) {
        super(context);
    }

    public void start(String followUpId, String sessionId, String patientUserId, String diagCode){
        this.sessionId = sessionId;
        this.followUpId = followUpId;
        this.patientUserId = patientUserId;
        this.diagnosisCode = diagCode;

        setTextView(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_prescribe));
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_revisit_prescribe);

        EventBus.getDefault().register(this);
    }

    /**
     * setPatientId and setPrescribePrivilege both refresh the tag, so they can be called in either
     * order and the tag reflects both once both are set.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
        refreshState();
    }

    /**
     * Only the advisory_paid category touches the tag; in any other category its visibility is
     * left as is.
     */
    private void refreshState() {
        if (isAdvisoryPaid()) {
            if (ConsultNewTagStore.getInstance().hasMpTag(patientId)) {
                showHotTag();
            } else {
                hideHotTag();
            }
        }
    }

    /**
     * Hides the tag and records in the store that this patient's tag has been seen.
     */
    private void clearPatientState() {
        if (isAdvisoryPaid()) {
            hideHotTag();
            ConsultNewTagStore.getInstance().markMpSeen(patientId);
        }
    }

    @Override
    public void onClick(View view) {
        // isAdvisoryPaid has already checked privilege for null, so its fields can be read here.
        if (isAdvisoryPaid()) {
            if (PrescribeDialogHelper.checkPrescribePermission(getContext(),
                    privilege.allowAdvisoryPrescription, privilege.disabledAdvisoryPrescription,
                    privilege.disabledAdvisoryPrescriptionReason, privilege.agreeProtocol,
                    privilege.protocolName, privilege.protocolUrl,
                    confirmListener)) {
                // Tracking and the preview event happen only when the permission check returns
                // true.
                trackCategory("advisory_paid");
            }
        } else {
            trackCategory("revisit_prescribe");
        }
        // Runs after every tap whatever the permission result, but has an effect only in the
        // advisory_paid category.
        clearPatientState();
    }

    private boolean isAdvisoryPaid() {
        // Comparing against the constant first means a null categoryCode yields false.
        return privilege != null && "advisory_paid".equals(privilege.categoryCode);
    }

    private void trackCategory(String category) {
        // Sends the category as an argument, for example "category=revisit_prescribe", then posts
        // the preview event.
        UTHelper.trackEventArgs(null, "Page_Consult_Detail_Prescribe_Button",
                "category=" + category);
        EventBus.getDefault().post(new PrescriptionPreviewEvent());
    }

    /**
     * Runs on the main thread; null events and a missing listener are ignored.
     */
    public void onEventMainThread(PrescribeSendSuccessEvent event){
        if (null != event){
            if (null != statusListener){
                statusListener.onPrescribed();
            }
        }
    }

    public void setPrescribePrivilege(ConsultPrescribePrivilege privilege) {
        this.privilege = privilege;
        refreshState();
    }

    public void setOpenConsultPrescribeConfirmListener(PrescribeDialogHelper.ConfirmCallback listener){
        this.confirmListener = listener;
    }

    public void unregisterEvents(){
        EventBus.getDefault().unregister(this);
    }

    public void setOnPrescribeStatusUpdateListener(PrescribeStatusListener listener){
        this.statusListener = listener;
    }

    public interface PrescribeStatusListener{
        void onPrescribed();
    }
}
