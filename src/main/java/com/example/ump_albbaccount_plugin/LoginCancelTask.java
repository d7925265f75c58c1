/*
 * Runnable that forwards a login-cancel broadcast to the plugin on the main thread.
 */
package com.example.ump_albbaccount_plugin;

class LoginCancelTask implements Runnable {
    final LoginReceiver receiver;
    LoginCancelTask(LoginReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void run() {
        receiver.plugin.onLoginCancel();
    }
}
