/*
 * Runs the album launch; any exception, such as no app handling the picker intent, shows a toast
 * and is logged instead of reaching the caller.
 */
package com.briretec.scan;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.scan.util.ScanMonitor;

class OpenAlbumTask implements Runnable {
    final AlbumClickListener listener;

    OpenAlbumTask(AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.openAlbum();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showToast("相册无法打开");
            ScanMonitor.logError("jump to album", "failed", "exception: " + e.getMessage());
        }
    }
}
