/*
 * Re-upload hook for a container item: the url argument is ignored and the item itself is uploaded
 * again.
 */
package com.taobao.alijk.view;

class UploadPictureItemListener implements JKPictureImageView.ReUploadListener {

    final JKUploadPictureContainerView owner;

    UploadPictureItemListener(JKUploadPictureContainerView view) {
        this.owner = view;
    }

    @Override
    public void onReUpload(String url, JKPictureImageView item) {
        owner.startUpload(item);
    }
}
