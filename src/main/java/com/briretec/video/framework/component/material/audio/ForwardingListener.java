/*
 * Listener decorator that download() puts around the caller's listener, so the caller's extra
 * object is supplied on completion.
 */
package com.briretec.video.framework.component.material.audio;

class ForwardingListener implements MaterialDownloader.MaterialListener {

    final MaterialDownloader.MaterialListener listener;
    final Object extra;

    ForwardingListener(MaterialDownloader materialDownloader, MaterialDownloader.MaterialListener materialListener, Object extra) {
        this.listener = materialListener;
        this.extra = extra;
    }

    @Override
    public void onComplete(boolean success, String key, int type, String path, long size, Object extra) {
        MaterialDownloader.MaterialListener materialListener = this.listener;
        if (materialListener != null) {
            // The incoming extra is ignored in favour of the one captured at construction. A null
            // inner listener turns the completion into a no-op.
            materialListener.onComplete(success, key, type, path, size, this.extra);
        }
    }
}
