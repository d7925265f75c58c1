/*
 * Runnable that AccsAppBindCallback posts with a 2000 ms delay after a successful app bind; run
 * binds the user through AccsBinder.bindUser with the application.
 */
package com.taobao.selvodor.accs;

import com.taobao.selvodor.GlobalConfig;

class BindUserTask implements Runnable {

    final AccsAppBindCallback listener;

    BindUserTask(AccsAppBindCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AccsBinder.bindUser(GlobalConfig.getApplication());
    }
}
