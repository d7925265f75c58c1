/*
 * Floating red packet widget for a live room that counts down a claim window and shows the claim
 * state. startCountdown hands remainMillis to CountdownHandler, which ticks every second, updates
 * the text through updateCounter, pulses it under 31 s and calls hide at zero. show can slide the
 * widget in, shrink the large image and, through the start and hide listeners, swap in the compact
 * layout. setStatus switches the counter between countdown text and fixed claimed or finished
 * labels.
 */
package com.briretec.client.livebase.custom.redpacket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.livebase.R;
import com.briretec.live.consult.bean.RedPacketData;
import com.taobao.diandian.util.LogFacade;

public class LiveRoomRedPacketView extends FrameLayout implements RedPacketComponent {

    protected ImageView redPacketImage;
    protected FrameLayout normalLayout;
    protected LottieAnimationView redPacketAnimation;
    protected TextView counterText;
    private AnimatorSet showAnimator;
    private AnimatorSet countdownAnimator;

    /**
     * Milliseconds left. Each tick subtracts 1000, so the value can drop below zero before the
     * view hides: 2500 becomes 1500, then 500, then -500. The default is 40 s until startCountdown
     * sets it.
     */
    long remainMillis = 40 * 1000;

    /**
     * Set once the pulse has started, so that the pulse is not restarted.
     */
    boolean warned = false;

    /**
     * Makes a second show call while showing only log a warning; hide clears it.
     */
    private boolean showing = false;

    /**
     * Current claim state; updateCounter writes countdown text only while this is receiving.
     */
    RedPacketData.RedPacketStatus status = RedPacketData.RedPacketStatus.receiving;

    /**
     * Every countdown tick is a message on this handler, so removeCallbacksAndMessages(null) stops
     * the countdown.
     */
    @SuppressLint("HandlerLeak")
    protected Handler countdownHandler = new CountdownHandler(this);

    public LiveRoomRedPacketView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Scales the counter text from 1 to 1.1 and back over 1 s, repeating without end. The animator
     * is built on first use and then reused.
     */
    final void startPulseAnimation() {
        if (warned) {
            return;
        }
        if (countdownAnimator == null) {
            float from = 1f;
            float to = 1.1f;
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(counterText, "ScaleX", from, to, from);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(counterText, "ScaleY", from, to, from);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            countdownAnimator = new AnimatorSet();
            countdownAnimator.setDuration(1000);
            countdownAnimator.playTogether(scaleX, scaleY);
        }
        countdownAnimator.start();
    }

    /**
     * Stops the Lottie animation and the pulse; the null check is there because the pulse may
     * never have been built.
     */
    private void stopPulseAnimation() {
        redPacketAnimation.cancelAnimation();
        if (countdownAnimator == null) {
            return;
        }
        countdownAnimator.cancel();
    }

    /**
     * Runs from the constructor, so an overriding getLayoutRes cannot use the subclass's own
     * fields yet. Turning clipChildren off lets scaled children draw past their bounds.
     */
    private void initViews() {
        inflate(getContext(), getLayoutRes(), this);
        counterText = findViewById(R.id.tv_counter);
        redPacketAnimation = findViewById(R.id.lav_red_packet);

        normalLayout = findViewById(R.id.fl_normal);
        redPacketImage = findViewById(R.id.iv_red_packet);
        setClipChildren(false);
    }

    /**
     * A subclass may return another layout, but that layout must contain the four ids that
     * initViews looks up.
     */
    protected @LayoutRes
    int getLayoutRes() {
        return R.layout.ah_live_read_packet_view;
    }

    /**
     * Writes text only while receiving, so the claimed and finished labels stay in place while
     * ticks continue.
     */
    final void updateCounter(long remainMillis) {
        if (status != RedPacketData.RedPacketStatus.receiving) {
            return;
        }
        counterText.setText(formatRemain(remainMillis));
    }

    /**
     * Drops any pending tick, then queues an immediate one that runs later on the handler's
     * looper. It resets the status to receiving so the new time is shown.
     */
    public void startCountdown(long remainMillis) {
        this.remainMillis = remainMillis;
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.sendEmptyMessage(0);
        this.status = RedPacketData.RedPacketStatus.receiving;
    }

    public void restartCountdown(long remainMillis) {
        startCountdown(remainMillis);
    }

