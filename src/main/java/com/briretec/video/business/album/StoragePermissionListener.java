/*
 * Turns PermissionRequester outcomes into controller events: a result fires
 * ACTION_CHECK_PERMISSION with the granted flag, and a denial fires the final form of that event
 * with no arguments.
 */
package com.briretec.video.business.album;

import com.briretec.video.framework.util.system.permission.PermissionRequester;

class StoragePermissionListener implements PermissionRequester.RequestResultCallback {
    final AHAlbumController controller;

    StoragePermissionListener(AHAlbumController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(boolean granted) {
        controller.fireEvent(AHAlbumController.ACTION_CHECK_PERMISSION, granted);
    }

    @Override
    public void onDenied() {
        controller.fireEventFinal(AHAlbumController.ACTION_CHECK_PERMISSION);
    }
}
