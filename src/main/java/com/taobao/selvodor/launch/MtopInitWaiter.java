/*
 * Polls the Mtop instance from a background thread until its config field L is set, then registers
 * the result listener on it.
 */
package com.taobao.selvodor.launch;

import mtopsdk.mtop.intf.Mtop;

final class MtopInitWaiter implements Runnable {
    final Mtop mtop;

    MtopInitWaiter(Mtop basic) {
        mtop = basic;
    }

    @Override
    public void run() {
        //轮询().2s后停止
        int count = 0;
        // count running from 0 through 3 gives four 500 ms sleeps. The break ends polling early
        // once registration has happened.
        while (count <= 3) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (MtopMonitorUtil.class){
                MtopMonitorUtil.mtopConfig = mtop.b().L;
                if (MtopMonitorUtil.mtopConfig != null) {
                    MtopMonitorUtil.registerMtopListener(MtopMonitorUtil.mtopConfig);
                    break;
                }
            }
            count++;
        }
    }
}
