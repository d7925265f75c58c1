/*
 * Runs after check's 2000 ms delay and ends the check with code -2, unless finish already
 * cancelled it.
 */
package com.briretec.rtc.check;

import com.taobao.diandian.util.LogFacade;

class TimeoutTask implements Runnable {

    final ConfInfoValidHelper helper;

    TimeoutTask(ConfInfoValidHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        LogFacade.verbose("CheckConfInfoValidHelper", "time out");
        helper.finish(-2);
    }
}
