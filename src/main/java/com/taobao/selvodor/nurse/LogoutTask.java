/*
 * Runnable that logs the user out through Login with the application context, then stops its
 * owning CheckRisksService.
 */
package com.taobao.selvodor.nurse;

import com.taobao.login4android.Login;
import com.taobao.selvodor.GlobalConfig;

class LogoutTask implements Runnable {
    final CheckRisksService owner;

    LogoutTask(final CheckRisksService owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        Login.logout(GlobalConfig.getApplication());
        this.owner.stop();
    }
}
