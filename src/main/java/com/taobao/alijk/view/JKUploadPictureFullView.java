/*
 * Single-picture upload widget whose state is shown by toggling the inflated wait, uploading,
 * completed and failed layouts in setUploadState. Tapping the wait or completed layout opens the
 * album for one picture through UploadFullSelectListener. Tapping the failed layout retries the
 * last selected path. startUpload previews the local file, clears imageUrl and sends the file to
 * UploadFileManager2 with an UploadFullCallback built on this view. Subclasses pick the layout
 * through getLayoutId and can turn on cropping and the camera through two hooks.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.common.ResourceIds;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.WeakHandler;

import java.io.File;

/**
 *
 * 资质图片上传();
 */
public class JKUploadPictureFullView extends RelativeLayout
        implements View.OnClickListener {
    protected RelativeLayout waitUploadLayout;
    protected TextView waitUploadBtn;
    protected JKUrlImageView waitUploadBg;

    protected JKUrlImageView uploadImage;

    protected RelativeLayout uploadingLayout;
    protected RelativeLayout uploadCompletedLayout;
    protected RelativeLayout uploadFailedLayout;

    private String selectedPath;
    String imageUrl;

    private String ossSavePath = "doctorimages/android_upload_images_authentication";
    private String bizType = "alihealthdoc";

    // 上传完成回调
    UploadCallback uploadCallback;

    private int uploadState = 0; // 0-未上传 1-上传中 2-上传成功 3-上传失败

    WeakHandler handler = new WeakHandler();

    public JKUploadPictureFullView(Context context) {
        super(context);
        initViews();
    }

    public JKUploadPictureFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JKUploadPictureFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected int getLayoutId() {
        return ResourceIds.LayoutRes2.selvodor_upload_picture_full_view;
    }

    /**
     * Runs from every constructor, before subclass fields are initialised. The layout must hold
     * every id looked up here, since each view is cast and several get listeners at once.
     */
    protected void initViews() {
        inflate(getContext(), getLayoutId(), this);

        waitUploadLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.wait_upload_layout);
        waitUploadLayout.setOnClickListener(this);

        waitUploadBg = (JKUrlImageView) findViewById(ResourceIds.IdRes2.wait_upload_bg);
        waitUploadBtn = (TextView) findViewById(ResourceIds.IdRes2.wait_upload_btn);

        uploadImage = (JKUrlImageView) findViewById(ResourceIds.IdRes2.upload_img);

        uploadingLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.uploading_layout);
        uploadCompletedLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.upload_completed_layout);
        uploadCompletedLayout.setOnClickListener(this);
        uploadFailedLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.upload_failed_layout);
        uploadFailedLayout.setOnClickListener(this);
    }

    /**
     * url1 becomes what getImageUrl returns and url2 is only displayed; the widget goes straight
     * to the success state without uploading.
     */
    public void setImageUrl(String url1, String url2) {
        this.imageUrl = url1;
        uploadImage.setImageUrl(url2);
        setUploadState(2);// 上传成功
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ResourceIds.IdRes2.wait_upload_layout || resId == ResourceIds.IdRes2.upload_completed_layout) {
            AlbumHelper.getInstance()
                    .openAlbum(getContext(), new UploadFullSelectListener(this),
                            1,
                            getResources().getColor(ResourceIds.ColorRes.ahui_color_main),
                            cropEnabled(),
                            cameraEnabled());
        } else if (resId == ResourceIds.IdRes2.upload_failed_layout) {
            // Retries with the path stored by the last startUpload call.
            startUpload(selectedPath);
        }
    }

    public void setOnUploadCallback(UploadCallback callback) {
        this.uploadCallback = callback;
    }

    /**
     * imageUrl is cleared, so getImageUrl gives null until a value is stored again. The key is
     * prefix_millis_doctorId.ext, with ext taken after the last dot of the file name.
     */
    public void startUpload(String url) {
        selectedPath = url;
        uploadImage.setImageUrl(selectedPath);
        imageUrl = null;
        setUploadState(1);// 正在上传

        final UploadFullCallback cb = new UploadFullCallback(this);
        File f = new File(selectedPath);
        String ext = f.getName().substring(f.getName().lastIndexOf(".") + 1);
        String objKey = String.format("%s_%s_%s.%s", ossSavePath,
                System.currentTimeMillis(), DoctorPrefs.getInstance().getDoctorId(), ext);
        UploadFileManager2.getInstance().upload(objKey, f, bizType, ext, cb, false);// TODO
        // 图片格式
    }

    /**
     * Only states 1 to 3 change visibility. State 0 matches no case, so before the first upload
     * the inflated layout decides what shows. Each case sets all five views, so no overlay from an
     * earlier state stays visible.
     */
    void setUploadState(int state) {
        uploadState = state;
        switch (uploadState) {
            case 1: { // upload
                waitUploadLayout.setVisibility(GONE);
                uploadImage.setVisibility(VISIBLE);
                uploadingLayout.setVisibility(VISIBLE);
                uploadCompletedLayout.setVisibility(GONE);
                uploadFailedLayout.setVisibility(GONE);
                break;
            }
            case 2: { // upload success
                waitUploadLayout.setVisibility(GONE);
                uploadImage.setVisibility(VISIBLE);
                uploadingLayout.setVisibility(GONE);
                uploadCompletedLayout.setVisibility(VISIBLE);
                uploadFailedLayout.setVisibility(GONE);
                break;
            }
            case 3: { // upload failed
                waitUploadLayout.setVisibility(GONE);
                uploadImage.setVisibility(VISIBLE);
                uploadingLayout.setVisibility(GONE);
                uploadCompletedLayout.setVisibility(GONE);
                uploadFailedLayout.setVisibility(VISIBLE);
                break;
            }
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * True only while the state is 2, for example after setImageUrl.
     */
    public boolean isUploadSuccess() {
        return uploadState == 2;
    }

    public int getUploadState() {
        return uploadState;
    }

    // 是否支持裁剪
    protected boolean cropEnabled() {
        return false;
    }

    protected boolean cameraEnabled() {
        return false;
    }

    public interface UploadCallback {
        void onStartUpload();

        void onUploadSuccess(String url);

        void onUploadFailed();

    }

    public void setOssSavePath(String ossSavePath) {
        this.ossSavePath = ossSavePath;
    }

    public void setWaitUploadBtnText(String text) {
        waitUploadBtn.setText(text);
    }

    public void setWaitUploadBg(Drawable back) {
        waitUploadBg.setBackgroundDrawable(back);
    }

    /**
     * Clears pending handler messages and the upload callback once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        setOnUploadCallback(null);
    }
}
