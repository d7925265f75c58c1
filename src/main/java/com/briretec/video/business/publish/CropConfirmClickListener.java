/*
 * On confirm, shows the activity's progress dialog and schedules the crop: the cropped bitmap is
 * saved as a PNG, and its path and size go to the result callback. A second scheduled step clears
 * the global callback, dismisses the dialog and finishes the activity. While the dialog is
 * showing, further clicks return early, so only one crop runs at a time.
 */
package com.briretec.video.business.publish;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.briretec.video.app.MediaProcessor;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.MediaUtils;
import com.briretec.video.framework.view.dialog.MessageDialogBuilder;
import com.taobao.diandian.util.LogFacade;

class CropConfirmClickListener implements View.OnClickListener {

    final AHCropImageActivity activity;
    final MediaProcessor.ProgressCallback resultCallback;

    CropConfirmClickListener(AHCropImageActivity activity, MediaProcessor.ProgressCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first click and kept on the activity, so later clicks can
        // test isShowing on the same instance.
        if (activity.progressDialog == null) {
            activity.progressDialog = new MessageDialogBuilder(activity, "正在处理").getDialog();
        }
        if (activity.progressDialog.isShowing()) {
            return;
        }
        activity.progressDialog.show();

        MediaProcessor.ProgressCallback callback = resultCallback;
        HandlerUtil.TaskScheduler.schedule(0, () -> cropAndReturn(callback));
    }

    private void cropAndReturn(MediaProcessor.ProgressCallback callback) {
        long startTime = System.currentTimeMillis();

        Bitmap result = activity.cropView.getCroppingResult();
        String coverPath = result != null ? MediaUtils.savePng(result, 100) : null;
        // If cropping or saving gives no path, or no callback was registered, the callback is
        // skipped but the activity still finishes below.
        if (coverPath != null && !TextUtils.isEmpty(coverPath) && callback != null) {
            LogFacade.warn("AHCropImageActivity", "onConfirm|coverPath = " + coverPath + "width:" + result.getWidth() + " height:" + result.getHeight());
            callback.onTranscodeFinished(coverPath, result.getWidth(), result.getHeight());
        }
        LogFacade.warn("AHCropImageActivity", "total cost = " + (System.currentTimeMillis() - startTime));
        // Finishing is scheduled as a separate task with code 2, after the crop work and the
        // callback have run.
        HandlerUtil.TaskScheduler.schedule(2, () -> finishCrop());
    }

    private void finishCrop() {
        // Clearing the static callback means the next crop screen has no callback until one is set
        // again.
        MediaProcessor.setProgressCallback((MediaProcessor.ProgressCallback) null);
        activity.progressDialog.dismiss();
        activity.finish();
    }

}
