/*
 * Implements the header as an image plus one text line, writing the label that matches each pull
 * state into the text view. Pull progress, sub-header text and sub-text styling have empty bodies
 * here, so calls to them change nothing.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

public class JKImageLoadingLayout extends BaseLoadingLayout {
    private ImageView imageView;
    private TextView textView;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    protected JKImageLoadingLayout() {
        super(null);
    }

    @Override
    public void showPull() {
        if (null != textView) {
            textView.setText(pullLabel);
        }
    }

    @Override
    public void showRefreshing() {
        if (null != textView) {
            textView.setText(refreshingLabel);
        }
    }

    @Override
    public void onPull(float mScrollDistance) {

    }

    @Override
    public void showRelease() {
        if (null != textView) {
            textView.setText(releaseLabel);
        }
    }

    /**
     * Reset shows the same label as showPull.
     */
    @Override
    public void resetState() {
        if (null != textView) {
            textView.setText(pullLabel);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        imageView.setImageDrawable(imageDrawable);
    }

    /**
     * The label is shown at once after HTML parsing, but showPull and resetState later set the
     * stored raw value without parsing; the cast needs the CharSequence to be a String.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        String label = (String) this.pullLabel;

        textView.setText(Html.fromHtml(label));
    }

    /**
     * Stored only; the text appears on the next showRefreshing call.
     */
    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    /**
     * Stored only; the text appears on the next showRelease call.
     */
    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Wraps the single color and passes it to the ColorStateList overload, whose body is empty.
     */
    @Override
    public void setSubTextColor(int color) {
        setSubTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setSubHeaderText(CharSequence label) {
    }

    @Override
    public void setSubTextAppearance(int value) {
    }

    @Override
    public void setSubTextColor(ColorStateList color) {
    }

    @Override
    public void setTextAppearance(int value) {

        if (null != textView) {
            textView.setTextAppearance(getContext(), value);
        }
    }

    @Override
    public void setTextColor(ColorStateList color) {
        if (null != textView) {
            textView.setTextColor(color);
        }
    }

    /**
     * Wraps the single color so both overloads take one path.
     */
    @Override
    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }
}
