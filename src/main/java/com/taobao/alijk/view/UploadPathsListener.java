package com.taobao.alijk.view;

import com.taobao.alijk.album.album.AlbumPicker;

class UploadPathsListener implements AlbumPicker.AlbumSelectCallback {
    final UploadImageHorizontalScrollView scrollView;

    UploadPathsListener(UploadImageHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onImagesSelected(String[] paths) {
        // Picked paths go straight to uploadImages. Cancelling the picker does nothing.
        this.scrollView.uploadImages(paths);
    }

    @Override
    public void onCancel() {
    }
}
