/*
 * A titled image-upload row that wraps a JKOcrContainerView. It inflates its layout, registers
 * itself as the container's callback, and forwards the tracking id, the OCR listener and the
 * completion check to the container. setImageList seeds the container with existing images but
 * skips any whose URL matches an image the container already reports as uploaded.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.JKOcrContainerView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.Iterator;
import java.util.List;

public class TitleAndCheckImageItem extends LinearLayout implements JKOcrContainerView.ContainerCallback {
    private Context context;

    private TextView titleText;
    private JKOcrContainerView uploadContainer;

    public TitleAndCheckImageItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TitleAndCheckImageItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TitleAndCheckImageItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(ConsultResources.Layout.title_and_check_image_item, this, true);
        titleText = (TextView) findViewById(ConsultResources.Id.title_and_check_image_upload_image_title);
        uploadContainer = (JKOcrContainerView) findViewById(ConsultResources.Id.title_and_check_image_upload_image_view);
        uploadContainer.setOnContainerCallbackListener(this);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Returns only the images the container reports as successfully uploaded.
     */
    public List<JKOcrContainerView.ImageItem> getUploadImage() {
        return uploadContainer.getAllUploadSuccessImage();
    }

    public void setUtUUID(String utUUID) {
        uploadContainer.setUtUUID(utUUID);
    }

    /**
     * Null is ignored. Matches are removed from the caller's list in place, so the list must
     * support iterator removal. For example, with uploaded URLs A and B and a list of A and C,
     * only C is passed on. An uploaded image with a null url throws on equals.
     */
    public void setImageList(List<JKOcrContainerView.ImageItem> images) {
        if (images == null) {
            return;
        }

        List<JKOcrContainerView.ImageItem> currentUploadImages = uploadContainer.getAllUploadSuccessImage();
        Iterator<JKOcrContainerView.ImageItem> iterator = images.listIterator();
        while (iterator.hasNext() ) {
            JKOcrContainerView.ImageItem image = iterator.next();

            for (int i = 0; i < currentUploadImages.size(); i++) {
                JKOcrContainerView.ImageItem uploadImage = currentUploadImages.get(i);
                if (uploadImage.url.equals(image.url)) {
                    iterator.remove();
                    break;
                }
            }
        }


        uploadContainer.setUploadedImages(images);
    }

    /**
     * True only when the container reports every image as uploaded.
     */
    public boolean isUploadComplete() {
        return uploadContainer.isAllUploaded();
    }

    public void setOcrUploadImageListener(JKOcrContainerView.OcrUploadListener listener) {
        uploadContainer.setOcrUploadImageListener(listener);
    }
}
