/*
 * Lets the user preview a colour filter or quarter-turn rotation on one photo and save the result
 * as a JPEG. onCreate decodes the image URI from the intent into mBitmap, downsampled and turned
 * upright by its EXIF rotation, and hands it to the GL surface view for live preview. Filter
 * buttons only change the preview and remember the filter name. doSave later renders mBitmap
 * offscreen with that filter and compresses it into the file path chosen during decoding. It then
 * posts a Bundle on the EventBus, returns it as an activity result, or just closes, depending on
 * the caller's extras.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.babylon.graphic.LWGLEngine;
import com.alibaba.android.babylon.graphic.LWGLHelper;
import com.alibaba.android.babylon.graphic.LWGLImagePorcess;
import com.alibaba.android.babylon.graphic.LWGLSurfaceView;
import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.CropUtil;
import com.taobao.selvodor.utils.GetImageHelper;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 我的相册：滤镜特效页面
 */
public class AlbumLaiwangActivity extends DdtBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    /**
     * Request code checked in onActivityResult; only a successful result with this code can update
     * mModel or trigger a pending save.
     */
    private static final int REQUEST_STORE = 1;
    private LWGLSurfaceView mLWGLView;
    public Bitmap mBitmap = null;
    public View scrollView;
    /**
     * Name of the filter chosen for preview; empty means no filter, and doSave then writes mBitmap
     * unchanged instead of rendering offscreen.
     */
    public String filter = "";
    /**
     * Caller tag; the value CommentPublishActivity makes doSave post the file on the EventBus
     * instead of returning a result.
     */
    public String mModel = "";
    /**
     * Destination JPEG path, picked in setupFromIntent before decoding and reused by every save.
     */
    public String filePath;
    /**
     * When true, a successful REQUEST_STORE result triggers doSave; onActivityResult clears it on
     * every result.
     */
    public boolean goToNext = false;
    public boolean forResult = false;  //点击后返回Data
    /**
     * Value read from the extra_data extra and put back unchanged into the result Bundle.
     */
    public int mData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_activity_laiwang);
        LWGLEngine.initLWGLEngine(getApplicationContext());
        // initView must run before mLWGLView.setBitmap below, because it is what assigns
        // mLWGLView.
        initView();
        setupFromIntent();
        // mBitmap stays null if the URI extra is missing, the file cannot be created, or decoding
        // throws; the screen then closes with a toast and the caller extras are never read.
        if (mBitmap == null) {
            MessageUtils.showToast("图片打开失败，请重新选择图片");
            finish();
        } else {
            mLWGLView.setBitmap(mBitmap);
            mModel = getIntent().getStringExtra("AlbumHandleActivity.store");
            forResult = getIntent().getBooleanExtra("forResult", false);
            mData = getIntent().getIntExtra("extra_data", 0);
        }

    }

    /**
     * Fills filePath and mBitmap from the URI extra; failures are logged and leave mBitmap null so
     * onCreate can close the screen.
     */
    private void setupFromIntent() {
        Uri uri = (Uri) getIntent().getParcelableExtra("AlbumLaiwangActivity.path");
        if (uri == null) {
            return;
        }
        // EXIF rotation in degrees; a non-zero value is applied below so the preview is upright.
        int orientation = CropUtil.getExifRotation(CropUtil.getFromMediaUri(getContentResolver(), uri));
        File file = GetImageHelper.getRamdomImageFile(getApplicationContext(), "album");
        if (file == null) {
            MessageUtils.showToast("文件创建失败，请重新选择图片");
            return;
        }
        filePath = file.getAbsolutePath();
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            // The pixel budget is the longer screen side squared, e.g. 1920 x 1080 gives 1920 and
            // a 3,686,400-pixel cap, so large photos are subsampled rather than decoded at full
            // size.
            int maxSize = Math.max(Constants.screen_height, Constants.screen_width);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass reads width and height without allocating pixels; it consumes
            // the stream, so the stream is closed and the URI reopened for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            options.inSampleSize = GetImageHelper.computeSampleSize(options, -1, maxSize * maxSize);
            options.inJustDecodeBounds = false;

            // A fresh Options carries only the sample size into the pixel decode.
            BitmapFactory.Options optsDecode = new BitmapFactory.Options();
            optsDecode.inSampleSize = options.inSampleSize;

            is = getContentResolver().openInputStream(uri);
            Bitmap temp = BitmapFactory.decodeStream(is, null, optsDecode);
            if (orientation != 0){
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                // The rotated copy replaces the decoded image, and temp is recycled right after to
                // free its memory.
                mBitmap = Bitmap.createBitmap(temp ,0 ,0 ,temp.getWidth() ,temp.getHeight() ,matrix ,true);
                temp.recycle();
            } else {
                mBitmap = temp;
            }
        } catch (IOException e) {
            TaoLog.Loge("Error reading picture: ", e.getMessage());

        }catch (OutOfMemoryError e) {
            // Catching OutOfMemoryError lets a too-large image end in the null-bitmap path instead
            // of crashing.
            TaoLog.Loge("OOM while reading picture: ", e.getMessage());
            System.gc();
        } finally {
            // Closes whichever stream is still open, including when decoding threw.
            CropUtil.closeSilently(is);
        }


    }

    /**
     * Routes every button to onClick and the cover checkbox to onCheckedChanged, which shows or
     * hides the ll_control layout.
     */
    public void initView() {
        mLWGLView = (LWGLSurfaceView) findViewById(R.id.eglView);
        findViewById(R.id.btnRotate).setOnClickListener(this);
        findViewById(R.id.btnDefault).setOnClickListener(this);
        findViewById(R.id.btnColorful).setOnClickListener(this);
        findViewById(R.id.btnBeauty).setOnClickListener(this);
        findViewById(R.id.btnLomo).setOnClickListener(this);
        findViewById(R.id.btnOldtime).setOnClickListener(this);
        findViewById(R.id.btnFilm).setOnClickListener(this);
        findViewById(R.id.btnSunrise).setOnClickListener(this);
        findViewById(R.id.btnExcellent).setOnClickListener(this);
        findViewById(R.id.btnBlack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        CheckBox btnPave = (CheckBox) findViewById(R.id.btnCover);
        scrollView = findViewById(R.id.ll_control);
        btnPave.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extras are read only for RESULT_OK with REQUEST_STORE; a null model keeps the
        // previous mModel.
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            String model = data.getStringExtra("AlbumHandleActivity.store");
            if (model != null) {
                mModel = model;
            }
            if (goToNext) {
                goToNext = false;
                doSave();
            }
        }
        goToNext = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // The GL surface view follows the activity lifecycle so its rendering pauses and resumes
        // with the screen.
        mLWGLView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mLWGLView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mLWGLView.onDestoy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        showError();
        super.onDestroy();
    }

    @Override
    public void onRefreshBtnClicked(View v) {

    }


    @Override
    public void onClick(View v) {
        // Rotates by -90 degrees, a counter-clockwise quarter turn, so an 800 x 600 bitmap becomes
        // 600 x 800; the old bitmap is recycled only after the new one exists, and the preview
        // gets the new one.
        if (v.getId() == R.id.btnRotate) {
            try {
                Matrix mtx = new Matrix();
                mtx.postRotate(-90f);
                Bitmap rotatedBMP = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                        mBitmap.getHeight(), mtx, true);
                mBitmap.recycle();
                mBitmap = rotatedBMP;
                mLWGLView.setBitmap(mBitmap);
            } catch (Exception e) {
                MessageUtils.showToast("内存不足，图片旋转失败");
                System.gc();
            }
        } else if (v.getId() == R.id.btnDefault) {
            // Default clears the filter name, so doSave skips offscreen processing; the preview
            // gets a null filter.
            filter = "";
            mLWGLView.setImageFilter(null, false);
        } else if (v.getId() == R.id.btnColorful) {
            // Each filter button stores the same name it passes to the preview, because
            // getProcessBitmap applies filter by that name when saving.
            filter = "colorful";
            mLWGLView.setImageFilter("colorful", false);
        } else if (v.getId() == R.id.btnBeauty) {
            filter = "beauty";
            mLWGLView.setImageFilter("beauty", false);
        } else if (v.getId() == R.id.btnLomo) {
            filter = "lomo";
            mLWGLView.setImageFilter("lomo", false);
        } else if (v.getId() == R.id.btnOldtime) {
            filter = "oldtime";
            mLWGLView.setImageFilter("oldtime", false);
        } else if (v.getId() == R.id.btnFilm) {
            filter = "film";
            mLWGLView.setImageFilter("film", false);
        } else if (v.getId() == R.id.btnSunrise) {
            filter = "sunrise";
            mLWGLView.setImageFilter("sunrise", false);
        } else if (v.getId() == R.id.btnExcellent) {
            filter = "excellent";
            mLWGLView.setImageFilter("excellent", false);
        } else if (v.getId() == R.id.btnBlack) {
            filter = "ink";
            mLWGLView.setImageFilter("ink", false);
        } else if (v.getId() == R.id.btnSave) {
            doSave();
        } else if (v.getId() == R.id.btnCancel) {
            finish();
        }
    }

    /**
     * Writes the filtered image to filePath and hands it on; any exception or OutOfMemoryError is
     * logged and shown as a toast, leaving the screen open for a retry.
     */
    public void doSave() {
        try {
            beginAudioUpload();
            Bitmap processBitmap;
            // With no filter, the bitmap written and recycled below is mBitmap itself.
            if (TextUtils.isEmpty(filter)) {
                processBitmap = mBitmap;
            } else {
                processBitmap = getProcessBitmap();
            }
            File file = new File(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // On a gprs connection the JPEG quality is 80 rather than 90, giving a smaller file.
            if ("gprs".equals(NetworkUtils.getNetConnType(getApplicationContext()))) {
                processBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            } else {
                processBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            }
            bos.flush();
            bos.close();
            LWGLHelper.checkGlError("renderToBitmap ");
            processBitmap.recycle();
            // The gallery is refreshed only after the stream is flushed and closed, so the file is
            // complete.
            GetImageHelper.refreshGallery(this, file);
            // Each of the three branches finishes the activity; they differ in how, or whether,
            // the file URI reaches the caller.
            if ("CommentPublishActivity".equals(mModel)) {
                Bundle bundle = new Bundle();
                bundle.putString("AlbumHandleActivity.store", mModel);
                bundle.putParcelable("AlbumHandleActivity.file.uri", Uri.fromFile(file));
                EventBus.getDefault().post(bundle);
                finish();
            } else if(forResult == true){
                // The result Bundle pairs the file URI with mData for a caller that started this
                // screen for a result.
                Bundle bundle = new Bundle();
                bundle.putParcelable("AlbumHandleActivity.file.uri", Uri.fromFile(file));
                bundle.putInt("extra_data",
                        mData);
                final Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
              MessageUtils.showToast("对不起，该服务已不再提供");
              finish();
            }
        } catch (OutOfMemoryError e1) {
            showError();
            TaoLog.Loge("AlbumLaiwangActivity", "AlbumLaiwangActivity " + e1.getMessage());
            MessageUtils.showToast("内存不足，图片保存失败，请重试");
        } catch (Exception e) {
            showError();
            TaoLog.Loge("AlbumLaiwangActivity", "AlbumLaiwangActivity " + e.getMessage());
            MessageUtils.showToast("图片保存失败，请重试");
        }
    }


    /**
     * 根据滤镜效果把图片进行处理
     */
    public Bitmap getProcessBitmap() {
        // The offscreen processor is sized to mBitmap, so the output matches its current
        // dimensions, including any rotation applied.
        LWGLImagePorcess imageProcess = new LWGLImagePorcess();
        imageProcess.initial(mBitmap.getWidth(), mBitmap.getHeight());
        imageProcess.setImageFilter(this, filter);
        imageProcess.setImageSource(mBitmap);
        try {
            return imageProcess.getBitmap();
        } finally {
            // destroy runs in finally, so the processor is released even when getBitmap throws.
            imageProcess.destroy();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // INVISIBLE rather than GONE keeps the control area's space in the layout.
        scrollView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
