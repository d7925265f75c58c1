/*
 * Runnable that forwards a login failure and its message, possibly null, to the plugin on the main
 * thread.
 */
package com.example.ump_albbaccount_plugin;

class LoginFailTask implements Runnable {
    final LoginReceiver receiver;
    final String message;
    LoginFailTask(LoginReceiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }
    @Override
    public void run() {
        receiver.plugin.onLoginFail(message);
    }
}
