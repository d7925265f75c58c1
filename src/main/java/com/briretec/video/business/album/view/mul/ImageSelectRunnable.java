/*
 * Checks an image selection request against the image view's limit and, if it is allowed, reports
 * the album, the selection and its position to selectionListener.
 */
package com.briretec.video.business.album.view.mul;

import android.widget.Toast;

import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;

class ImageSelectRunnable implements Runnable {
    private final ALHAlbumMulImageView imageView;
    private final ALHMediaAlbum album;

    ImageSelectRunnable(ALHAlbumMulImageView imageView, ALHMediaAlbum album) {
        this.imageView = imageView;
        this.album = album;
    }
    
    @Override
    public void run() {
        if (imageView.imageSelectView == null || album == null) {
            return;
        }
        AlbumSelection albumSelectedData = imageView.imageSelectView.getSelectedData();
        // An album already in the selection passes even at the limit; a new album passes only
        // while canSelectMore accepts the current selection.
        if (!albumSelectedData.contains(album)
            && !imageView.canSelectMore(albumSelectedData)) {
            // The toast is created with empty text and then given the limit read from maxCount.
            Toast toast = Toast.makeText(imageView.activity, "", Toast.LENGTH_SHORT);
            toast.setText("最多选择" + imageView.maxCount + "张图片");
            toast.show();
            return;
        }
        // indexOfAlbum gives the position passed on with the album and the selection read before
        // the limit check.
        int postion = imageView.imageSelectView.indexOfAlbum(album);
        if (imageView.selectionListener != null) {
            imageView.selectionListener.onSelectionChanged(album, albumSelectedData, postion);
        }
    }
}
