/*
 * Runnable that reports a login success to the plugin on the main thread, always tagged
 * AccountType.TAOBAO_ACCOUNT, and passes along the session manager it was given.
 */
package com.example.ump_albbaccount_plugin;

import com.ali.user.mobile.login.AccountType;
import com.taobao.login4android.session.SessionManager;

class LoginSuccessTask implements Runnable {
    final LoginReceiver receiver;
    final SessionManager manager;
    LoginSuccessTask(LoginReceiver receiver, SessionManager manager) {
        this.receiver = receiver;
        this.manager = manager;
    }
    @Override
    public void run() {
        receiver.plugin.onLoginSuccess(AccountType.TAOBAO_ACCOUNT, manager);
    }
}