    /**
     * The status is stored first because updateCounter checks it. Received and finished stop the
     * pulse but leave ticks running, so the view still hides when time runs out.
     */
    public void setStatus(RedPacketData.RedPacketStatus status) {
        this.status = status;
        switch (this.status) {
            case receiving:
                updateCounter(remainMillis);
                counterText.setBackgroundResource(R.drawable.ah_live_red_packet_text_bg_def);
                counterText.setTextColor(Color.parseColor("#D94129"));
                break;
            case received:
                stopPulseAnimation();
                counterText.setText("已领取");
                counterText.setBackgroundResource(R.drawable.ah_live_red_packet_text_bg_received);
                counterText.setTextColor(Color.parseColor("#AAAAAA"));
                break;
            case finish:
                stopPulseAnimation();
                counterText.setText("已领完");
                counterText.setBackgroundResource(R.drawable.ah_live_red_packet_text_bg_cleared);
                counterText.setTextColor(Color.parseColor("#444444"));
                break;
            default:
                break;
        }
    }

    /**
     * Passes remainMillis as it is when the click happens, not as it was when the listener was
     * set.
     */
    private void dispatchClick(RedPacketClickListener listener, View v) {
        listener.onClick(v, remainMillis);
    }

    public void setOnReadPacketClickListener(RedPacketClickListener listener) {
        setOnClickListener(v -> dispatchClick(listener, v));
    }

    /**
     * When animating, the compact layout is removed and the image stays invisible but laid out.
     * The start is posted so that the view has a width and a screen position when they are read.
     */
    public void show(boolean withAnimation) {
        if (showing) {
            LogFacade.warn("redPacket", "has red packet showing.");
            return;
        }
        showing = true;
        setVisibility(View.VISIBLE);
        if (withAnimation) {
            normalLayout.setVisibility(View.GONE);
            redPacketImage.setVisibility(View.INVISIBLE);
            post(() -> startShowAnimation());
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            redPacketImage.setVisibility(View.GONE);
        }
    }

    /**
     * Built once and reused, so the slide distance is fixed at the first show.
     */
    private void startShowAnimation() {
        if (showAnimator == null) {
            buildShowAnimator();
        }
        showAnimator.start();
    }

    public void hide() {
        showing = false;

        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }

        setVisibility(View.GONE);
    }

    /**
     * Stops the ticks but leaves the view visible and remainMillis at its last value.
     */
    public void stopCountdown() {
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pads minutes and seconds to two digits and bolds everything except the three-character
     * suffix. Example: 65000 gives minutes 1 and seconds 5, which becomes 01:05.
     */
    public static SpannableString formatRemain(long remainMillis) {
        String min = remainMillis / 60000 + "";
        String second = (remainMillis % 60000) / 1000 + "";
        String text = ((min.length() >= 2 ? min : "0" + min) + ":" +
                (second.length() >= 2 ? second : "0" + second)
                + "后失效");
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public long getRemainTime() {
        return remainMillis;
    }

    /**
     * Slides in from the left, starting off-screen by the width plus the screen x (width 200 at x
     * 40 starts at -240), over 500 ms. After another 500 ms it shrinks the image to zero over 300
     * ms.
     */
    private void buildShowAnimator() {
        showAnimator = new AnimatorSet();
        int[] location = new int[2];
        getLocationOnScreen(location);

        ObjectAnimator trans = ObjectAnimator.ofFloat(this, "TranslationX", -(getWidth() + location[0]), 0f);
        trans.setDuration(500);

        ObjectAnimator animX = ObjectAnimator.ofFloat(redPacketImage, "ScaleX", 1f, 0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(redPacketImage, "ScaleY", 1f, 0f);


        AnimatorSet scale = new AnimatorSet();
        scale.setStartDelay(500);
        scale.setDuration(300);
        scale.addListener(new RedPacketHideListener(this));
        scale.playTogether(animX, animY);


        showAnimator.playSequentially(trans, scale);

        showAnimator.addListener(new RedPacketStartListener(this));
    }

    /**
     * Whole seconds left, truncated: 1500 ms gives 1.
     */
    public int getRemainCount() {
        return (int) (remainMillis / 1000);
    }

    public RedPacketData.RedPacketStatus getState() {
        return status;
    }

    @NonNull
    @Override
    public View getContentView() {
        return this;
    }
}
