/*
 * Handles the confirm tap of the cover picker. It cuts the framed part out of the ImageCropView,
 * saves it as a PNG, puts the saved path in the activity's result, then stops the picker's tasks
 * and closes the activity.
 */
package com.briretec.video.business.publish.cover.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.briretec.video.app.MediaProcessor;
import com.briretec.video.framework.util.MediaUtils;
import com.taobao.diandian.util.LogFacade;

/**
 * Confirm button of the cover picker: saves the frame inside the crop frame and returns its path
 * as the activity's result ("cover_path").
 */
class ChatController implements View.OnClickListener {
    final PickCoverView view;
    final MediaProcessor.ImageListener imageListener;

    ChatController(PickCoverView view, MediaProcessor.ImageListener imageListener) {
        this.view = view;
        this.imageListener = imageListener;
    }

    @Override
    public void onClick(View v) {
        // Null when no image is shown or the frame does not overlap the image, and in that case
        // nothing is saved.
        Bitmap cover = view.cropPreview.getCroppingResult();
        String coverPath = cover != null ? MediaUtils.savePng(cover, 100) : null;
        LogFacade.warn("PickCoverView", "onConfirm|coverPath = " + coverPath);
        Activity activity = view.activity;
        // When there is no path, setResult is skipped, so the caller gets the activity's default
        // result and no cover_path extra.
        if (coverPath != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("cover_path", coverPath));
        }
        // The static image listener is cleared before the activity finishes, so MediaProcessor
        // holds no callback into a closed screen.
        MediaProcessor.setImageListener(null);
        view.pauseTasks();
        activity.finish();
    }
}
