/*
 * Handles the finish click. When recorded progress is not over the threshold, it sends action 1063
 * and shows a centered toast saying the recording is too short; otherwise it sends action 1064.
 * The toast uses a custom bold white text view in place of the default layout.
 */
package com.briretec.video.business.record.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.video.R;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;

class ShortRecordClickListener implements View.OnClickListener {

    final ALHCameraPanel panel;

    ShortRecordClickListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onClick( View view ) {
        if( !panel.recordController.isOverThreshold() ) {
            panel.handleAction( 1063, (EventParams)null, (EventParams)null );
            Toast toast = new Toast( panel.getContext() );
            TextView tipView = new TextView( panel.getContext() );
            tipView.setTextColor( Color.WHITE );
            tipView.getPaint().setFakeBoldText( true );
            tipView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 18 );
            tipView.setText( DrawableUtils2.getString2( R.string.camera_record_time_too_short ) );
            tipView.setBackgroundColor(
                    panel.getResources().getColor( R.color.default_transparent )
            );
            // Shadow radius of 5 px, no horizontal offset, and a vertical offset of 2 dp in
            // pixels, for example 4 px at density 2.
            tipView.setShadowLayer( 5, 0, DrawableUtils2.dipToPxInt( 2 ),
                    DrawableUtils2.getColor2( R.color.selectvideo_shadow_color )
            );
            toast.setView( tipView );
            toast.setGravity( Gravity.CENTER, 0, 0 );
            toast.show();
        } else {
            panel.handleAction( 1064, (EventParams)null, (EventParams)null );
        }
    }
}
