/*
 * Takes the image paths picked in the album helper and hands them to the picture container as a
 * list; a cancelled pick leaves the container unchanged.
 */
package com.taobao.alijk.view.message;

import com.taobao.alijk.album.helper.AlbumHelper;

import java.util.Arrays;

class AlbumPictureListener implements AlbumHelper.Callback {
    final ConsultMessagePictureContainerView containerView;

    AlbumPictureListener(ConsultMessagePictureContainerView container) {
        this.containerView = container;
    }

    @Override
    public void success(String[] images) {
        this.containerView.setImages(Arrays.asList(images), true);
    }

    @Override
    public void cancel() {
    }
}
