/*
 * Banner view that shows configured risk tips text, slides down into place and slides back up
 * after three seconds. show sets the shown flag, starts the slide-in and posts a TipsHideTask that
 * calls hide. TipsAnimationListener makes the view visible when the slide-in starts, and makes it
 * gone when the slide-out ends, clearing shown so it can appear again.
 */
package com.briretec.client.webview.security;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.uc.alijkwebview.R;

public class RiskTipsView extends LinearLayout {

    private TextView tipsText;
    /**
     * Slide distance of 36 dp in pixels; the slide-in runs translationY from -offsetY to 0, so the
     * view starts above its laid-out place.
     */
    private int offsetY;
    /**
     * Package-private so TipsAnimationListener can reset it; while it is true, calls to show are
     * ignored.
     */
    boolean shown = false;

    public RiskTipsView(Context context) {
        this(context, null);
    }

    public RiskTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RiskTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offsetY = DensityUtils.dipToPx(context, 36.0F);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.briretec_webview_risk_tips_view, this);
        this.setOrientation(HORIZONTAL);
        tipsText = findViewById(R.id.aliheath_webview_tips_text);
        // The text comes from remote config; when it is empty, the layout's own text stays.
        String tips = WebSecurityControl.getRiskTips();
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        animateSlide(false);
        this.postDelayed(new TipsHideTask(RiskTipsView.this), 3000);
    }

    public void hide() {
        animateSlide(true);
    }

    private void animateSlide(boolean out) {
        ObjectAnimator anim = null;
        if (out) {
            anim = ObjectAnimator.ofFloat(this, "translationY", 0f, -offsetY);
        } else {
            anim = ObjectAnimator.ofFloat(this, "translationY", -offsetY, 0f);
        }
        // The slide-out is short and accelerating at 100 ms; the slide-in takes 350 ms and
        // decelerates.
        if (out) {
            anim.setDuration(100);
            anim.setInterpolator(new AccelerateInterpolator());
        } else {
            anim.setDuration(350);
            anim.setInterpolator(new DecelerateInterpolator());
        }
        anim.addListener(new TipsAnimationListener(this, out));
        anim.start();
    }
}
