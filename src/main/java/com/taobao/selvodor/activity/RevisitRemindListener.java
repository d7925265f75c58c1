/*
 * Receives the results of the revisit-reminder bottom dialog and writes the four reminder fields
 * back into RevisitPrescribeEditActivity. A dismiss only updates the summary text. A send also
 * calls requestRemindConfig, which runs after the fields are already stored.
 */
package com.taobao.selvodor.activity;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.view.RevisitRemindBottomDialogFragment;

class RevisitRemindListener implements RevisitRemindBottomDialogFragment.RemindListener {

    final RevisitPrescribeEditActivity activity;

    RevisitRemindListener(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismissRemind(int remindDays, String customRemindDate, boolean remindEnabled,
                                String lastRemindTime) {
        activity.remindDays = remindDays;
        activity.customRemindDate = customRemindDate;
        activity.remindEnabled = remindEnabled;
        activity.lastRemindTime = lastRemindTime;

        // With reminders on, the day count fills the resource format, so remindDays 7 puts 7 into
        // the text; with reminders off, a fixed no-reminder-needed text is shown instead.
        if (remindEnabled) {
            activity.sendContentView.setText(String.format(activity.getResources().getString(
                    ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content), String.valueOf(remindDays)));
        } else {
            activity.sendContentView.setText("不需要提醒");
        }
    }

    @Override
    public void onSendRemind(int remindDays, String customRemindDate, boolean remindEnabled, String lastRemindTime) {
        activity.remindDays = remindDays;
        activity.customRemindDate = customRemindDate;
        activity.remindEnabled = remindEnabled;
        activity.lastRemindTime = lastRemindTime;

        activity.requestRemindConfig();
    }
}
