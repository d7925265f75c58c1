/*
 * Closes the dialog for any button it is attached to; neither the button index nor the held pool
 * activity affects the outcome.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final VolunteerConsultPoolActivity activity;

    public DismissDialogListener(VolunteerConsultPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
