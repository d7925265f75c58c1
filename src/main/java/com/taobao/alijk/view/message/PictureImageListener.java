/*
 * Bridges an image's reupload request to its container, which restarts the upload for that image
 * view; the URL argument plays no part.
 */
package com.taobao.alijk.view.message;

class PictureImageListener implements ConsultMessagePictureImageView.ReuploadListener {
    final ConsultMessagePictureContainerView containerView;

    PictureImageListener(ConsultMessagePictureContainerView container) {
        this.containerView = container;
    }

    @Override
    public void onReupload(String imageUrl, ConsultMessagePictureImageView imageView) {
        this.containerView.startUpload(imageView);
    }
}
