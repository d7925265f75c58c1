/*
 * A button that switches between a bold text label and a spinning loading icon. initViews adds
 * both children and builds the rotation once. showLoading and showContent switch between the two
 * and turn clicking off and on. The two style methods set a matching text colour, background and
 * icon.
 */
package com.briretec.livestreamer.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.live.ui.res.R;

/**
 * @desc 可切换显示文字与loading效果的button
 */
public class SwitchLoadingButton extends RelativeLayout {

    private RotateAnimation rotateAnimation;
    private TextView textView;
    private ImageView loadingIcon;

    public SwitchLoadingButton(Context context) {
        super(context);
        initViews(context);
    }

    public SwitchLoadingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SwitchLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){

        textView = new TextView(getContext());
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(textView);

        loadingIcon = new ImageView(getContext());
        loadingIcon.setImageResource(R.drawable.ah_live_btn_loading_white);

        // The pivot sits at 0.5 of the icon's own width and height, so it spins about its centre.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // With the linear interpolator this gives one full turn every 800 ms at constant speed. A
        // repeat count of -1 keeps it repeating until the animation is cleared.
        rotateAnimation.setDuration(800);//设置动画持续时间
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        rotateAnimation.setFillAfter(true);

        addView(loadingIcon);
        // Hidden until showLoading is called.
        loadingIcon.setVisibility(GONE);
    }

    public void setGreenStyle(){
        // White text on the green background, paired with the white loading icon.
        textView.setTextColor(0xffffffff);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.ah_live_green_gradient_btn_bg));
        loadingIcon.setImageResource(R.drawable.ah_live_btn_loading_white);
    }
    public void setWhiteStyle(){
        // Grey 0xff666666 text and the grey icon, for the white background.
        textView.setTextColor(0xff666666);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.ah_live_grey_bolder_white_btn_bg));
        loadingIcon.setImageResource(R.drawable.ah_live_btn_loading_grey);
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void showContent(){
        textView.setVisibility(VISIBLE);
        // Clearing stops the endless rotation started in showLoading.
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(GONE);
        this.setClickable(true);
    }

    public void showLoading(){
        textView.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
        loadingIcon.startAnimation(rotateAnimation);
        // Clicks are turned off while loading and turned back on by showContent.
        this.setClickable(false);
    }
}
