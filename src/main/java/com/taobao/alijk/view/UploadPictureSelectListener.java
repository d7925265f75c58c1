/*
 * Album picker callback that passes all chosen paths to the container as a fixed-size list, with
 * true as the second argument; cancel does nothing.
 */
package com.taobao.alijk.view;

import java.util.Arrays;

import com.taobao.alijk.album.helper.AlbumHelper;

/**
 * 上传图片选择回调
 *
 */
class UploadPictureSelectListener implements AlbumHelper.Callback {

    final JKUploadPictureContainerView owner;

    UploadPictureSelectListener(JKUploadPictureContainerView view) {
        this.owner = view;
    }

    @Override
    public void success(String[] result) {
        owner.setImagesFromPaths(Arrays.asList(result), true);
    }

    @Override
    public void cancel() {
    }

}
