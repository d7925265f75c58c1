/*
 * Composite thumbnail cell that inflates its own layout and exposes a picture, a delete button, a
 * progress overlay and a reupload overlay, each switched by a show/hide pair. The public fields
 * attached, imageUrl, remoteUrl and uploaded have no behaviour here; they hold state that an
 * owning container reads and writes directly. Taps on the delete button go to a
 * PictureImageClickListener, and taps on the reupload overlay go to a
 * PictureImageLongClickListener, each built with this view.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.selvodor.common.ResourceIds;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class JKPictureImageView extends RelativeLayout {
    private JKUrlImageView pictureImage;
    private JKUrlImageView deleteImage;
    private FrameLayout progressLayout;
    private FrameLayout reuploadLayout;
    public boolean attached;
    public String imageUrl;
    public String remoteUrl;
    public boolean uploaded;
    /**
     * The listener types are package-private, so only classes in this package can implement and
     * register them.
     */
    interface DeleteListener {

        public void onDelete(String imageUrl, JKPictureImageView pictureImage);
    }

    interface ReUploadListener {
        public void onReUpload(String imageUrl, JKPictureImageView pictureImage);
    }

    DeleteListener deleteListener;
    ReUploadListener reUploadListener;

    public void setOnMerchantPictureImageViewDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnMerchantPictureImageViewReUploadListener(ReUploadListener reuploadListener) {
        this.reUploadListener = reuploadListener;
    }

    public JKPictureImageView(Context context) {
        super(context);
        initViews(context);
    }

    public JKPictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JKPictureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. The inflated layout must contain all four ids, because each
     * view is cast and the hide/show methods use it without a null check.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceIds.LayoutRes2.selvodor_common_picture_imageview, this);
        pictureImage = (JKUrlImageView) findViewById(ResourceIds.IdRes2.selvodor_common_message_picture_imageview);
        // The radius is passed as a plain 8, with no dip-to-pixel conversion.
        pictureImage.setRoundCornerViewFeature(8.0f);
        deleteImage = (JKUrlImageView) findViewById(ResourceIds.IdRes2.selvodor_dr_common_message_picture_delete_imageview);
        progressLayout = (FrameLayout) findViewById(ResourceIds.IdRes2.selvodor_common_message_picture_progressbar);
        reuploadLayout = (FrameLayout) findViewById(ResourceIds.IdRes2.selvodor_dr_common_message_picture_reupload);
        deleteImage.setOnClickListener(new PictureImageClickListener(this));
        reuploadLayout.setOnClickListener(new PictureImageLongClickListener(this));
    }

    public void setScaleType(ImageView.ScaleType st) {
        pictureImage.setScaleType(st);
    }

    public void setImageUrl(String url, String path) {
        pictureImage.setImageUrl(url, path);
    }

    /**
     * Sets a local drawable and drops any background the picture had.
     */
    public void setImageResourse(int id) {
        pictureImage.setImageResource(id);
        pictureImage.setBackgroundDrawable(null);
    }

    public void hideDeleteButton() {
        deleteImage.setVisibility(View.GONE);
    }

    public void showDeleteButton() {
        deleteImage.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void showReuploadButton() {
        reuploadLayout.setVisibility(View.VISIBLE);
    }

    public void hideReuploadButton() {
        reuploadLayout.setVisibility(View.GONE);
    }

}
