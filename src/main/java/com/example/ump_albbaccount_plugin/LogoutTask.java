/*
 * Runnable that forwards a logout broadcast to the plugin on the main thread.
 */
package com.example.ump_albbaccount_plugin;

class LogoutTask implements Runnable {
    final LoginReceiver receiver;
    LogoutTask(LoginReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void run() {
        receiver.plugin.onLogoutSuccess();
    }
}
