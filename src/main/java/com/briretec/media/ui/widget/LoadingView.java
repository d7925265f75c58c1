/*
 * Loading indicator that implements LoadingController by switching between a looping Lottie
 * animation and an error panel, both inflated from one layout. show() plays the animation and
 * hides the panel. showError and setErrorInfoByBtn first call hide(), then show the panel with a
 * message; setErrorInfoByBtn also shows a button with the caller's text and listener. The view
 * returns itself as its content view.
 */
package com.briretec.media.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.live.media.R;

public class LoadingView extends LinearLayout implements LoadingController {

    /**
     * True between show() and the next hide(); showError and setErrorInfoByBtn clear it through
     * their call to hide().
     */
    private boolean loading = false;
    LottieAnimationView lottieView;
    View errorInfoView;
    TextView tvErrorMsg;
    TextView tvFresh;

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout to it and returns the root, so the
        // lookups below search the inflated children.
        View contentView = inflate(context, R.layout.ah_live_view_loading, this);
        lottieView = contentView.findViewById(R.id.lottie_animation_view);
        lottieView.setAnimation("lottie_page_loading.json");
        // The asset JSON is the default animation; setAnimation(int) can replace it with a raw
        // resource.
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        errorInfoView = contentView.findViewById(R.id.ll_errorinfo);
        tvErrorMsg = contentView.findViewById(R.id.tv_errmsg);
        tvFresh = contentView.findViewById(R.id.tv_fresh);
    }

    public void setAnimation(@RawRes int rawRes) {
        lottieView.setAnimation(rawRes);  // 需要重新设置动画
    }

    @Override
    public void show() {
        loading = true;
        // The flag is set before this check, so isLoading reports true even when no animation view
        // was found.
        if (lottieView == null) {
            return;
        }
        lottieView.setVisibility(VISIBLE);
        lottieView.loop(true);
        lottieView.playAnimation();
        // Showing the loader always hides any error panel, so the two are never visible together
        // after show().
        if (errorInfoView.getVisibility() == VISIBLE) {
            errorInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void hide() {
        loading = false;
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showError(String error) {
        hide();
        errorInfoView.setVisibility(VISIBLE);
        tvFresh.setVisibility(GONE);
        // A null or empty message keeps whatever text tvErrorMsg already shows; the same holds for
        // tip and the button text below.
        if (!TextUtils.isEmpty(error)) {
            tvErrorMsg.setText(error);
        }
    }

    @Override
    public void hideError() {
        errorInfoView.setVisibility(GONE);
    }

    @Override
    public void setErrorInfoByBtn(String tip, String error, OnClickListener onClickListener) {
        hide();
        errorInfoView.setVisibility(VISIBLE);
        tvFresh.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(error)) {
            tvErrorMsg.setText(error);
        }
        if (!TextUtils.isEmpty(tip)) {
            tvFresh.setText(tip);
        }
        // The listener is always replaced, so passing null removes a previously set one.
        tvFresh.setOnClickListener(onClickListener);
    }

    public void setLoadingWidth(int width) {
        ViewGroup.LayoutParams params = lottieView.getLayoutParams();
        if (params == null) {
            // When the animation view has no layout params yet, square RelativeLayout params of
            // the given size are created; otherwise the existing params are resized to width by
            // width.
            params = new RelativeLayout.LayoutParams(width, width);
        } else {
            params.width = width;
            params.height = width;
        }
        lottieView.setLayoutParams(params);
    }

    public LottieAnimationView getLottieAnimationView() {
        return lottieView;
    }

    public TextView getTvErrorMsg() {
        return tvErrorMsg;
    }

    public TextView getTvFresh() {
        return tvFresh;
    }

    @NonNull
    @Override
    public View getContentView() {
        return this;
    }
}
