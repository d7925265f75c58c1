/*
 * Starts an unzip for every auto-unzip group while holding SoZipService.lock, so two runs of this
 * task do not overlap.
 */
package com.briretec.client.solid;

final class AutoUnzipTask implements Runnable {

    @Override
    public void run() {
        synchronized (SoZipService.lock) {
            try {
                for (SoZipGroup group : SoZipService.autoUnzipGroups) {
                    SoZipService.unzipGroup(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If queuing fails partway, each group not yet at status 1 is marked failed under
                // its own monitor. The service is then told the auto unzip is done, so a waiting
                // callback gets onError.
                for (SoZipGroup group : SoZipService.autoUnzipGroups) {
                    synchronized (group) {
                        if (group.unzipStatus != 1) {
                            group.unzipStatus = -1;
                        }
                    }
                }
                SoZipService.onUnzipTaskDone();
            }
        }
    }

}
