/*
 * Seek bar that swaps between two drawable sets as it is touched. While a consumed touch is down
 * or moving, it uses the drawables with the _p suffix. Once any other consumed action arrives, it
 * returns to the plain drawables and shrinks the bar height to 1dp. The fullscreen flag records
 * which set is applied, so repeated MOVE events do not reload drawables.
 */
package com.briretec.player.ui;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.briretec.client.res.ResourceIds;
import com.briretec.media.ui.widget.AHSeekBar;

import java.lang.reflect.Field;

public class AHTouchSeekBar extends AHSeekBar {
    private boolean fullscreen = true;

    public AHTouchSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBufferRegion(50);
        setOnlyInterceptX(true);
    }

    public AHTouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHTouchSeekBar(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Below API 16, touches go straight to the superclass with no style switching.
        if (Build.VERSION.SDK_INT < 16) {
            return super.onTouchEvent(event);
        }
        boolean consume = super.onTouchEvent(event);
        // Only events the superclass consumed change the style; any other consumed action, such as
        // UP or CANCEL, takes the else branch.
        if (consume) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (!fullscreen) {
                    fullscreen = true;
                    updateStyle();
                }
            } else if (fullscreen) {
                fullscreen = false;
                updateStyle();
            }
        }
        return consume;
    }


    private int dpToPx(int dpValue) {
        // applyDimension returns a float that the cast truncates; for example, 1dp at density 2.75
        // gives 2.75 and then 2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getContext().getResources().getDisplayMetrics());
    }

    private void updateStyle() {
        if (fullscreen) {
            // The cast requires this resource to inflate as a LayerDrawable, otherwise a
            // ClassCastException is thrown.
            setProgressDrawable((LayerDrawable) getResources().getDrawable(ResourceIds.drawable.ah_video_controller_seek_bar_p));
            setThumb(getResources().getDrawable(ResourceIds.drawable.ah_video_controller_seekbar_thumb_bg_p));
        } else {
            setProgressDrawable(getResources().getDrawable(ResourceIds.drawable.ah_video_controller_seek_bar));
            try {
                // shrink the bar height through the hidden ProgressBar field
                Field field = ProgressBar.class.getDeclaredField("mMaxHeight");
                field.setAccessible(true);
                field.set(this, dpToPx(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setThumb(getResources().getDrawable(ResourceIds.drawable.ah_video_controller_seekbar_thumb_bg));
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        updateStyle();
    }
}
