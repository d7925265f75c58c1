/*
 * Click handler for the config dialog's message-test row. It closes the dialog, then opens a
 * StressTestDialog bound to the same chat host.
 */
package com.briretec.imuikit.utils.debug;

import android.view.View;

class MsgTestClickListener implements View.OnClickListener {
    final IMDebugConfigDialog dialog;

    MsgTestClickListener(IMDebugConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StressTestDialog stressTestDialog = new StressTestDialog(dialog.host);
        stressTestDialog.show();
    }
}
