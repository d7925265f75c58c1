/*
 * Hosts web content in a bottom sheet that slides up over a dimmed, transparent window and slides
 * back down before closing. onCreate makes the window transparent and edge to edge, then places
 * the root layout one screen height below its final spot. Once the layout is attached, it starts
 * animatePopStatus with POP_UP. finish is overridden to play the POP_DOWN animation instead of
 * closing at once, and finishWithoutAnimation is the route to the real super.finish. The two
 * animators are created on first use, reused for both directions and cancelled in onDestroy.
 */
package com.briretec.lights.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.util.ScreenUtil;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretec.client.common.ResourceIds;
import com.briretec.client.ui.R;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.lights.reply.GammaColorEvaluator;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.uc.alijkwebview.common.BaseBrowsActivity;

import java.lang.reflect.Field;

/**
 *  曜星半窗口Activity
 *
 */
public class LightsCommonHalfPopUpActivity extends BaseBrowsActivity {
    private static final String LOG_TAG = "LightsCommonHalfPopUpActivity";
    protected ViewGroup rootLayout;
    protected ViewGroup contentContainer;
    protected View loadingView;
    protected JKUrlImageView backButton;
    protected TextView titleView;
    protected TextView subtitleView;
    protected View shadowView;
    /**
     * Fades the window background between clear and black at alpha 0x40; while it runs, new pop
     * animations are refused.
     */
    protected ValueAnimator backgroundAnimator;
    /**
     * Moves rootLayout along y; it carries an end listener only during POP_DOWN.
     */
    protected ValueAnimator translationAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only on API 26 exactly, and before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        // Zero animations turn off the system transition, so the slide-up below is the only entry
        // animation.
        overridePendingTransition(0,0);
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_lights_common_half_popup_activity_layout);
        rootLayout = findViewById(R.id.fl_page_content_layout);

        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Starts one screen height down, off screen, so the sheet can slide up from the bottom.
        rootLayout.setTranslationY(ScreenUtil.getScreenHeight());
        // Posted so the animation starts once the layout has been attached.
        rootLayout.post(()  -> {
            showPopUp();
        });
        contentContainer = findViewById(R.id.fl_concrete_content);
        backButton = findViewById(R.id.left_back_down);
        // The back button and the shadow both call finish, which plays the slide-down animation.
        backButton.setOnClickListener(v -> onBackClicked(v));

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);

        shadowView = findViewById(R.id.view_shadow);
        shadowView.setOnClickListener(v -> onShadowClicked(v));
    }

    private void showPopUp() {
        animatePopStatus(POP_STATUS.POP_UP);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onShadowClicked(View v) {
        finish();
    }

    /**
     * 通过反射将屏幕方向重置为未指定
     */
    protected boolean fixOrientation(){
        try {
            // Reads the private mActivityInfo field of Activity by reflection. Any failure is
            // logged and false is returned, leaving the orientation as declared.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            LogFacade.error(LOG_TAG, "fix orientation error: " + e.getMessage());
        }
        return false;
    }


    @Override
    public void showLoadingView() {
        // Builds a horizontal row holding a 20dp progress bar and 14sp grey loading text with 10dp
        // side and 16dp vertical margins. The row is added to contentContainer and kept in
        // loadingView for hideLoadingView.
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams rootLayoutLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutLp);

        ProgressBar progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(20.0F), ScreenUtils.dpToPx(20.0F));
        progressBar.setLayoutParams(pbParams);
        rootLayout.addView(progressBar);

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLp.setMargins(ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(16.0F),
                ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(16.0F));
        textView.setLayoutParams(textViewLp);
        textView.setTextSize(14);
        textView.setTextColor(0xff666666);
        textView.setText(getResources().getString(ResourceIds.string.load_more_loading));
        rootLayout.addView(textView);
        loadingView = rootLayout;
        contentContainer.addView(loadingView);
    }
    @Override
    protected void initTitleBar() {
        // 半窗口页面不需要处理
    }

    @Override
    protected void updateTitleBar() {
        // 半窗口页面不需要处理
    }

    @Override
    public void hideLoadingView() {
        // Does nothing when no loading view was added or the container is not bound yet.
        if (contentContainer != null && loadingView != null) {
            loadingView.setVisibility(View.GONE);
            contentContainer.removeView(loadingView);
        }

    }

    /**
     * 设置状态栏透明
     */
    protected void setTranslucentStatus() {
        try {
            Window window = getWindow();
            // A transparent window background lets the dimming animation colour show behind the
            // sheet.
            window.getDecorView().setBackgroundResource(R.color.ahui_color_transparent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //make status bar background transparent
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //lay out content behind the status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //set status bar color
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Runs on every API level and replaces the visibility set above, keeping the
            // fullscreen layout with dark status bar icons.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            LogFacade.error(LOG_TAG, "set translucentStatus error: " + e.getMessage());
        }
    }

    /**
     * 整个页面显示动画
     * @param popStatus POP_UP：显示；POP_DOWN：隐藏
     */
    protected void animatePopStatus(POP_STATUS popStatus) {
        // While the background fade runs, any new request is dropped. For example, tapping the
        // shadow during the 300 ms slide-up does not start the slide-down.
        if (backgroundAnimator != null && backgroundAnimator.isRunning()) {
            return;
        }

        /** animate background view color */
        if (backgroundAnimator == null) {
            backgroundAnimator = new ValueAnimator();
            backgroundAnimator.setDuration(300);
            backgroundAnimator.addUpdateListener(animation -> onBackgroundAnimUpdate(animation));
        }

        if (POP_STATUS.POP_DOWN.equals(popStatus)) {
            // POP_DOWN fades from black at alpha 0x40 to fully clear, and POP_UP does the reverse.
            backgroundAnimator.setIntValues(0x40000000, 0);
        } else {
            backgroundAnimator.setIntValues(0, 0x40000000);
        }
        backgroundAnimator.setEvaluator(GammaColorEvaluator.getInstance());
        backgroundAnimator.start();

        /** animate translation y pos */
        int screenHeight = ScreenUtil.getScreenHeight();
        if (translationAnimator == null) {
            translationAnimator = new ObjectAnimator();
            translationAnimator.setDuration(300);
            translationAnimator.addUpdateListener(animation -> onTranslationUpdate(animation));
        }
        // removeAllListeners clears lifecycle listeners only. The update listener therefore stays,
        // while any end listener from an earlier call is dropped, and a new one is added only for
        // POP_DOWN.
        translationAnimator.removeAllListeners();
        if (POP_STATUS.POP_DOWN.equals(popStatus)) {
            translationAnimator.addListener(new HalfPopUpAnimEndListener(this));

            // Slides from 0 to screenHeight, off screen; POP_UP slides from screenHeight back to
            // 0.
            translationAnimator.setIntValues(0, screenHeight);
        } else {
            translationAnimator.setIntValues(screenHeight, 0);
        }

        translationAnimator.start();
    }

    private void onBackgroundAnimUpdate(ValueAnimator animation) {
        // Skipped when the activity has no window.
        if (getWindow() != null) {
            int animatedValue = (int) animation.getAnimatedValue();
            getWindow().getDecorView().setBackgroundColor(animatedValue);
        }
    }

    private void onTranslationUpdate(ValueAnimator animation) {
        int y = (int) animation.getAnimatedValue();
        this.rootLayout.setTranslationY(y);
    }
    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel, because cancel reports an end to attached
        // listeners, including the POP_DOWN one.
        if (backgroundAnimator != null) {
            backgroundAnimator.removeAllListeners();
            backgroundAnimator.cancel();
        }
        if (translationAnimator != null) {
            translationAnimator.removeAllListeners();
            translationAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Starts the slide-down instead of closing; if the background fade is still running, the
        // call is ignored.
        animatePopStatus(POP_STATUS.POP_DOWN);
    }

    /**
     * 跳过收起动画，直接关闭页面
     */
    void finishWithoutAnimation() {
        // Closes immediately through the base finish, bypassing the animated override above.
        super.finish();
    }

    protected enum POP_STATUS {
        POP_UP,
        POP_DOWN;
    }
}
