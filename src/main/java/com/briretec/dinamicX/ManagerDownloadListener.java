/*
 * Forwards a download result from the DinamicX notifier to AlihDinamicXManager. It first runs the
 * retry step on the whole result, then passes field a and then field b to the manager's success
 * and failure notifications, in that order.
 */
package com.briretec.dinamicX;

import com.taobao.android.dinamicx.f.g;

class ManagerDownloadListener implements g {
    final AlihDinamicXManager manager;

    ManagerDownloadListener(AlihDinamicXManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNotificationListener(com.taobao.android.dinamicx.f.c_2 downloadResultArray) {
        // A null result is ignored.
        if (downloadResultArray == null) {
            return;
        }

        // An exception skips the remaining steps and is only printed, so it never reaches the
        // notifier.
        try {
            manager.downloadFailerRetry(downloadResultArray);
            manager.notifyDXDownloadSuccess(downloadResultArray.a);
            manager.notifyDXDownloadFailer(downloadResultArray.b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
