/*
 * Defines the contract for a pull-to-refresh header. Callers drive it through the pull, release,
 * refreshing and reset states, report pull progress through onPull, and restyle its labels and
 * text. The minimum trip distance comes from the view's own measured size.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public abstract class BaseLoadingLayout extends LinearLayout {
    public BaseLoadingLayout(Context context) {
        super(context);
    }

    public abstract void showPull();

    public abstract void onPull(float mScrollDistance);

    public abstract void showRefreshing();

    public abstract void showRelease();

    public abstract void resetState();

    /**
     * Optional state with an empty default, so subclasses without a return-to-top label need not
     * override it.
     */
    public void showReturnToTop() {
    }

    public abstract void setLoadingDrawable(Drawable imageDrawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setSubTextColor(int color);

    public abstract void setSubHeaderText(CharSequence label);

    public abstract void setSubTextAppearance(int value);

    public abstract void setSubTextColor(ColorStateList color);

    public abstract void setTextAppearance(int value);

    public abstract void setTextColor(int color);

    public abstract void setTextColor(ColorStateList color);

    /**
     * Measured sizes stay zero until the view has gone through a measure pass, so both getters
     * return 0 before layout.
     */
    public int getMinTripDistanceWidth() {
        return super.getMeasuredWidth();
    }

    public int getMinTripDistanceHeight() {
        return super.getMeasuredHeight();
    }
}
