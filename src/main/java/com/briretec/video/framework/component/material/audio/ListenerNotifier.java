/*
 * Runnable that MaterialDownloader posts once per registered listener to deliver one completion
 * result through the scheduler.
 */
package com.briretec.video.framework.component.material.audio;

class ListenerNotifier implements Runnable {

    final MaterialDownloader downloader;
    final MaterialDownloader.MaterialListener listener;
    final boolean success;
    final String key;
    final int type;
    final String path;
    final long size;

    ListenerNotifier(MaterialDownloader materialDownloader, MaterialDownloader.MaterialListener materialListener, boolean success, String key, int type, String path, long size) {
        this.downloader = materialDownloader;
        this.listener = materialListener;
        this.success = success;
        this.key = key;
        this.type = type;
        this.path = path;
        this.size = size;
    }

    @Override
    public void run() {
        MaterialDownloader.MaterialListener materialListener = this.listener;
        if (materialListener != null) {
            // Always passes null as extra. The ForwardingListener registered by download()
            // replaces it with the caller's value. Negative sizes are clamped to 0.
            materialListener.onComplete(this.success, this.key, this.type, this.path, Math.max(0L, this.size), null);
        }
    }
}
