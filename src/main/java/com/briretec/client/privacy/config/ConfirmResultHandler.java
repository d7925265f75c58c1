/*
 * Turns the confirm dialog's answer into the next step. Yes reopens the policy dialog with the
 * stored agreed value, which is the isHomePage flag passed by showSecondConfirm. No exits the app
 * only when exitOnDisagree is set.
 */
package com.briretec.client.privacy.config;

class ConfirmResultHandler implements SecondConfirmDialog.ResultListener {
    final PrivacyManager manager;
    final boolean agreed;
    final boolean exitOnDisagree;

    ConfirmResultHandler(PrivacyManager manager, boolean agreed, boolean willExit) {
        this.manager = manager;
        this.agreed = agreed;
        exitOnDisagree = willExit;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            manager.showPolicyDialog(agreed);
        } else {
            if (exitOnDisagree) {
                PrivacyManager.exitApp();
            }
        }
    }
}
