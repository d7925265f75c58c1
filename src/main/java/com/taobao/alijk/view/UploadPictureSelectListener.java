package com.taobao.alijk.view;

import java.util.Arrays;

import com.taobao.alijk.album.album.AlbumPicker;

/**
 * 上传图片选择回调
 *
 */
class UploadPictureSelectListener implements AlbumPicker.AlbumSelectCallback {

    final JKUploadPictureContainerView owner;

    UploadPictureSelectListener(JKUploadPictureContainerView view) {
        this.owner = view;
    }

    /**
     * Adds all picked paths to the container in pick order; cancelling the picker changes nothing.
     */
    @Override
    public void onSelected(String[] result) {
        owner.setImagesFromPaths(Arrays.asList(result), true);
    }

    @Override
    public void onCancel() {
    }

}
