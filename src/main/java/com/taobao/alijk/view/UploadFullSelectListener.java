/*
 * Album picker callback that uploads only the first chosen path; a null or empty result and a
 * cancel both leave the view unchanged.
 */
package com.taobao.alijk.view;

import com.taobao.alijk.album.helper.AlbumHelper;

class UploadFullSelectListener implements AlbumHelper.Callback {

    final JKUploadPictureFullView owner;

    UploadFullSelectListener(JKUploadPictureFullView view) {
        this.owner = view;
    }

    @Override
    public void success(String[] result) {
        if (result != null && result.length > 0) {
            owner.startUpload(result[0]);
        }
    }

    @Override
    public void cancel() {
    }

}
