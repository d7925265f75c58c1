/*
 * Keeps DxDialogManager's stack of showing dialog ids in step with show and dismiss events from
 * DialogEventHub. Type 1 pushes the id, and every other type removes it.
 */
package com.briretec.dialog;

import com.briretec.dialog.event.DialogEventHubApi;

class DxDialogInfoListener implements DialogEventHubApi.Listener {

    final DxDialogManager manager;

    DxDialogInfoListener(DxDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(int type, String dialogId) {
        if (type == 1) {
            DxDialogMonitor.logInfo(dialogId, "addDxDialogInfo");
            if (dialogId != null) {
                // canShowDialog reports the top of this stack to interceptors as the dialog
                // currently showing.
                manager.showingDialogIds.add(dialogId);
            }
            DxDialogMonitor.logAction(DxDialogMonitor.showAction, dialogId);
        } else {
            DxDialogMonitor.logInfo(dialogId, "removeDxDialogInfo");
            if (dialogId != null) {
                // Stack.remove(Object) removes the first matching entry counted from the bottom,
                // so an id shown twice stays once after one dismiss. Null ids are only logged.
                manager.showingDialogIds.remove(dialogId);
            }
            DxDialogMonitor.logAction(DxDialogMonitor.dismissAction, dialogId);
        }
    }
}
