/*
 * Relays a PermissionRequester outcome for MusicEditTask. Every result, whatever its boolean,
 * sends action 1034 to the task's panel host, and a denial does nothing more.
 */
package com.briretec.video.business.publish.controller;

import com.briretec.video.framework.util.system.permission.PermissionRequester;

/**
 * 权限请求结果回调
 */
class MusicPermissionCallback implements PermissionRequester.RequestResultCallback {
    final MusicEditTask owner;

    MusicPermissionCallback(MusicEditTask musicEditTask) {
        this.owner = musicEditTask;
    }

    @Override
    public void onResult(boolean b) {
        owner.panelHost.dispatchAction(1034, null, null);
    }

    @Override
    public void onDenied() {
    }
}
