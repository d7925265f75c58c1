/*
 * Base Android service that shows video in a small overlay window drawn above other apps. onCreate
 * inflates the shared container with its expand and close icons. onStartCommand then runs the
 * subclass's prepareContent and plays a 500 ms ScaleAnimation on videoView toward the lower right,
 * ending in onAnimationFinished through FloatWindowAnimationListener. DragTouchListener moves the
 * window by editing floatParams and pushing them to the WindowManager, then snaps it to a side on
 * release. onDestroy cancels the animation, removes the container and detaches videoView's
 * listeners.
 */
package com.briretec.client.livebase.scene;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
public abstract class FloatWindowService extends Service {
    protected WindowManager windowManager;
    // 聚集所有view的容器，这样close icon位置跟悬浮窗是在同一层级
    protected RelativeLayout containerView;
    // 展开icon
    protected RelativeLayout expandView;
    // 关闭图标
    protected ImageView closeIcon;
    // 透明遮罩
    protected WindowManager.LayoutParams maskParams;
    // 悬浮窗口
    protected WindowManager.LayoutParams floatParams;
    // video容器view
    protected View videoView;
    // onStartCommand intent
    protected Intent serviceIntent;
    //动画
    private ScaleAnimation scaleAnimation;
    // 按下与抬起的时间，以判断是点击还是滑动
    private long downTime = 0;
    private long upTime = 0;
    /**
     * Shared by all DragTouchListener events and returned from onTouch, so a short tap returns
     * false and is left to the view's own click handling.
     */
    private boolean moved = false;
    //视频流距离屏幕底部的距离（单位dp）
    private int bottomMarginDp = 82;
    //视频流距离屏幕顶部距离
    private int minTopMarginDp = 50;
    //距屏幕左右距离
    private int leftMarginDp = 12;
    private int rightMarginDp = 12;
    /**
     * Runtime simple name of the concrete subclass, so each subclass logs under its own tag; it is
     * package-private so FloatWindowAnimationListener can read it.
     */
    final String logTag = this.getClass().getSimpleName();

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
        // TYPE_PHONE is deprecated from API 26, where app overlays must use
        // TYPE_APPLICATION_OVERLAY; the same split appears in initFloatParams.
        maskParams = new WindowManager.LayoutParams();
        // 设置type，悬浮窗口类型，显示在所有应用程序窗口上面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            maskParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            maskParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input keeps going to whatever window lies beneath the mask.
        maskParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 窗口大小，宽高设置为全屏大小
        maskParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        maskParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * floatparams初始化
     */
    protected void initFloatParams(int width, int height) {
        // Sizes the window to the video's aspect ratio within about a quarter of the screen.
        // Example: a 1920x1080 video on a 1080x2340 screen gives height (int)(0.248*2340)=580 and
        // width (int)(580*1.778)=1031. That exceeds 0.248*1080=267.84, so width becomes 267 and
        // height (int)(267/1.778)=150.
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
        // x 靠右，留出右边距
        floatParams.x = (int)(windowWidth - floatParams.width -  DensityUtil.dpToPx(this.getBaseContext(), rightMarginDp) * 0.752f);
        // 减去底部边距与状态栏高度
        floatParams.y = windowHeight - floatParams.height - DensityUtil.dpToPx(this.getBaseContext(), bottomMarginDp) - statusBarHeight;
    }

