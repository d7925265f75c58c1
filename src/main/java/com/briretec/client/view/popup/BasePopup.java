/*
 * Turns a Builder's settings into a PopupWindow and places it against the anchor. The constructor
 * asks the builder for the window while calling the CommonPopup constructor, so background,
 * corners, width, focus and outside-touch settings are read once at build time, and later builder
 * calls do not change a built popup. showAtAnchor runs from CommonPopup.show and drops the window
 * below the anchor or lifts it above the anchor by the content height.
 */
package com.briretec.client.view.popup;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup with rounded corners on a plain background, shown below (Gravity.BOTTOM) or above
 * (Gravity.TOP) its anchor. The builder collects its looks and behaviour.
 */
public abstract class BasePopup extends CommonPopup {
    /**
     * Kept so that showAtAnchor can read gravity and offset from it each time the popup is shown.
     */
    protected final Builder<?> builder;

    protected BasePopup(Builder<?> builder) {
        super(builder.anchor, builder.createWindow(), builder.dimAmount);
        this.builder = builder;
    }

    @Override
    protected void showAtAnchor() {
        View content = window.getContentView();
        // The content has not been laid out before its first show, so it is measured here to get
        // the height used for TOP placement.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the popup's top at the anchor's bottom. For TOP it is moved up by
        // both heights: an anchor of 48 px and content of 200 px give y = -248, so the popup's
        // bottom meets the anchor's top.
        int y = builder.gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        // offset shifts the popup sideways; the vertical shift is only the gravity-derived y.
        window.showAsDropDown(anchor, builder.offset, y);
    }

    /**
     * Self-typed builder: B is the concrete subclass, so setters inherited from here return that
     * subclass and its own setters stay chainable.
     */
    public static class Builder<B extends Builder<B>> {
        final View anchor;
        View contentView;
        boolean focusable;
        boolean outsideTouchable;
        float dimAmount;
        float cornerRadius;
        int backgroundColor = Color.WHITE;
        int arrowColor = Color.WHITE;
        float arrowSize;
        float arrowOffset;
        int offset;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.BOTTOM;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public B setContentView(View contentView) {
            this.contentView = contentView;
            return self();
        }

        public B setFocusable(boolean focusable) {
            this.focusable = focusable;
            return self();
        }

        public B setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return self();
        }

        public B setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return self();
        }

        public B setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return self();
        }

        public B setBackgroundColor(int color) {
            this.backgroundColor = color;
            return self();
        }

        public B setArrowColor(int color) {
            this.arrowColor = color;
            return self();
        }

        public B setArrowSize(float size) {
            this.arrowSize = size;
            return self();
        }

        public B setArrowOffset(float offset) {
            this.arrowOffset = offset;
            return self();
        }

        public B setOffset(int offset) {
            this.offset = offset;
            return self();
        }

        public B setWidth(int width) {
            this.width = width;
            return self();
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return self();
        }

        /**
         * The unchecked cast holds as long as each subclass names itself as B.
         */
        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        /**
         * Subclasses that do not override this, such as BubblePopup.Builder, get a BubblePopup.
         */
        public BubblePopup build() {
            return new BubblePopup(this);
        }

        /**
         * Wraps the content in a FrameLayout whose filled, rounded background gives the popup its
         * shape. Height is always wrap_content and width comes from setWidth; a null content view
         * yields an empty frame.
         */
        PopupWindow createWindow() {
            FrameLayout frame = new FrameLayout(anchor.getContext());
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(cornerRadius);
            frame.setBackground(background);
            if (contentView != null) {
                frame.addView(contentView);
            }
            PopupWindow window = new PopupWindow(frame, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            window.setOutsideTouchable(outsideTouchable);
            return window;
        }
    }
}
