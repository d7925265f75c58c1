/*
 * Hosts floating prompt bubbles inside a RelativeLayout, each placed next to an anchor view with
 * an arrow pointing at it. addArrowPrompt builds an ArrowPromptView, puts the caller's view in its
 * content holder, passes on any arrow drawables set beforehand, and adds the bubble to this
 * container. The bubble waits for its first pre-draw pass to learn its content width. It then sits
 * above the anchor with the bottom arrow, or below it with the top arrow when there is no room
 * above. Either setArrowPrompt or onPreDraw can trigger placement, so the order of those two
 * events does not matter.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briretec.client.ae.ResourceIds;
import com.briretec.client.uitils.DensityUtils;

public class CopyArrowPromptShellContainer extends RelativeLayout {

    /**
     * These drawables are handed to a bubble only inside addArrowPrompt, so they must be set
     * before that call to take effect; while null, the inflated layout's arrow images stay.
     */
    private Drawable mTopArrow;
    private Drawable mBottomArrow;

    public CopyArrowPromptShellContainer(Context context) {
        super(context);
    }

    public CopyArrowPromptShellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyArrowPromptShellContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTopArrow(Drawable drawable) {
        this.mTopArrow = drawable;
    }

    public void setBottomArrow(Drawable drawable) {
        this.mBottomArrow = drawable;
    }


    /**
     * A zero holderBackgroundResId keeps the inflated background. The bubble carries LinearLayout
     * params from its init; addView on this RelativeLayout replaces them with RelativeLayout
     * params, which the cast in onPreDraw depends on.
     */
    public ArrowPromptView addArrowPrompt(View contentview, View anchor, int holderBackgroundResId) {
        ArrowPromptView container = new ArrowPromptView(getContext());
        if (holderBackgroundResId != 0) {
            container.setContentHolderBackgroundResource(holderBackgroundResId);
        }
        container.setArrowPrompt(contentview, anchor);
        if (mTopArrow != null) {
            container.setTopArrow(mTopArrow);
        }

        if (mBottomArrow != null) {
            container.setBottomArrow(mBottomArrow);
        }

        addView(container);
        return container;
    }


    /**
     * A vertical stack of top arrow, content holder and bottom arrow, inflated from one layout. It
     * registers itself as a one-shot pre-draw listener so that placement uses real measured sizes.
     */
    public class ArrowPromptView extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {

        private ViewGroup contentHolder;
        private ImageView topArrowView;
        private ImageView bottomArrowView;
        /**
         * Set once onPreDraw has run; after that, setArrowPrompt places the bubble immediately
         * instead of waiting.
         */
        private boolean measured;
        private View anchorView;
        /**
         * Content holder width captured on the first pre-draw; used as the bubble's width and in
         * the horizontal centering math.
         */
        private int contentWidth;
        private int anchorTop;
        private int anchorLeft;

        public ArrowPromptView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOrientation(VERTICAL);
            LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.selvodor_copy_prompt_shell_layout, this, true);
            topArrowView = findViewById(ResourceIds.ViewIds.arrow_rompt_pointer_up);
            contentHolder = findViewById(ResourceIds.ViewIds.arrow_prompt_contentholder);
            bottomArrowView = findViewById(ResourceIds.ViewIds.arrow_prompt_pointer_down);
            getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so this runs only once; later size changes do not re-place the bubble.
            getViewTreeObserver().removeOnPreDrawListener(this);
            measured = true;
            contentWidth = contentHolder.getWidth();
            // Pinning the bubble width to the content holder width makes the centering in
            // layoutAroundAnchor, which uses contentWidth, match the bubble's real width.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = contentWidth;
            setLayoutParams(params);
            if (anchorView != null) {
                layoutAroundAnchor();
            }
            // Returning true lets the current frame go ahead and draw.
            return true;
        }

        public void setContentHolderBackgroundResource(int resId) {
            contentHolder.setBackgroundResource(resId);
        }

        /**
         * A null content keeps whatever the holder already shows, while the anchor is always
         * replaced. Before the first pre-draw, placement is left to onPreDraw.
         */
        public void setArrowPrompt(View content, View anchor) {
            this.anchorView = anchor;
            if (content != null) {
                setContent(content);
            }

            if (measured) {
                layoutAroundAnchor();
            }

        }

        /**
         * Works in the coordinates of this bubble's parent: the anchor's screen position minus the
         * parent's screen position. Example: anchor at x=300 with width 100, parent at x=0,
         * content width 200, margin 36px. Center is 350 and locX = max(36, 250) = 250. If 250+200
         * passed the visible frame's right edge, locX would become right-200-36.
         */
        private void layoutAroundAnchor() {
            int[] anchorLoc = new int[2];
            anchorView.getLocationOnScreen(anchorLoc);
            int[] targetParentLoc = new int[]{0, 0};
            int targetParentHeight = 0;
            ViewGroup mAttachViewParent = (ViewGroup) anchorView.getParent();
            if (mAttachViewParent != null) {
                mAttachViewParent.getLocationOnScreen(targetParentLoc);
                mAttachViewParent.getWidth();
                targetParentHeight = mAttachViewParent.getHeight();
            }
            // The cast assumes the anchor's layout params are RelativeLayout params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) anchorView.getLayoutParams();
            int leftM = params.leftMargin;
            int rightM = params.rightMargin;
            int topM = params.topMargin;
            int bottomM = params.bottomMargin;
            Rect anchorrf = new Rect();
            // The visible display frame supplies the right edge that the horizontal clamp keeps
            // the bubble inside.
            anchorView.getWindowVisibleDisplayFrame(anchorrf);
            int[] rootLoc = new int[2];
            ((View) getParent()).getLocationOnScreen(rootLoc);
            int anchorWidth = anchorView.getWidth();
            int anchorHeight = anchorView.getHeight();
            anchorLeft = anchorLoc[0] - rootLoc[0];
            anchorTop = anchorLoc[1] - rootLoc[1];
            int anchorCenter = anchorLeft + anchorWidth / 2;
            // Negative when the bubble is taller than the space above the anchor; that selects
            // placement below the anchor with the top arrow.
            int targetY = anchorTop - getHeight();
            int targetY_1st_1 = Math.max(0, anchorTop + anchorHeight);
            int margin = DensityUtils.dp2px(getContext(), 12f);
            int locX = Math.max(margin, anchorCenter - contentWidth / 2);
            if (locX + contentWidth > anchorrf.right) {
                locX = anchorrf.right - contentWidth - margin;
            }
            float lastX = locX;
            setX(locX);
            // Called after setX(locX), so the getX() it reads already reflects the new horizontal
            // position.
            setPointerCenterX(anchorCenter);
            boolean useTopPointer = targetY < 0;
            // No room above the anchor and none below it either: centre vertically in the anchor's parent
            boolean needSecondTry = useTopPointer && (anchorTop + anchorHeight + getHeight() > mAttachViewParent.getHeight());
            int verticalOffset = 0;
            if (needSecondTry) {
                // In the fallback the bubble is shifted down by half the parent's height and keeps
                // the upward-pointing arrow.
                verticalOffset = targetParentHeight / 2;
                topArrowView.setVisibility(View.VISIBLE);
                bottomArrowView.setVisibility(View.GONE);
            } else {
                verticalOffset = useTopPointer ? targetY_1st_1 : targetY;
                topArrowView.setVisibility(useTopPointer ? View.VISIBLE : View.GONE);
                bottomArrowView.setVisibility(useTopPointer ? View.GONE : View.VISIBLE);
            }

            setTranslationY(verticalOffset);
            setTranslationX(lastX);
        }

        /**
         * Centres both arrows on centerX, converting from parent coordinates to this bubble's
         * coordinates by subtracting getX(). Example: centerX 350, widest arrow 40, getX 250,
         * giving arrow x = 350-20-250 = 80. It uses measured widths, so the arrows must already be
         * measured.
         */
        public void setPointerCenterX(int centerX) {
            int maxHalfWidth = Math.max(topArrowView.getMeasuredWidth(), bottomArrowView.getMeasuredWidth()) / 2;
            this.topArrowView.setX(centerX - maxHalfWidth - (int) getX());
            this.bottomArrowView.setX(centerX - maxHalfWidth - (int) getX());
        }

        /**
         * Clearing first means the holder only ever shows the latest content view.
         */
        private void setContent(View content) {
            contentHolder.removeAllViews();
            contentHolder.addView(content);
        }

        public void setTopArrow(Drawable topArrow) {
            topArrowView.setImageDrawable(topArrow);
        }

        public void setBottomArrow(Drawable bottomArrow) {
            bottomArrowView.setImageDrawable(bottomArrow);
        }
    }
}
