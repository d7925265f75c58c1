/*
 * Runnable posted by ConvCreateHelper's timer. When it runs, it logs and reports result code -2
 * through that helper.
 */
package com.briretec.consult.helper;

import com.taobao.diandian.util.LogFacade;

class TimeoutTask implements Runnable {

    final ConvCreateHelper helper;

    TimeoutTask(ConvCreateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        LogFacade.verbose("ConvCreateHelper", "time out");
        helper.notifyResult(-2);
    }
}
