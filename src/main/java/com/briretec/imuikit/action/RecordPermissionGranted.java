/*
 * Grant handler for MediaPlugin's permission request: logs the grant and starts the album with the
 * callback given to handleRequest, so the result reaches the original requester.
 */
package com.briretec.imuikit.action;

import com.taobao.diandian.util.LogFacade;

class RecordPermissionGranted implements Runnable{

    final MediaPlugin plugin;

    final PluginCallback callback;

    RecordPermissionGranted(MediaPlugin mediaPlugin, PluginCallback callback) {
        this.plugin = mediaPlugin;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogFacade.info(plugin.tag, "requestRecordPermission success");
        plugin.startAlbum(callback);
    }
}
