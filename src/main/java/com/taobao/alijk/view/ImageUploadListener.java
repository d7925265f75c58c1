/*
 * Upload callback for one image item of an UploadImageHorizontalScrollView. On success it stores
 * the returned URL on the item and refreshes the list. On failure it posts a toast through the
 * activity's runOnUiThread, removes the item from the view's images and refreshes. Start and
 * progress events are ignored.
 */
package com.taobao.alijk.view;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.model.UploadImageItem;
import com.taobao.selvodor.nurse.UploadFileManager2;

class ImageUploadListener implements UploadFileManager2.UploadCallback {
    final UploadImageItem item;
    final UploadImageHorizontalScrollView scrollView;

    ImageUploadListener(UploadImageHorizontalScrollView scrollView, UploadImageItem uploadImageItem) {
        this.scrollView = scrollView;
        this.item = uploadImageItem;
    }

    @Override
    public void onStart3() {
    }

    @Override
    public void onSuccess3(UploadFileData uploadFileData) {
        this.item.setUrl(uploadFileData.getUrl());
        this.scrollView.adapter.refreshList();
    }

    @Override
    public void onFailure2(Exception e) {
        this.scrollView.activity.runOnUiThread(new UploadFailedToast(this));
        this.scrollView.images.remove(this.item);
        this.scrollView.adapter.refreshList();
    }

    @Override
    public void onProgress2(double progress) {
    }
}
