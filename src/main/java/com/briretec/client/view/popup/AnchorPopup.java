/*
 * Builds a BubblePopup whose indicator colour and size are stored as the base builder's arrow
 * colour and size.
 */
package com.briretec.client.view.popup;

import android.view.View;

/**
 * A bubble popup whose pointer is called an indicator.
 */
public class AnchorPopup extends BubblePopup {

    AnchorPopup(BasePopup.Builder<?> builder) {
        super(builder);
    }

    public static class Builder extends BasePopup.Builder<Builder> {
        public Builder(View anchor) {
            super(anchor);
        }

        public Builder setIndicatorColor(int color) {
            setArrowColor(color);
            return this;
        }

        public Builder setIndicatorSize(float size) {
            setArrowSize(size);
            return this;
        }

        /**
         * Overrides the inherited build so the chained builder yields an AnchorPopup instead of a
         * BubblePopup.
         */
        @Override
        public AnchorPopup build() {
            return new AnchorPopup(this);
        }
    }
}
