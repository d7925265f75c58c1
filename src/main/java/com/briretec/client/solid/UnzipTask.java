/*
 * Unzips one SoZipGroup on a worker thread while holding the group's monitor, so tasks for the
 * same group run one at a time. Only a group at status 0 is unzipped: it moves to 2 while
 * SoUnzipper works, then to 1 or -1. A group already at 1, 2 or -1 is left unchanged.
 */
package com.briretec.client.solid;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

final class UnzipTask implements Runnable {
    final SoZipGroup group;
    /**
     * Time when SoZipService.unzipGroup queued this task.
     */
    final long startTime;

    UnzipTask(SoZipGroup group, long startTime) {
        this.group = group;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        synchronized (group) {
            // Example: queued at 1000 ms, started at 1200 and finished at 1700 logs wait=200 and
            // unzip=500.
            long startTime = System.currentTimeMillis();
            LogFacade.warn("ZipSoService", "execute unzip:" + group);
            try {
                if (group.unzipStatus == 0) {
                    group.unzipStatus = 2;
                    if (SoUnzipper.unzipGroup(GlobalConfig.getApplication(), group)) {
                        group.unzipStatus = 1;
                        LogFacade.warn("ZipSoService", "execute onSuccess:" + group +
                                " wait=" + (startTime - this.startTime)
                                + ", unzip=" + (System.currentTimeMillis() - startTime));
                    } else {
                        group.unzipStatus = -1;
                        LogFacade.error("ZipSoService", "execute onError:" + group +
                                " wait=" + (startTime - this.startTime)
                                + ", unzip=" + (System.currentTimeMillis() - startTime));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                group.unzipStatus = -1;
            } finally {
                // Runs even when the group was skipped or an exception occurred, so the service
                // re-checks the combined status after every task.
                SoZipService.onUnzipTaskDone();
            }
        }
    }

}
