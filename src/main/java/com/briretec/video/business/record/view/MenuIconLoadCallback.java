/*
 * Receives an asynchronously loaded drawable for a circle menu button and chooses where to show
 * it: the filter icon goes into the button's rounded image view, and every other icon into its
 * plain image view. After a successful load, it sends action 1071 for the filter icon or 1072 for
 * the sticker icon to the panel's event listener. A null drawable falls back to the static
 * drawable of resId.
 */
package com.briretec.video.business.record.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.briretec.video.R;
import com.briretec.video.framework.image.callback.DrawableCallback;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHCircleMenuButton;
import com.briretec.video.framework.view.ALHRoundRectImageView;

class MenuIconLoadCallback implements DrawableCallback {

    final ALHCameraPanel panel;
    final int resId;
    final ALHCircleMenuButton menuButton;

    MenuIconLoadCallback( ALHCameraPanel panel, int resId, ALHCircleMenuButton menuButton ) {
        this.panel = panel;
        this.resId = resId;
        this.menuButton = menuButton;
    }

    @Override
    public void onDrawableLoaded( String layerName, Drawable drawable ) {
        if( drawable != null ) {
            // resId is checked against filterbg twice, once to pick the view and once to pick the
            // action code. A new icon kind needs both branches changed.
            if( resId == R.drawable.filterbg ) {
                ALHRoundRectImageView roundRectImageView = menuButton.getRoundRectImageView();
                if( roundRectImageView != null ) {
                    menuButton.setRoundRectImageViewVisable();
                    roundRectImageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
                    // -1 is opaque white as an ARGB int. The radius is 11.25 dp in pixels,
                    // truncated to int; for example, 22.5 becomes 22 px at density 2.
                    roundRectImageView.setBorderColor( -1 );
                    roundRectImageView.setType( 1 );
                    roundRectImageView.setEnableDrawBorder( true );
                    roundRectImageView.setBorderRadius( (int)DrawableUtils2.dipToPx( 11.25f ) );

                    roundRectImageView.setImageDrawable( drawable );
                }
            } else {
                ImageView imageView = menuButton.getImageView();
                if( imageView != null ) {
                    menuButton.setImageViewVisable();
                    imageView.setImageDrawable( drawable );
                }
            }
            if( resId == R.drawable.filterbg ) {
                if( panel.eventListener != null ) {
                    panel.eventListener.handleAction( 1071, null, null );
                }
            } else if( resId == R.drawable.sticker ) {
                if( panel.eventListener != null ) {
                    panel.eventListener.handleAction( 1072, null, null );
                }
            }
        } else if( menuButton != null ) {
            // Reached only when the drawable is null and the button exists. The static resource
            // icon is set and no action is sent.
            menuButton.setIcon( DrawableUtils2.getDrawable2( resId ) );
        }
    }
}
