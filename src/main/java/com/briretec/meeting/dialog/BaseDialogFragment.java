/*
 * Base for dialog fragments pinned to the bottom of the screen: onCreateView inflates getLayoutId,
 * onViewCreated passes the view to bindViews, and onStart sets full width, bottom gravity and
 * getDialogHeight. onCreateDialog builds an OutsideTouchDialog whose outside taps ask
 * shouldInterceptOutsideClick and whose back-key releases ask interceptBackKey, so subclasses
 * change behavior by overriding these three hooks.
 */
package com.briretec.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briretec.client.meeting.R;

/**
 * dialog base;
 *
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogContent {
    protected View contentView;
    /**
     * Set from getActivity in onCreateView, so it is only filled from view creation onward.
     */
    protected Context activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        activity = getActivity();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置位置
        params.gravity = Gravity.BOTTOM;
        // 设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置高度
        params.height = getDialogHeight();

        // With the dim flag on but an amount of zero, the area behind the dialog is not darkened.
        params.dimAmount = 0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 设置生效
        window.setAttributes(params);
    }

    // touch outside意图拦截
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        OutsideTouchDialog dialog = new OutsideTouchDialog(getContext(), getTheme());
        // The method reference calls the current override on every tap, so a subclass decides each
        // time.
        dialog.setOutsideClickInterceptor(this::shouldInterceptOutsideClick);
        // 监听key按下
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    /**
     * Override to give a fixed height; the default wraps the content.
     */
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 是否拦截空白区域点击
     *
     * @return
     */
    protected boolean shouldInterceptOutsideClick() {
        return false;
    }

    /**
     * Defaults to false, so back-key releases are left to the dialog.
     */
    protected boolean interceptBackKey() {
        return false;
    }

    /**
     * 拦截空白点击
     */
    public static class OutsideTouchDialog extends Dialog {
        private OutsideClickInterceptor interceptor;

        public void setOutsideClickInterceptor(OutsideClickInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        public OutsideTouchDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (isShowing() && interceptor != null) {
                // An outside tap is either a release beyond the window bounds or an ACTION_OUTSIDE
                // event; when the interceptor returns true the event is consumed and
                // super.onTouchEvent, which may cancel the dialog, is skipped.
                if (((event.getAction() == MotionEvent.ACTION_UP && isOutsideTouch(getContext(), event))
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    if (interceptor.interceptOutsideClick()) {
                        return true;
                    }
                }
            }
            return super.onTouchEvent(event);
        }


        private boolean isOutsideTouch(final Context context, final MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            // Coordinates are relative to the window, so negatives or values past the decor size
            // mean outside; with a slop of 16 and a width of 1080, x = -20 counts as outside but x
            // = 1090 does not.
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            return x < -slop || y < -slop || x > (decorView.getWidth() + slop)
                    || y > (decorView.getHeight() + slop);
        }
    }

    /**
     * Answers whether an outside tap should be swallowed instead of reaching the dialog.
     */
    public interface OutsideClickInterceptor {
        boolean interceptOutsideClick();
    }
}
