/*
 * Implements the header with a Lottie animation view, which loops from construction onward, and a
 * text line that shows the label for each pull state, including a return-to-top label. The
 * animation does not react to state changes or pull progress; only the text does. Labels start
 * from built-in defaults, and all of them except the return-to-top label can be replaced through
 * setters.
 */
package com.handmark.pulltorefresh.library.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.ae.ResourceIds;

public class JKLottieLoadingLayout extends BaseLoadingLayout {

    private LottieAnimationView animationView;
    private TextView textView;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private CharSequence returnToTopLabel;

    /**
     * Default asset name, kept when the constructor receives a null or empty name.
     */
    private String animationFile = "ah_ui_dot_loading_animation.json";

    /**
     * The layout is inflated before the view lookups, and the asset name is chosen before
     * setAnimation loads it.
     */
    public JKLottieLoadingLayout(Context context, String animationFile) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceIds.layout.jk_pull_to_refresh_lottie_header, this);
        animationView = (LottieAnimationView) this.findViewById(ResourceIds.id.ah_ui_core_pull_to_refresh_lottie);
        textView = (TextView) this.findViewById(ResourceIds.id.ah_ui_core_pull_to_refresh_text);

        if(!TextUtils.isEmpty(animationFile)){
            this.animationFile = animationFile;
        }
        animationView.setAnimation(this.animationFile);
        // Repeat mode 1 equals ValueAnimator.RESTART, so each loop starts again from the first
        // frame, and INFINITE gives the animation no end of its own.
        animationView.setRepeatMode(1);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        // Playback starts here, before the view is shown, and no state method in this class stops
        // or restarts it.
        animationView.playAnimation();

        initLabels();
    }

    private void initLabels() {
        pullLabel = "下拉开始刷新";
        refreshingLabel = "加载中...";
        releaseLabel = "松手开始刷新";
        returnToTopLabel = "松手返回顶部";
    }

    @Override
    public void onPull(float mScrollDistance) {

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
    public void showRelease() {
        if (null != textView) {
            textView.setText(releaseLabel);
        }
    }

    @Override
    public void resetState() {
        if (null != textView) {
            textView.setText(pullLabel);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {

    }

    /**
     * Shows the HTML-parsed label at once, while showPull and resetState later set the raw stored
     * value; a CharSequence that is not a String fails the cast.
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

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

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

    @Override
    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));

    }

    /**
     * Overrides the empty base method to show the return-to-top label, which has no setter and
     * keeps its default.
     */
    @Override
    public void showReturnToTop() {
        if (null != textView) {
            textView.setText(returnToTopLabel);
        }
    }
}
