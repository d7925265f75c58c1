/*
 * A speech-bubble tooltip: a line of white text in a padded bubble frame, stacked above a small
 * arrow image rotated to point down. show() resets any earlier state, makes the view visible,
 * starts a fade-in and posts a delayed runnable after showDuration. hide() and a tap on the bubble
 * stop both animators and drop that runnable before fading out or disappearing at once. The fields
 * showAnimator, hideAnimator and hideRunnable hold the one running fade and the one pending task,
 * so each new call can cancel what came before.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.AppResources;

public class ALHAlbumTextBubble extends LinearLayout {
	private TextView textView;
    /**
     * Length in milliseconds of both fade animators; a change takes effect on the next fade only.
     */
    private long animDuration = 500;
    /**
     * Delay in milliseconds between show() and the posted runnable.
     */
    private long showDuration = 3000;
    
    
	private ValueAnimator showAnimator;
	private ValueAnimator hideAnimator;
	/**
	 * The runnable now posted to TaskScheduler, or null when nothing is pending; cancelHide() uses
	 * it to remove the task.
	 */
	private Runnable hideRunnable;

	public ALHAlbumTextBubble(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		
		ImageView downArrowImg = new ImageView(getContext());
		DrawableUtils2.getDrawable2(AppResources.DrawableIds.bubble_arrow);
		Bitmap srcDrawable = BitmapFactory.decodeResource(getResources(), AppResources.DrawableIds.bubble_arrow);
        // Draw the arrow rotated by 180 degrees so that it points downwards
        Bitmap bMapRotate = Bitmap.createBitmap(srcDrawable.getWidth(), srcDrawable.getHeight(), Bitmap.Config.ARGB_8888);   
        // The canvas draws into the new bitmap, which has the same size as the source.
        Canvas canvas = new Canvas(bMapRotate);
        // The pivot is the bitmap's center, so a 180° turn stays inside the same bounds; a 30x14
        // bitmap turns about (15, 7), using integer division.
        canvas.rotate(180, srcDrawable.getWidth()/2, srcDrawable.getHeight()/2);
        canvas.drawBitmap(srcDrawable, 0f, 0f, null);
        
		downArrowImg.setImageBitmap(bMapRotate);
		
		FrameLayout textLayout = new FrameLayout(getContext());
		textLayout.setBackgroundResource(AppResources.DrawableIds.bubble);
		// The text frame gets 7dp of padding on all four sides.
		int horizontalPadding = DrawableUtils2.dipToPxInt(7f);
		int verticalPadding = DrawableUtils2.dipToPxInt(7f);
		textLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        LayoutParams layoutParams=new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        addView(textLayout, layoutParams);
        textView = new TextView(getContext());
        // The size is converted to pixels first and then set in pixel units, so the text is 13dp
        // and does not follow the user's font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(13f));
        textView.setTextColor(Color.WHITE);
        // Together with single-line mode and end ellipsizing, text wider than 10 ems is cut and
        // ends in an ellipsis.
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addView(textView, pp);
        // The arrow is drawn at a fixed 15x7dp, whatever size the source bitmap has.
        LayoutParams downlayoutParams=new LayoutParams(DrawableUtils2.dipToPxInt(15f), DrawableUtils2.dipToPxInt(7f));
        downlayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        addView(downArrowImg, downlayoutParams);
        
        
        setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                // A tap hides the bubble with a fade, or at once if it is not visible.
                hide(true);
                }
        });
	}
    
    public void setText(String text) {
        textView.setText(text);
    }
    
    public void setAnimDuration(long del) {
        animDuration = del;
    }
    
    public void setShowDuration(long dur) {
        showDuration = dur;
    }

    private void scheduleHide() {
		// The old task is removed first, so only one runnable is pending at a time and calling
		// show() again restarts the full delay.
		cancelHide();
		hideRunnable = new BubbleShowRunnable(this);
		TaskScheduler.postDelayed(2, hideRunnable, showDuration);
	}
	
    private void cancelHide() {
		if(hideRunnable!=null) {
			TaskScheduler.remove(hideRunnable);
		}
		hideRunnable = null;
	}


	/**
	 * hide(false) ends any running fade, drops the pending task and resets alpha before the new
	 * fade-in starts from alpha 0.
	 */
	public void show() {
		this.hide(false);
		setVisibility(VISIBLE);
        fadeIn();
		scheduleHide();
	}
	
	public void hide(boolean anim) {
		cancelAnimators();
		cancelHide();
		// A fade only runs when the bubble is on screen; otherwise it is hidden at once.
		if (anim && getVisibility() == VISIBLE) {
			fadeOut();
		} else {
			// Alpha goes back to 1 so a later visibility change without a fade is not left partly
			// transparent.
			setAlpha(1f);
			if (getVisibility()==VISIBLE) {
                setVisibility(GONE);
            }
		}
		
	}

	private void cancelAnimators() {
		if (showAnimator != null) {
			// end() rather than cancel() jumps the animator to its final value, and its end
			// listeners are still called.
			showAnimator.end();
			showAnimator = null;
		}
		if (hideAnimator != null) {
            hideAnimator.end();
            hideAnimator = null;
        }
	}
	
	private void fadeIn() {
		cancelAnimators();
		setAlpha(0f);
		// The animator runs from 0 to 1 over animDuration, and BubbleFadeInListener receives each
		// update.
		showAnimator = ValueAnimator.ofFloat(0f, 1f);
		showAnimator.addUpdateListener(new BubbleFadeInListener(this));
		showAnimator.setDuration(animDuration);
		showAnimator.setRepeatCount(0);
		showAnimator.start();
	}

	private void fadeOut() {
		cancelAnimators();
		setAlpha(1f);
		// The fade-out also runs from 0 to 1; how those values become alpha is left to
		// BubbleFadeOutListener.
		hideAnimator = ValueAnimator.ofFloat(0f, 1f);
		hideAnimator.addUpdateListener(new BubbleFadeOutListener(this));
		hideAnimator.setDuration(animDuration);
		hideAnimator.setRepeatCount(0);
		hideAnimator.start();
		hideAnimator.addListener(new FadeOutEndListener(this));
	}

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
