/*
 * Runs when record permission is denied and shows the record warning text.
 */
package com.taobao.alijk.view.message;

import android.widget.Toast;

import com.taobao.selvodor.dr.consult.ConsultResources;

class RecordWarnToastTask implements Runnable {
    final MenuChatItemRecordView recordView;

    RecordWarnToastTask(MenuChatItemRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.recordView.getContext(), this.recordView.getContext().getString(ConsultResources.StringRes.selvodor_dr_consult_record_warn), 0).show();
    }
}
