/*
 * Forwards camera setting choices to the toolbar's action listener. The countdown time goes as
 * action 1029 and the light switch as action 1030, each under PRIMARY. The params are recycled as
 * soon as handleAction returns, so the handler must read them during the call.
 */
package com.briretec.video.framework.view;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class ToolBarCameraListener implements ALHCameraSetView.ParamsCallback {
    final ALHToolBar toolBar;

    ToolBarCameraListener(ALHToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onCountdownSelected(int time) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.PRIMARY, time);
        toolBar.actionListener.handleAction(1029, params, null);
        params.recycle();
    }

    @Override
    public void onLightSelected(boolean on) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.PRIMARY, on);
        toolBar.actionListener.handleAction(1030, params, null);
        params.recycle();
    }
}
