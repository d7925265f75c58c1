/*
 * Album callback that hands the picked file paths straight to the scroll view's uploadImages; a
 * cancelled pick does nothing.
 */
package com.taobao.alijk.view;

import com.taobao.alijk.album.helper.AlbumHelper;

class UploadPathsListener implements AlbumHelper.Callback {
    final UploadImageHorizontalScrollView scrollView;

    UploadPathsListener(UploadImageHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void success(String[] paths) {
        this.scrollView.uploadImages(paths);
    }

    @Override
    public void cancel() {
    }
}
