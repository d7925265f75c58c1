/*
 * Handles the album button: it refuses while an image is being recognized, and otherwise asks the
 * permission helper to run OpenAlbumTask, which calls openAlbum to launch an image picker.
 */
package com.briretec.scan;

import android.content.Intent;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.scan.util.ScanMonitor;

class AlbumClickListener implements View.OnClickListener {
    final BaseScanActivity activity;

    AlbumClickListener(BaseScanActivity activity) {
        this.activity = activity;
    }

    final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1638 must match the check in BaseScanActivity.onActivityResult, or the
        // picked image is ignored.
        activity.hostActivity.startActivityForResult(intent, 1638);
        ScanMonitor.logError("jump to album", "success", "");
    }

    @Override
    public void onClick(View v) {
        if (activity.recognizing) {
            MessageUtils.showToast("识别中，请稍候");
            return;
        }
        activity.permissionChecker.requestCameraPermissionWithFallback(activity.hostActivity, new OpenAlbumTask(this));
    }
}
