/*
 * Restores the screen when the category popup closes: window alpha goes back to 1.0 and the title
 * shows the down arrow again.
 */
package com.briretec.video.business.album;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;

class AlbumPopupDismissListener implements PopupWindow.OnDismissListener {
    final AHAlbumActivity activity;

    AlbumPopupDismissListener(AHAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.setWindowAlpha(1.0f);
        Drawable arrowDown = this.activity.getResources().getDrawable(AppResources.DrawableIds.album_selector_down);
        // setCompoundDrawables uses the drawable's own bounds, so the arrow is sized to 22 dp
        // square first.
        arrowDown.setBounds(0, 0, DrawableUtils2.dipToPxInt(22.0f), DrawableUtils2.dipToPxInt(22.0f));
        this.activity.topView.titleText.setCompoundDrawables(null, null, arrowDown, null);
    }
}
