/*
 * Base layout for camera panels that keeps a mode bit set and lets subclasses react to it.
 * applyMode stores the mode before calling the abstract onModeChanged, so subclasses can use
 * getMode and hideMasked during that call.
 */
package com.briretec.video.business.record.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.camera.CameraConfig;

public abstract class ALHAbsCameraPanel extends RelativeLayout {

    /**
     * Stays -1 until applyMode runs; with all bits set, any positive mask passed to hideMasked
     * matches.
     */
    private int mode = -1;

    public ALHAbsCameraPanel( Context context) {
        super(context);
    }

    public void applyMode( int mode, ActionHandler handler, CameraConfig config ) {
        this.mode = mode;
        onModeChanged( mode, handler, config );
    }

    public int getMode() {
        return mode;
    }

    public abstract void onModeChanged( int mode, ActionHandler handler, CameraConfig config );

    public void hideMasked( View view, int mask ) {
        if( view != null ) {
            // Hides the view when the mask and the mode share a bit; for example, mask 4 with mode
            // 6 gives 4. A result with the sign bit set is negative and leaves the view as it is.
            if( ( mask & mode ) > 0 ) {
                view.setVisibility( INVISIBLE );
            }
        }
    }
}
