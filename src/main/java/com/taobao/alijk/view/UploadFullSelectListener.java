package com.taobao.alijk.view;

import com.taobao.alijk.album.album.AlbumPicker;

class UploadFullSelectListener implements AlbumPicker.AlbumSelectCallback {

    final JKUploadPictureFullView owner;

    UploadFullSelectListener(JKUploadPictureFullView view) {
        this.owner = view;
    }

    /**
     * Only the first picked path is uploaded; a null or empty pick is ignored.
     */
    @Override
    public void onSelected(String[] result) {
        if (result != null && result.length > 0) {
            owner.startUpload(result[0]);
        }
    }

    @Override
    public void onCancel() {
    }

}