    /**
     * 服务对外入口
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogFacade.warn(logTag,"onStartCommand");
        this.serviceIntent = intent;
        // startShrinkAnimation reads floatParams and videoView, so prepareContent must have set
        // both. Any exception from either step, including the declared IllegalAccessException, is
        // logged and the service stops itself.
        try {
            // 装载内容
            prepareContent();
            // 开始缩小动画
            startShrinkAnimation();
        } catch (Exception e) {
            LogFacade.errorWithThrowable(logTag,"start float window failed.", e);
            // 启动失败，直接关闭
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始从底部收缩到右下角
     */
    private void startShrinkAnimation() {
        // 缩放到悬浮窗大小
        float widthScale = floatParams.width / (float) windowManager.getDefaultDisplay().getWidth();
        float heightScale = floatParams.height / (float) windowManager.getDefaultDisplay().getHeight();
        LogFacade.info(logTag,"scaleX:" + widthScale + ",scaleY:" + heightScale);

        // One factor for both axes keeps the video's proportions. For the 267x150 window on
        // 1080x2340, widthScale is about 0.247 and heightScale about 0.064, so scaleE is about
        // 0.064.
        float scaleE = Math.min(widthScale, heightScale);
        // 缩放结束atX
        float xM = windowManager.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(this.getBaseContext(), rightMarginDp) / (1.0f - scaleE);
        float fromX = xM / windowManager.getDefaultDisplay().getWidth();
        // 缩放结束的atY
        float yM = windowManager.getDefaultDisplay().getHeight() - (DensityUtil.dpToPx(this.getBaseContext(), bottomMarginDp)+ DisplayUtils.getStatusBarHeight()) / (1.0f - scaleE);
        float fromY = yM / windowManager.getDefaultDisplay().getHeight();

        scaleAnimation = new ScaleAnimation(1.0f, scaleE, 1.0f, scaleE,
                Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, fromY);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(0);
        // Without fill-after, videoView is drawn at full size again once the 500 ms run ends.
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new FloatWindowAnimationListener(this));
        // 执行动画
        videoView.startAnimation(scaleAnimation);
    }

    @Override
    public void onDestroy() {
        // serviceIntent is still null if the service is destroyed before any onStartCommand.
        if (serviceIntent != null) {
            LogFacade.warn(logTag,"onDestroy|roomId: " + serviceIntent.getStringExtra("roomId") + " |liveId:" + serviceIntent.getStringExtra("liveId"));
        }
        if (scaleAnimation != null) {
            LogFacade.warn(logTag,"onDestroy|cancel Animation");
            // The listener is cleared before cancel, because cancel can report an end and would
            // otherwise call onAnimationFinished on a service being torn down.
            scaleAnimation.setAnimationListener(null);
            scaleAnimation.cancel();
        }
        if (windowManager != null) {
            try {
                // WindowManager.removeView throws if the container was never added, for example
                // after prepareContent failed; the catch turns that into a log line.
                windowManager.removeView(containerView);
            } catch (Exception e) {
                LogFacade.error(logTag,"removeView container error: " + e.getMessage());
            }
        }

        // Drops the touch and click listeners and the reference, so the service stops holding on
        // to the video view.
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
         * Last raw screen coordinates, so each move applies only the change since the previous
         * event rather than since the press.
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

                    // Clamped so the window stays fully on screen: x stays between 0 and the
                    // screen width minus the window width, and y likewise.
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
                    // A press held over 100 ms counts as a drag even without movement. A shorter
                    // one resets moved to false, even if the finger moved, so onTouch returns
                    // false.
                    if (upTime - downTime > 100){
                        moved = true;
                    }else {//说明时间间隔很短,点击操作
                        moved = false;
                    }
                    // x 贴边
                    if (floatParams.x > (windowManager.getDefaultDisplay().getWidth() - floatParams.width) / 2) {
                        floatParams.x = windowManager.getDefaultDisplay().getWidth() - floatParams.width - DensityUtil.dpToPx(FloatWindowService.this.getBaseContext(), rightMarginDp);
                    } else {
                        floatParams.x = DensityUtil.dpToPx(FloatWindowService.this.getBaseContext(), leftMarginDp);
                    }
                    // y 不出边界
                    if (floatParams.y > windowManager.getDefaultDisplay().getHeight() - floatParams.height - DensityUtil.dpToPx(FloatWindowService.this.getBaseContext(), bottomMarginDp)) {
                        floatParams.y = windowManager.getDefaultDisplay().getHeight() - floatParams.height - DensityUtil.dpToPx(FloatWindowService.this.getBaseContext(), bottomMarginDp);
                    } else if (floatParams.y < DensityUtil.dpToPx(FloatWindowService.this.getBaseContext(), minTopMarginDp)) {
                        floatParams.y = DensityUtil.dpToPx(FloatWindowService.this.getBaseContext(), minTopMarginDp);
                    }
                    windowManager.updateViewLayout(containerView, floatParams);
                    break;
            }
            return moved;
        }
    }
}
