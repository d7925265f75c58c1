/*
 * A seek bar that swaps between a larger and a thinner track and thumb depending on touch state.
 * onTouchEvent lets the inherited bar handle the event first. On API 16 and later it then flips
 * thumbEnlarged when a handled event changes state, and applyThumbStyle loads the matching
 * drawables. setThumbEnlarged lets callers force either style from outside.
 */
package com.briretec.client.videoplay.component.view;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.briretec.client.videoplay.R;
import com.briretec.media.ui.widget.AHSeekBar;

import java.lang.reflect.Field;

public class AHTouchSeekBar extends AHSeekBar {
    /**
     * Starts true, but the constructor does not apply the enlarged drawables. A handled DOWN or
     * MOVE therefore does not restyle the bar until an UP or other action has first cleared the
     * flag.
     */
    private boolean thumbEnlarged = true;

    public AHTouchSeekBar(Context context) {
        this(context, null,0);
    }

    public AHTouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AHTouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBufferRegion(50);
        setOnlyInterceptX(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // Below API 16 the event is only passed to the parent, so the style never changes on
        // touch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            handled = super.onTouchEvent(event);
        } else {
            handled = super.onTouchEvent(event);
            // Unhandled events leave the style alone, so touches the parent rejects never resize
            // the thumb.
            if(handled){
                int action = event.getAction();
                if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_MOVE){
                    if(!thumbEnlarged){
                        thumbEnlarged = true;
                        applyThumbStyle();
                    }
                } else {
                    if(thumbEnlarged){
                        thumbEnlarged=false;
                        applyThumbStyle();
                    }
                }
            }
        }
        return handled;
    }

    /**
     * 从dp转到px
     */
    private int dpToPx(int dp){
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // applyDimension scales dp by display density and the cast truncates. For example, 1 dp at
        // density 2.75 gives 2.75 and returns 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,displayMetrics);
    }

    /**
     * Sets the progress and thumb drawables according to whether the thumb
     * is enlarged. Called on touch changes and from setThumbEnlarged.
     */
    private void applyThumbStyle(){
        if(thumbEnlarged){
            // Redrawing only happens from callers that change the flag, so this method runs only
            // on an actual transition.
            setProgressDrawable((LayerDrawable)getResources().getDrawable(R.drawable.ah_video_controller_seek_bar_p));
            setThumb(getResources().getDrawable(R.drawable.ah_video_controller_seekbar_thumb_bg_p));
        } else {
            setProgressDrawable(getResources().getDrawable(R.drawable.ah_video_controller_seek_bar));
            try {
                // Writes ProgressBar's private mMaxHeight to cap the thin track at 1 dp. If
                // reflection fails, the stack trace is printed and the drawables are still
                // swapped. The enlarged branch does not write this field.
                Field field =ProgressBar.class.getDeclaredField("mMaxHeight");
                field.setAccessible(true);
                field.set(this,dpToPx(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setThumb(getResources().getDrawable(R.drawable.ah_video_controller_seekbar_thumb_bg));
        }
    }

    /**
     * Sets whether the thumb is enlarged and applies the matching style.
     */
    public void setThumbEnlarged(boolean thumbEnlarged) {
        // Applies the style even when the value is unchanged, unlike the touch path.
        this.thumbEnlarged = thumbEnlarged;
        applyThumbStyle();
    }
}
