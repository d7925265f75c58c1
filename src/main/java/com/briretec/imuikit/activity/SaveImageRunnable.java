/*
 * Permission-granted callback that retries the save through saveCurrentImage on the gallery
 * activity.
 */
package com.briretec.imuikit.activity;

class SaveImageRunnable implements Runnable {
    SaveImageRunnable(ImageVideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveCurrentImage();
    }

    final ImageVideoGalleryActivity activity;
}
