/*
 * Shows a centered, transparent dialog that counts 3, 2, 1 with a scale-up animation for each
 * digit, then calls the listener and dismisses itself. onCreate inflates the layout and starts a
 * one-second HandlerTimer running CountdownTicker. The ticker reads and changes the
 * package-private countdown, digitIds, timer and listener fields directly. showDigit is the shared
 * step that swaps the image and replays the animation.
 */
package com.briretec.live.streamer.countdown;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.live.streamer.R;
import com.taobao.uikit.utils.HandlerTimer;

public class PrepareStartDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final String logTag = "AHPrepareStartDialog";
    /**
     * Indexes digitIds as countdown − 1, so 3 shows digitIds[2]. It must stay between 1 and the
     * array length when a digit is shown.
     */
    int countdown = 3;
    HandlerTimer timer;
    private ImageView digitView;

    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Ordered so that index n − 1 holds the drawable for digit n.
     */
    final int[] digitIds = {R.drawable.ah_live_digit_1, R.drawable.ah_live_digit_2, R.drawable.ah_live_digit_3};

    CountdownListener listener;

    public PrepareStartDialog(@NonNull Context context, @Nullable CountdownListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Transparent background
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Center the dialog
        window.setGravity(Gravity.CENTER);
        // No blurred dim
        WindowManager.LayoutParams params = window.getAttributes();
        // Keeps FLAG_DIM_BEHIND set but with zero dim, so the content behind stays at full
        // brightness.
        params.dimAmount = 0.f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.ah_live_dialog_prepare_start, null);
        setContentView(root);

        // Disable cancel on a touch-outside event
        setCanceledOnTouchOutside(false);

        // The countdown starts as soon as the content is created, not when the dialog becomes
        // visible.
        startCountdown();
    }

    private void startCountdown() {
        // digitView must be set before showDigit runs, because showDigit uses it.
        digitView = findViewById(R.id.ah_live_timer_digit);

        //动画
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(digitView, "scaleX", 0f, 1f).setDuration(500),
                ObjectAnimator.ofFloat(digitView, "scaleY", 0f, 1f).setDuration(500)
        );
        // A factor of 7 makes the 500 ms scale from 0 to 1 decelerate sharply, so the digit
        // reaches near full size early.
        animatorSet.setInterpolator(new DecelerateInterpolator(7.0F));

        showDigit(digitIds[countdown - 1]);
        // The first digit is shown directly above; CountdownTicker handles the lower digits and
        // the finish.
        timer = new HandlerTimer(1000L, new CountdownTicker(this));
        timer.start();
    }


    final void showDigit(int digitId) {
        digitView.setImageResource(digitId);
        // Restarting the same AnimatorSet replays the 0-to-1 scale for each new digit.
        // clearAnimation removes only view Animations, not this Animator.
        animatorSet.start();
        digitView.clearAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(logTag, "onStop ");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(logTag, "onDetachedFromWindow ");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // timer is null if the dialog is dismissed before onCreate started the countdown.
        if (timer != null) {
            Log.e(logTag, "onDismiss ");
            timer.stop();
        }
    }

    public interface CountdownListener {
        /**
         * Notify when timer finished.
         */
        void onFinished();
    }
}
