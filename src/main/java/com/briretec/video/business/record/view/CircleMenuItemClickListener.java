/*
 * Dispatches taps on the circular menu to panel handlers, keyed on the tapped item's iconResId
 * value. The values 1, 2, 3, 4, 7, 8, 9 and 13 each map to one handler.
 */
package com.briretec.video.business.record.view;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.view.ALHCircleMenuButton;

class CircleMenuItemClickListener implements AdapterView.OnItemClickListener {

    final ALHCameraPanel panel;

    CircleMenuItemClickListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

        // The adapter item at the tapped position must be a ButtonConfig, or the cast throws
        // ClassCastException.
        ALHCircleMenuButton.ButtonConfig item = (ALHCircleMenuButton.ButtonConfig)parent.getAdapter()
                .getItem( position );
        // Values without a case, such as 5, 6 or 10, are ignored. Only the beauty and countdown
        // handlers also receive the tapped view.
        switch( item.iconResId ) {
            case 1:
                panel.onFlashlightClick( item );
                break;
            case 2:
                panel.onBeautyMenuClick( view, item );
                break;
            case 3:
                panel.onFilterMenuClick( item );
                break;
            case 4:
                panel.onMusicEditClick( item );
                break;
            case 7:
                panel.onCountdownClick( view, item );
                break;
            case 8:
                panel.onSwitchCameraClick( item );
                break;
            case 9:
                panel.onStickerMenuClick( item );
                break;
            case 13:
                panel.onConfigurationClick( item );
                break;
        }
    }
}
