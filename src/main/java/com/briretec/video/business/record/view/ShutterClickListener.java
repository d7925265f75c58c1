/*
 * Click handler that sends action 1038 with action type 1 to the panel's event listener, then
 * hides the panel's common text bubble.
 */
package com.briretec.video.business.record.view;

import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class ShutterClickListener implements View.OnClickListener {
    final ALHCameraPanel panel;

    ShutterClickListener(ALHCameraPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.ACTION_TYPE, 1);
        panel.eventListener.handleAction(1038, params, null);
        // The params came from EventParams.obtain, so they are recycled only after handleAction
        // has returned and no longer reads them.
        params.recycle();
        panel.commonTextBubble.setVisible(false);
    }
}
