/*
 * Decodes a lookup image file into a Bitmap. It then posts a LookupApplyTask through TaskScheduler
 * with id 2, which reads the path, restore flag and filter id back from this task.
 * PublishPresenter.applyFilter creates it.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briretec.video.framework.util.TaskScheduler;

class LookupDecodeTask implements Runnable {
    final PublishPresenter presenter;
    final String lookupPath;
    final boolean restoring;
    final String filterId;

    LookupDecodeTask(PublishPresenter presenter, String lookupPath, boolean restoring, String filterId) {
        this.presenter = presenter;
        this.lookupPath = lookupPath;
        this.restoring = restoring;
        this.filterId = filterId;
    }

    @Override
    public void run() {
        // decodeFile returns null when the file is absent or can't be decoded, and the apply task
        // treats null as "clear".
        Bitmap reflect = BitmapFactory.decodeFile(this.lookupPath, new BitmapFactory.Options());

        TaskScheduler.post(2, new LookupApplyTask(this, reflect));
    }
}
