package com.taobao.alijk.view;

import android.content.Context;
import android.view.View;

class LoginErrorDialogClickListener implements View.OnClickListener {

    final LoginErrorDialog dialog;

    LoginErrorDialogClickListener(LoginErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Logout is called with no context. The dialog closes only after the call returns.
        dialog.coustomLogin.logout((Context) null);
        dialog.dismiss();
    }
}
