package com.taobao.alijk.view.message;

import com.taobao.alijk.album.picker.AlbumPicker;

import java.util.Arrays;

class AlbumPictureListener implements AlbumPicker.AlbumSelectCallback {
    final ConsultMessagePictureContainerView containerView;

    AlbumPictureListener(ConsultMessagePictureContainerView container) {
        this.containerView = container;
    }

    @Override
    public void onPicturesSelected(String[] images) {
        this.containerView.setImages(Arrays.asList(images), true);
    }

    @Override
    public void onPictureSelectCancelled() {
    }
}
