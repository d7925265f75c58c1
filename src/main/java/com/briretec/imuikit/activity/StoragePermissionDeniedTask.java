/*
 * Runs when the storage permission request is denied and shows the gallery's custom toast with the
 * failure icon.
 */
package com.briretec.imuikit.activity;

class StoragePermissionDeniedTask implements Runnable {
    StoragePermissionDeniedTask(ImageVideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(
                activity,
                "请到设置中开启存储权限",
                false);
    }

    final ImageVideoGalleryActivity activity;
}
