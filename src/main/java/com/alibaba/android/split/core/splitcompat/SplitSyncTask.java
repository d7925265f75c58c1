/*
 * Runnable queued on the background executor by startServices; it runs SplitInstallSync.sync(true)
 * for the given context.
 */
package com.alibaba.android.split.core.splitcompat;

import android.content.Context;

final class SplitSyncTask implements Runnable {

    private final Context context;

    public SplitSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        com.alibaba.android.split.core.splitinstall.SplitInstallSync.get(context).sync(true);
    }
}
