/*
 * Re-upload callback that passes the tapped image view back to the OCR container so that its
 * upload starts again.
 */
package com.taobao.alijk.view;

class PictureChangeCallback implements JKPictureImageView.ReUploadListener {
    final JKOcrContainerView view;

    PictureChangeCallback(JKOcrContainerView view) {
        this.view = view;
    }

    @Override
    public void onReUpload(String url, JKPictureImageView imageView) {
        view.startUpload(imageView);
    }
}
