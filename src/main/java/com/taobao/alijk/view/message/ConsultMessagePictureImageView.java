/*
 * One picture cell: an inflated layout with a rounded image, a delete button, and progress and
 * reupload overlays that the container toggles during uploads. Public fields hold the per-cell
 * state the container reads and writes: the url or "add" marker, the local path, whether the
 * upload finished, and whether the cell is already attached. Clicks on the delete button and on
 * the reupload overlay go to listener objects built with this view. The delete and reupload
 * listeners set by the container are kept in package-visible fields.
 */
package com.taobao.alijk.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ConsultMessagePictureImageView extends RelativeLayout {

    /**
     * Implemented by the container, whose onDelete ignores a null view and otherwise cancels the
     * view's upload and removes it.
     */
    interface DeleteListener {
        public void onDelete(String id, ConsultMessagePictureImageView pictureItem);
    }

    interface ReuploadListener {
        public void onReupload(String id, ConsultMessagePictureImageView pictureItem);
    }

    private JKUrlImageView imageView;
    private JKUrlImageView deleteImageView;
    private FrameLayout progressLayout;
    private FrameLayout reuploadLayout;

    /**
     * Set by the container after addView so a cell is attached only once.
     */
    public boolean added;
    /**
     * Holds "add" for the container's add button; for a pending picture it is the local file path
     * that gets uploaded.
     */
    public String imageUrl;
    public String localPath;
    /**
     * Also true for the add button and for pictures handed in as already uploaded, so they start
     * no upload.
     */
    public boolean uploaded;
    DeleteListener deleteListener;
    ReuploadListener reuploadListener;

    public void setOnMerchantPictureImageViewDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnMerchantPictureImageViewReUploadListener(ReuploadListener reuploadListener) {
        this.reuploadListener = reuploadListener;
    }

    public ConsultMessagePictureImageView(Context context) {
        super(context);
        initView(context);
    }

    public ConsultMessagePictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConsultMessagePictureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_picture_imageview, this);
        imageView = (JKUrlImageView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_picture_imageview);
        imageView.setRoundCornerViewFeature(8.0F);
        deleteImageView = (JKUrlImageView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_picture_delete_imageview);
        progressLayout = (FrameLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_picture_progressbar);
        reuploadLayout = (FrameLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_picture_reupload);
        // The listeners are wired once here; the container only swaps what deleteListener and
        // reuploadListener point to.
        deleteImageView.setOnClickListener(new PictureImageFirstClickListener(this));
        reuploadLayout.setOnClickListener(new PictureImageSecondClickListener(this));
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setImageUrl(String url, String path_for_url) {
        imageView.setImageUrl(url, path_for_url);
    }

    public void setImageResourse(int resid) {
        imageView.setImageResource(resid);
        // Clears the background so only the resource shows, as used for the add button's icon.
        imageView.setBackgroundDrawable(null);
    }

    public void hideDeleteButton() {
        deleteImageView.setVisibility(View.GONE);
    }

    public void showDeleteButton() {
        deleteImageView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void showReupload() {
        reuploadLayout.setVisibility(View.VISIBLE);
    }

    public void hideReupload() {
        reuploadLayout.setVisibility(View.GONE);
    }
}
