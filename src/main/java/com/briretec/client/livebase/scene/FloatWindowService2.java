/*
 * Overlay video service that animates the whole container with property animators. onCreate
 * inflates the container and its icons. onStartCommand runs the subclass's prepareContent, which
 * must set floatParams because startScaleAnimation reads it. It then shrinks containerView toward
 * the lower right over 500 ms, and the end reaches onAnimationFinished through
 * FloatWindowAnimatorListener. DragTouchListener rewrites floatParams and calls updateViewLayout
 * on each move, then snaps the window to a side on release. onDestroy removes the animator
 * listeners, cancels the animation and removes the container.
 */
package com.briretec.client.livebase.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.util.DisplayUtils;
import com.briretec.client.uitils.DensityUtil;
import com.taobao.diandian.util.LogFacade;

/**
 * 悬浮窗实现
 *
 */
public abstract class FloatWindowService2 extends Service {
    protected WindowManager windowManager;
    // 遮罩，light box
    protected WindowManager.LayoutParams maskParams;
    // 聚集所有view的容器，这样close icon位置跟悬浮窗是在同一层级
    protected RelativeLayout containerView;
    // 展开icon
    protected RelativeLayout expandView;
    // 关闭图标
    protected ImageView closeIcon;
    // 悬浮窗口
    protected WindowManager.LayoutParams floatParams;
    // video容器view
    protected View videoView;
    // onStartCommand intent
    public Intent serviceIntent;
    //动画
    private AnimatorSet animatorSet;
    // 按下与抬起的时间，以判断是点击还是滑动
    private long downTime = 0;
    private long upTime = 0;
    /**
     * Shared across DragTouchListener events; onTouch returns it, so a quick tap yields false and
     * the click is left to the view.
     */
    private boolean moved = false;// 见ACTION_MOVE
    //视频流距离屏幕底部的距离（单位dp）
    private int bottomMarginDp = 82;
    //视频流距离屏幕顶部距离
    private int minTopMarginDp = 50;
    //距屏幕左右距离
    private int leftMarginDp = 12;
    private int rightMarginDp = 12;
    /**
     * Simple name of the concrete subclass, so every subclass logs under its own tag.
     */
    private final String logTag = this.getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        containerView = (RelativeLayout) LayoutInflater.from(this.getBaseContext()).inflate(LiveResIds.LayoutIds.ah_live_float_view, null);
        expandView = containerView.findViewById(LiveResIds.ViewIds.expand_img);
        closeIcon = containerView.findViewById(LiveResIds.ViewIds.ah_icon_close);
    }

    /**
     * 透明遮罩设置
     */
    protected void initMaskParams() {
        // Full-screen, non-focusable overlay layer; overlay type on API 26 and up, where
        // TYPE_PHONE is deprecated.
        maskParams = new WindowManager.LayoutParams();
        // 设置type，悬浮窗口类型，显示在所有应用程序窗口上面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            maskParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            maskParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // LayoutParams default to an opaque format, so the mask needs TRANSLUCENT for transparent
        // pixels to show the screen beneath.
        maskParams.format = PixelFormat.TRANSLUCENT;
        maskParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        maskParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        maskParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * floatparams初始化
     */
    protected void initFloatParams(int width, int height) {
        // Same sizing as the other service: the height is tried first at 0.248 of the screen. If
        // the resulting width passes 0.248 of the screen width, the width is capped and the height
        // recomputed. For example, 1920x1080 video on 1080x2340 ends at 267x150.
        floatParams = new WindowManager.LayoutParams();
        // 设置type，悬浮窗口类型，显示在所有应用程序窗口上面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            floatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatParams.gravity = Gravity.START | Gravity.TOP;

        int statusBarHeight = DisplayUtils.getStatusBarHeight();

        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        float scale = width / (float) height;
        //优先放缩高的
        floatParams.height = (int)(0.248f * windowHeight);
        floatParams.width = (int)(floatParams.height * scale);
        //如果视频区域已经超过1/4屏幕，则用宽的
        if (0.248f * windowWidth < floatParams.width) {
            floatParams.width = (int) (0.248f * windowWidth);
            floatParams.height = (int) (floatParams.width / scale);
        }

        LogFacade.info(logTag,"video::" + width + "x" + height
                + ", window:" + windowWidth + "x" + windowHeight
                + ", scale to:" + floatParams.width + "x" + floatParams.height);
        // Starts near the right edge with 0.752 of the right margin. The bottom edge sits above
        // the bottom margin and the status bar, counted from the top because of TOP gravity.
        floatParams.x = (int)(windowWidth - floatParams.width -  DensityUtil.dpToPx(this.getBaseContext(), rightMarginDp) * 0.752f);
        floatParams.y = windowHeight - floatParams.height - DensityUtil.dpToPx(this.getBaseContext(), bottomMarginDp) - statusBarHeight;
    }
    /**
     * 服务对外入口
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogFacade.warn(logTag,"onStartCommand");
        this.serviceIntent = intent;
        // Any exception from prepareContent or the animation setup is logged, and the service
        // stops itself instead of staying up without a window.
        try {
            // 装载内容
            prepareContent();
            // 开始缩小动画
            startScaleAnimation();
        } catch (Exception e) {
            LogFacade.errorWithThrowable(logTag,"start float window failed.", e);
            // 启动失败，直接关闭
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startScaleAnimation() {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        float widthScale = floatParams.width / (float) screenWidth;
        float heightScale = floatParams.height / (float) screenHeight;
        LogFacade.info(logTag,"scaleX:" + widthScale + ",scaleY:" + heightScale);

        float scaleE = Math.min(widthScale, heightScale);
        // 缩放结束atX
        float xE = screenWidth - DensityUtil.dpToPx(this.getBaseContext(), rightMarginDp);
        // 缩放结束的atY
        float yE = screenHeight - (DensityUtil.dpToPx(this.getBaseContext(), bottomMarginDp)+ DisplayUtils.getStatusBarHeight());

        // pivotX pivotY 默认在 view 的中心，要缩放到右下角，就必须修改这两个值
        containerView.setPivotX(screenWidth - DensityUtil.dpToPx(this.getBaseContext(), rightMarginDp));
        // The pivot is placed at the right and bottom margins in the container's own coordinates,
        // so that point stays fixed while the container shrinks toward it. With a 36 px margin on
        // a 1080 wide screen, pivotX is 1044.
        containerView.setPivotY(screenHeight - (DensityUtil.dpToPx(this.getBaseContext(), bottomMarginDp)+ DisplayUtils.getStatusBarHeight()));

        animatorSet = new AnimatorSet();
        // Each axis shrinks by its own ratio, so the container ends at the floatParams size rather
        // than at one shared factor. In the 267x150 example on 1080x2340, the ratios are about
        // 0.247 and 0.064.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(containerView, "scaleX", 1.0f, widthScale);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(containerView, "scaleY", 1.0f, heightScale);

        animatorSet.playTogether( scaleAnimatorX, scaleAnimatorY);
        animatorSet.setDuration(500);
        animatorSet.addListener(new FloatWindowAnimatorListener(this));
        // post defers the start until the container's message queue runs it; a view that is not
        // yet attached runs posted actions once it is attached.
        containerView.post(()-> FloatWindowService2.this.playAnimation());
    }

    private void playAnimation() {
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        if (serviceIntent != null) {
            LogFacade.warn(logTag,"onDestroy|roomId: " + serviceIntent.getStringExtra("roomId") + " |liveId:" + serviceIntent.getStringExtra("liveId"));
        }
        if (animatorSet != null) {
            LogFacade.warn(logTag,"onDestroy|cancel Animation");
            // AnimatorSet.cancel also calls onAnimationEnd on its listeners, so they are removed
            // first to keep onAnimationFinished from running during destruction.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (windowManager != null) {
            try {
                // removeView throws if the container was never added, for example when startup
                // failed; the exception is only logged.
                windowManager.removeView(containerView);
            } catch (Exception e) {
                LogFacade.error(logTag,"removeView container error: " + e.getMessage());
            }
        }

        // Clears the video view's touch and click listeners and the reference, so they are not
        // kept after destruction.
        if (videoView != null) {
            videoView.setOnTouchListener(null);
            videoView.setOnClickListener(null);
            videoView = null;
        }

        super.onDestroy();
    }

    /**
     * 动画完成回调
     */
    protected abstract void onAnimationFinished();

    /**
     * 视频展示
     */
    protected abstract void prepareContent() throws IllegalAccessException;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 拖动监听
     */
    public class DragTouchListener implements View.OnTouchListener {
        /**
         * Previous raw coordinates, so each ACTION_MOVE shifts the window by just the distance
         * since the last event.
         */
        private int lastRawX;
        private int lastRawY;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) motionEvent.getRawX();
                    lastRawY = (int) motionEvent.getRawY();
                    moved = false;
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moved = true;
                    int newRawX = (int) motionEvent.getRawX();
                    int newRawY = (int) motionEvent.getRawY();
                    int diffX = newRawX - lastRawX;
                    int diffY = newRawY - lastRawY;
                    lastRawX = newRawX;
                    lastRawY = newRawY;

                    // The new position is clamped so no part of the window leaves the screen on
                    // either axis.
                    int newRealX = floatParams.x + diffX;
                    if (newRealX > (windowManager.getDefaultDisplay().getWidth() - floatParams.width)) {
                        newRealX = windowManager.getDefaultDisplay().getWidth() - floatParams.width;
                    } else if (newRealX < 0) {
                        newRealX = 0;
                    }
                    int newRealY = floatParams.y + diffY;
                    if (newRealY > (windowManager.getDefaultDisplay().getHeight() - floatParams.height)) {
                        newRealY = windowManager.getDefaultDisplay().getHeight() - floatParams.height;
                    } else if (newRealY < 0) {
                        newRealY = 0;
                    }
                    floatParams.x = newRealX;
                    floatParams.y = newRealY;
                    windowManager.updateViewLayout(containerView, floatParams);
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    // Presses over 100 ms count as drags. Shorter presses reset moved, so onTouch
                    // returns false even if the window was dragged slightly.
                    if (upTime - downTime > 100){
                        moved = true;
                    }else {//说明时间间隔很短,点击操作
                        moved = false;
                    }
                    // x 贴边
                    if (floatParams.x > (windowManager.getDefaultDisplay().getWidth() - floatParams.width) / 2) {
                        floatParams.x = windowManager.getDefaultDisplay().getWidth() - floatParams.width - DensityUtil.dpToPx(FloatWindowService2.this.getBaseContext(), rightMarginDp);
                    } else {
                        floatParams.x = DensityUtil.dpToPx(FloatWindowService2.this.getBaseContext(), leftMarginDp);
                    }
                    // y 不出边界
                    if (floatParams.y > windowManager.getDefaultDisplay().getHeight() - floatParams.height - DensityUtil.dpToPx(FloatWindowService2.this.getBaseContext(), bottomMarginDp)) {
                        floatParams.y = windowManager.getDefaultDisplay().getHeight() - floatParams.height - DensityUtil.dpToPx(FloatWindowService2.this.getBaseContext(), bottomMarginDp);
                    } else if (floatParams.y < DensityUtil.dpToPx(FloatWindowService2.this.getBaseContext(), minTopMarginDp)) {
                        floatParams.y = DensityUtil.dpToPx(FloatWindowService2.this.getBaseContext(), minTopMarginDp);
                    }
                    windowManager.updateViewLayout(containerView, floatParams);
                    break;
            }
            return moved;
        }
    }
}
