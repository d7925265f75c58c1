/*
 * Full-screen portrait screen that crops the image named by the media_path extra. Files larger
 * than compressSizeLimit are compressed on a new thread while a progress dialog shows, and
 * CropImageHandler then reloads the crop view with the new mediaPath. The cancel and confirm
 * listeners read mediaPath, clipType, cropView and progressDialog directly, which is why those
 * fields are package-visible. A clipType of 1 locks the crop frame to 3:4.
 */
package com.briretec.video.business.publish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.business.publish.cover.widget.ImageCropView;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.util.MediaUtils;
import com.briretec.video.framework.view.dialog.MessageDialog;
import com.briretec.video.framework.view.dialog.MessageDialogBuilder;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

public class AHCropImageActivity extends AHBaseActivity {

    String mediaPath;
    int clipType;
    ImageCropView cropView;
    MessageDialog progressDialog;

    private Handler cropHandler;
    /**
     * This is 512 × 1024 = 524288 bytes. It is used both as the size that triggers compression and
     * as the limit passed to MediaUtils.compressPicture.
     */
    private int compressSizeLimit = 512 * 1024;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before any content is set, which is why it comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        if (intent != null) {
            mediaPath = intent.getStringExtra("media_path");
            clipType = intent.getIntExtra("clip_type", 0);
        }
        // A missing or empty path ends the activity before any view is built, so the later steps
        // can rely on a non-empty mediaPath.
        if (mediaPath == null || mediaPath.isEmpty()) {
            LogFacade.warn("AHCropImageActivity", "onCreate|图片路径为空");
            finish();
            return;
        }

        // It is created in onCreate with the no-argument Handler constructor, so it is bound to
        // the main thread's looper, and the reload runs there even though the compression thread
        // sends the message.
        cropHandler = new CropImageHandler(this);
        // File.length returns 0 for a file that does not exist, so such a path skips compression
        // and goes straight to loading.
        if (new File(mediaPath).length() > compressSizeLimit) {
            MessageDialog progressDialog = new MessageDialogBuilder(this, "正在处理").getDialog();
            progressDialog.show();
            // The callback ignores its message argument; it only signals the handler to reload and
            // then dismisses this local dialog.
            compressAsync(mediaPath, (msg) -> {
                cropHandler.sendEmptyMessage(0);
                progressDialog.dismiss();
                return true;
            });
        }

        // The crop view first loads the original path here. If compression was started, the
        // handler loads the compressed path once it is ready.
        setContentView(AppResources.layout.crop_image_view);

        initCropView();
        bindClickListeners();
    }

    private void compressAsync(final String path, final Handler.Callback msgCallback) {
        new Thread(() -> compressPicture(path, msgCallback)).start();
    }

    private void compressPicture(String path, Handler.Callback msgCallback) {
        LogFacade.warn("AHCropImageActivity", "start compressPicture");
        long start = System.currentTimeMillis();
        // mediaPath is overwritten with the path returned by compressPicture, and CropImageHandler
        // reads that field when it reloads.
        mediaPath = MediaUtils.compressPicture(path, compressSizeLimit);
        LogFacade.warn("AHCropImageActivity", "compressPicture cost time: " + (System.currentTimeMillis() - start) + "ms");
        msgCallback.handleMessage(null);
    }

    private void initCropView() {
        cropView = findViewById(AppResources.id.crop_image_view);
        cropView.setImagePath(mediaPath);
        if (clipType == 1) {
            cropView.setAspectRatio(3, 4);
        }
        cropView.load();
    }

    private void bindClickListeners() {
        findViewById(AppResources.id.crop_image_cancel).setOnClickListener(new CropCancelClickListener(this));

        // The shared result callback is read once here and given to the confirm listener, which
        // passes the crop result to it.
        MediaProcessor.ProgressCallback resultCallback = MediaProcessor.getProgressCallback();
        findViewById(AppResources.id.crop_image_confirm).setOnClickListener(new CropConfirmClickListener(this, resultCallback));
    }
}
