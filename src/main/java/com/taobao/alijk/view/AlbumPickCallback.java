/*
 * Hands the image paths picked from the album to the OCR container view as a list; cancelling the
 * pick does nothing.
 */
package com.taobao.alijk.view;

import com.taobao.alijk.album.helper.AlbumHelper;

import java.util.Arrays;

class AlbumPickCallback implements AlbumHelper.Callback {
    final JKOcrContainerView view;

    AlbumPickCallback(JKOcrContainerView view) {
        this.view = view;
    }

    @Override
    public void success(String[] imagePaths) {
        view.setImagePaths(Arrays.asList(imagePaths), true);
    }

    /**
     * A cancelled pick leaves the container's images as they were.
     */
    @Override
    public void cancel() {

    }
}
