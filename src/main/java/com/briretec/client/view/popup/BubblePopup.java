/*
 * Adds alias setters for dimming and corner radius to BasePopup.Builder; the inherited build
 * returns a BubblePopup.
 */
package com.briretec.client.view.popup;

import android.view.View;

/**
 * The bubble popup of the home menus and filters: a BasePopup pointing at its anchor.
 */
public class BubblePopup extends BasePopup {

    BubblePopup(BasePopup.Builder<?> builder) {
        super(builder);
    }

    public static class Builder extends BasePopup.Builder<Builder> {
        public Builder(View anchor) {
            super(anchor);
        }

        /**
         * Passing true leaves dimAmount unchanged, and it is 0 unless setDimValue ran, so true
         * alone does not dim.
         */
        public Builder setBackgroundDimEnable(boolean enable) {
            if (!enable) {
                setDimAmount(0);
            }
            return this;
        }

        public Builder setDimValue(float dimValue) {
            setDimAmount(dimValue);
            return this;
        }

        public Builder setRadius(float radius) {
            setCornerRadius(radius);
            return this;
        }
    }
}
