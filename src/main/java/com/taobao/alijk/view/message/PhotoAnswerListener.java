/*
 * Handles the photo menu click: it hides the keyboard, switches the worktop to mode 3 and opens
 * the album unless the picture container is full.
 */
package com.taobao.alijk.view.message;



import com.taobao.selvodor.view.message.MenuChatItemPhotoView;
import com.taobao.selvodor.view.message.ConsultMessageWorkTopView;
import android.view.View;

public class PhotoAnswerListener implements MenuChatItemPhotoView.ItemClickListener {
    final ConsultMessageWorkTopView workTopView;

    public PhotoAnswerListener(ConsultMessageWorkTopView topView) {
        this.workTopView = topView;
    }

    @Override
    public void onItemClick(View v) {
        this.workTopView.hideKeyboard();
        this.workTopView.setMode(3);
        // When the container is full only the mode switch happens, so no extra images can be
        // picked.
        if (!this.workTopView.pictureContainer.isFull()) {
            this.workTopView.pictureContainer.openAlbum();
        }
    }
}
