/*
 * Shows a speech-bubble prompt below an anchor view, with an upward arrow lined up on the anchor's
 * center. The content and colors come from an ArrowPromptInfo passed to setArrowPrompt. The first
 * pre-draw pass records the measured content width. Placement in show needs both, so whichever of
 * setArrowPrompt or onPreDraw happens second calls it, guarded by the laidOut flag and a null
 * check on info. show and dismiss share anchorX, anchorY and contentWidth, so a FROM_MASTER_VIEW
 * prompt shrinks back toward the same anchor center it grew from before the view removes itself
 * from its parent.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.alijk.res.BaseResources;

import java.util.ArrayList;
import java.util.Collection;

public class ArrowPromptView extends LinearLayout implements View.OnClickListener,
		ViewTreeObserver.OnPreDrawListener {
	private ImageView arrowUpPointer;
	private ImageView arrowDownPointer;
	private View topFrame;
	private View bottomFrame;
	private TextView contentText;
	private ViewGroup contentHolder;
	private View shadow;
	private OnArrowPromptClickListener clickListener;
	private View anchor;
	private ArrowPromptInfo info;
	/**
	 * Set once the first pre-draw pass has run; until then contentWidth is zero and show must
	 * wait.
	 */
	private boolean laidOut;
	/**
	 * Anchor position relative to this view's parent, written by show and read again by dismiss
	 * for the reverse animation.
	 */
	private int anchorY;
	private int anchorX;
	/**
	 * Width of the content holder as measured at the first pre-draw; used as this view's width and
	 * to center the prompt on the anchor.
	 */
	private int contentWidth;

	public ArrowPromptView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		LayoutInflater.from(getContext()).inflate(
				BaseResources.LayoutIds.selvodor_arrow_prompt, this, true);
		arrowUpPointer = (ImageView) findViewById(BaseResources.ViewIds.arrow_rompt_pointer_up);
		topFrame = findViewById(BaseResources.ViewIds.arrow_prompt_topframe);
		contentHolder = (ViewGroup) findViewById(BaseResources.ViewIds.arrow_prompt_contentholder);
		contentText = (TextView) findViewById(BaseResources.ViewIds.arrow_prompt_contenttv);
		bottomFrame = findViewById(BaseResources.ViewIds.arrow_prompt_bottomframe);
		arrowDownPointer = (ImageView) findViewById(BaseResources.ViewIds.arrow_prompt_pointer_down);
		shadow = findViewById(BaseResources.ViewIds.arrow_prompt_shadow);
		// Associate the previously created Layout into the ViewTreeObserver
		// through OnPreDrawListener
		getViewTreeObserver().addOnPreDrawListener(this);
	}

	@Override
	public boolean onPreDraw() {
		// Removed at once so this body runs on the first pre-draw only; returning true lets that
		// frame draw.
		getViewTreeObserver().removeOnPreDrawListener(this);
		laidOut = true;
		contentWidth = contentHolder.getWidth();
		// The cast requires the parent to be a RelativeLayout; the view is then pinned to the
		// content's width so the arrow and frames match it.
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParam.width = contentWidth;
		setLayoutParams(layoutParam);
		if (info != null) {
			show();
		}
		return true;
	}

	public void setArrowPrompt(ArrowPromptInfo argInfo, View argAnchor) {
		info = argInfo;
		anchor = argAnchor;
		// Text wins; otherwise a nonzero getOffsetX value goes to setText(int), which Android
		// reads as a string resource id. Zero values in the checks below mean the default is kept.
		if (info.getText() != null) {
			contentText.setText(info.getText());
		} else if (info.getOffsetX() != 0) {
			contentText.setText(info.getOffsetX());
		}
		if (info.getTypeface() != null) {
			contentText.setTypeface(info.getTypeface());
		}

		if (info.getArrowOffset() != 0) {
			contentText.setTextColor(info.getArrowOffset());
		}
		if (info.getOffsetY() != 0) {
			setColor(info.getOffsetY());
		}
		if (info.getTargetView() != null) {
			setContent(info.getTargetView());
		}
		// The shadow view stays visible only when outside touches are allowed.
		if (!info.isOutsideTouchable()) {
			shadow.setVisibility(View.GONE);
		}
		// If layout already happened, onPreDraw will not run again, so placement has to start
		// here.
		if (laidOut) {
			show();
		}
	}

	private void show() {
		// The target view on the screen side of the coordinates
		int[] anchorLocation = new int[2];
		anchor.getLocationOnScreen(anchorLocation);
		// The available size of the relevant screen
		Rect windowFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(windowFrame);
		// Calculate the popup layout on the screen side of the coordinates
		int[] parentLocation = new int[2];
		((View) getParent()).getLocationOnScreen(parentLocation);

		int anchorWidth = anchor.getWidth();
		int anchorHeight = anchor.getHeight();

		// Screen coordinates of the anchor minus those of the parent give the anchor's position in
		// the parent's space. Example: an anchor at screen (300, 500) of size 100x40 and a parent
		// at (0, 100) give anchorX 300, anchorY 400 and anchorCenterX 350.
		anchorX = anchorLocation[0] - parentLocation[0];
		anchorY = anchorLocation[1] - parentLocation[1];
		int anchorCenterX = anchorX + anchorWidth / 2;

		int pointerHeight = getHeight();

		// The prompt sits just below the anchor (440 in the example) and is centered on it: with
		// contentWidth 200, pointerX is 350 - 100 = 250, clamped at 0 on the left.
		int pointerY = Math.max(0, anchorY + anchorHeight);
		int pointerX = Math.max(0, anchorCenterX - contentWidth / 2);
		// Keeps the right edge inside the visible frame: if windowFrame.right is 400, 250 + 200
		// overflows and pointerX becomes 200, while the arrow still points at 350.
		if (pointerX + contentWidth > windowFrame.right) {
			pointerX = windowFrame.right - contentWidth;
		}
		setX(pointerX);
		// Must follow setX, because the arrow offset is computed from the view's new x.
		setPointerCenterX(anchorCenterX);
		// Only the upward arrow is used, since the prompt is always placed below the anchor.
		arrowUpPointer.setVisibility(View.VISIBLE);
		arrowDownPointer.setVisibility(View.GONE);
		if (info.getAnimationType() == ArrowPromptInfo.AnimationType.NONE) {
			setTranslationY(pointerY);
			setTranslationX(pointerX);
		} else {
			Collection<Animator> c = new ArrayList<Animator>(5);
			// FROM_MASTER_VIEW starts with the prompt centered on the anchor and slides it to its
			// final spot; FROM_TOP slides it down from the parent's top. Every animated type also
			// scales and fades in from zero.
			if (info.getAnimationType() == ArrowPromptInfo.AnimationType.FROM_MASTER_VIEW) {
				c.add(ObjectAnimator.ofInt(this, "translationY", anchorY
						+ anchor.getHeight()
						/ 2
						- pointerHeight / 2, pointerY));
				c.add(ObjectAnimator.ofInt(this, "translationX", anchorX
						+ anchor.getWidth()
						/ 2
						- contentWidth / 2, pointerX));
			} else if (info.getAnimationType() == ArrowPromptInfo.AnimationType.FROM_TOP) {
				c.add(ObjectAnimator.ofFloat(this, "translationY", 0f, pointerY));
			}
			c.add(ObjectAnimator.ofFloat(this, "scaleX", new float[] { 0f, 1 }));
			c.add(ObjectAnimator.ofFloat(this, "scaleY", new float[] { 0f, 1 }));
			c.add(ObjectAnimator.ofFloat(this, "alpha", new float[] { 0f, 1 }));

			AnimatorSet set = new AnimatorSet();
			set.playTogether(c);
			set.start();
		}
	}

	public void setPointerCenterX(int center) {
		// Uses the wider of the two arrows and subtracts this view's x to turn a parent coordinate
		// into a child offset. Example: center 350, an arrow 20 px wide and x 250 give an arrow x
		// of 90.
		int arrawWidth = Math.max(arrowUpPointer.getMeasuredWidth(),
				arrowDownPointer.getMeasuredWidth());
		arrowUpPointer.setX(center - arrawWidth / 2 - (int) getX());
		arrowDownPointer.setX(center - arrawWidth / 2 - (int) getX());

	}

	public void setOnArrowPromptViewClickedListener(
			OnArrowPromptClickListener listener) {
		clickListener = listener;
	}

	public void setColor(int color) {
		// MULTIPLY tints the arrow and frame drawables while keeping their shapes; the middle
		// holder gets a flat background color instead.
		arrowUpPointer.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		topFrame.getBackground().setColorFilter(color,
				PorterDuff.Mode.MULTIPLY);
		arrowDownPointer.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		bottomFrame.getBackground().setColorFilter(color,
				PorterDuff.Mode.MULTIPLY);
		contentHolder.setBackgroundColor(color);
	}

	private void setContent(View content) {
		// Replaces whatever the holder held, including the default text view.
		contentHolder.removeAllViews();
		contentHolder.addView(content);
	}

	public void dismiss() {
		// Reads info, so setArrowPrompt must have been called first. Without animation the view is
		// removed at once; otherwise the show animation runs in reverse and DismissListener
		// removes the view when it ends.
		if (info.getAnimationType() == ArrowPromptInfo.AnimationType.NONE) {
			if (getParent() != null) {
				((ViewManager) getParent()).removeView(this);
			}
		} else {
			Collection<Animator> c = new ArrayList<Animator>(5);
			// Returns toward the anchor center saved by show; any other animated type slides up to
			// the parent's top.
			if (info.getAnimationType() == ArrowPromptInfo.AnimationType.FROM_MASTER_VIEW) {
				c.add(ObjectAnimator.ofInt(this, "translationY", (int) getY(), anchorY
						+ anchor.getHeight() / 2 - getHeight() / 2));
				c.add(ObjectAnimator.ofInt(this, "translationX", (int) getX(), anchorX
						+ anchor.getWidth() / 2 - contentWidth / 2));
			} else {
				c.add(ObjectAnimator.ofFloat(this, "translationY", getY(), 0f));
			}
			c.add(ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1, 0f }));
			c.add(ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1, 0f }));
			c.add(ObjectAnimator.ofFloat(this, "alpha", new float[] { 1, 0f }));

			AnimatorSet set = new AnimatorSet();
			set.playTogether(c);
			set.addListener(new DismissListener());
			set.start();
		}
	}

	public interface OnArrowPromptClickListener {

	}

	@Override
	public void onClick(View v) {
		// Any click routed to this listener hides the prompt.
		dismiss();
	}

	private class DismissListener extends AnimatorListenerAdapter {

		@Override
		public void onAnimationEnd(Animator animation) {
			// Checks the parent because the view may already have been removed.
			if (getParent() != null) {
				((ViewManager) getParent()).removeView(ArrowPromptView.this);
			}
		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

	}
}
