/*
 * Replays the open stored before init, using the application context.
 */
package com.briretec.router.core;

import com.taobao.selvodor.GlobalConfig;

final class RouterInitTask implements Runnable {

    @Override
    public void run() {
        AHRouter.open(GlobalConfig.getApplication(), AHRouter.pendingUri, AHRouter.pendingConfig);
    }
}
