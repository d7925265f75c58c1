/*
 * Draws a circular camera record button and drives its record state machine: mode 2 is idle, mode
 * 1 is entered by a press from idle, and mode 0 is entered only through beginRecording.
 * handlePress and onPressUp wrap toggleMode with the triggered flag, and each state change is
 * reported to the OnPressListener and repainted by onDraw. Before a press changes state,
 * canStartRecording asks the ActionHandler and applies a 500 ms debounce. While recording with
 * musicPasterPlay set, a background thread animates five bars whose heights onDraw reads from the
 * shared bars list.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.GradientUtils;
import com.briretec.video.framework.util.HandlerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ALHCameraRecordButton extends View {

    /**
     * Queried by canStartRecording; when null, handlePress never changes state.
     */
    private ActionHandler eventBus;
    // 是否音乐贴纸开着
    private boolean musicPasterPlay;

    public void setMusicPasterPlay(boolean musicPasterPlay) {
        this.musicPasterPlay = musicPasterPlay;
    }

    public void setOnPressListener(OnPressListener pressListener) {
        this.pressListener = pressListener;
    }
    /**
     * 显示模式：0长按录制  1点击录制 2标准
     */
    int mode = 2;
    private Paint ringPaint, centerPaint;

    /**
     * Radius of the white centre dot in idle drawing; reset to 8 dp on every measure.
     */
    private int centerRadius;

    /**
     * Centre of the measured view, rebuilt in onMeasure; onDraw dereferences it, so drawing relies
     * on a prior measure pass.
     */
    private Point center;

    /**
     * 按钮状态监听器
     */
    private OnPressListener pressListener;

    int iconWidth;
    int iconHeight;
    int iconGap;
    Rect iconRect;
    RectF dotRect;

    /**
     * 按钮动画
     */
    private ValueAnimator scaleAnimator, pulseAnimator, fadeAnimator, progressAnimator;

    /**
     * 外层圆的环的shader
     */
    private LinearGradient outerShader;

    /**
     * 录制的外环paint
     */
    private Paint outerPaint;

    /**
     * 图标及圆点的位置
     */
    int iconLeft, dotLeft, spareOffset, iconTop;

    /**
     * Created lazily in onDraw, together with outerShader, because the gradient spans 0 to the
     * measured width, which is known only after measure; both are kept afterwards, so they keep
     * the width seen on the first draw.
     */
    private LinearGradient ringShader;

    /**
     * 长按延迟触发的task
     */
    private Runnable pressTask;

    public interface OnPressListener {
        /**
         * 按钮状态变化时的回调
         *
         * @param mode 按钮状态
         */
        void onStateChanged(int mode);
    }

    /**
     * Bails out when canStartRecording refuses, posts pressTask from modes 2 and 1, then runs
     * toggleMode with triggered set so the switch really happens: mode 2 leads to mode 1, modes 1
     * and 0 lead back to mode 2.
     */
    public void handlePress() {
        if (!canStartRecording()){
            return;
        }
        if (mode == 2 || mode == 1){
            schedulePressTask();
        }
        triggered = true;
        toggleMode();
        triggered = false;
    }

    /**
     * Posts pressTask after PRESS_DELAY_MS; toggleMode and cancelRecording remove it by the same
     * Runnable reference.
     */
    final void schedulePressTask() {
        HandlerUtil.TaskScheduler.postDelayed(2,
                pressTask, PRESS_DELAY_MS);
    }

    /**
     * 录制状态，视频录制中状态
     */
    final void beginRecording() {
        // Starts the pulse and enters mode 0; from there onPressUp, handlePress or cancelRecording
        // return to mode 2.
        startPulse();

        mode = 0;
        if (pressListener != null) {
            pressListener.onStateChanged(mode);
        }
    }
    /**
     * Gate for toggleMode: true only for the duration of a call from handlePress or onPressUp, and
     * cleared again by cancelRecording.
     */
    boolean triggered;
    /**
     * 重置为标准状态
     */
    public void cancelRecording() {
        // Hard reset from any mode: stops animations, drops a pending pressTask, reports mode 2
        // even if it already was 2, and clears the ring inset before redrawing.
        triggered = false;
        cancelAnimators();

        HandlerUtil.TaskScheduler.removeCallbacks(pressTask);
        mode = 2;
        if (pressListener != null) {
            pressListener.onStateChanged(mode);
        }
        ringInset = zeroInset;
        invalidate();
    }

    /**
     * Release only ends a recording: modes 1 and 0 go to mode 2 through toggleMode; in mode 2
     * nothing happens.
     */
    public void onPressUp() {
        if (mode == 1 || mode == 0) {
            triggered = true;
            toggleMode();
            triggered = false;
        }
    }

    /**
     * Wall-clock time of the last toggleMode pass that got past the triggered check;
     * canStartRecording measures the debounce from it.
     */
    private long lastToggleTime;

    /**
     * 点击开始拍摄
     */
    public void toggleMode() {
        // Cleanup runs before the triggered check, so even an untriggered call stops the pulse and
        // removes a scheduled pressTask.
        cancelAnimators();

        HandlerUtil.TaskScheduler.removeCallbacks(pressTask);

        if (!triggered){
            return;
        }
        if (mode == 2){
            // 开始录制动画
            startPulse();
            mode = 1;
            if (pressListener != null) {
                pressListener.onStateChanged(mode);
            }
        }else if (mode == 1){
            // 停止录制
            startPulse();
            mode = 2;
            if (pressListener != null) {
                pressListener.onStateChanged(mode);
            }
        }else if (mode == 0 || mode == 1) {
            // 停止录制
            startPulse();
            mode = 2;
            if (pressListener != null) {
                pressListener.onStateChanged(mode);
            }
        }
        invalidate();
        // Set only after a real switch, so a refused or untriggered call does not restart the 500
        // ms window.
        lastToggleTime = System.currentTimeMillis();
    }

    /**
     * Sends action 1039 with a pooled EventParams, reads CAN_START_RECORD back from the same
     * object and recycles it. The answer also needs 500 ms since lastToggleTime: a toggle at 10000
     * ms and a press at 10400 ms gives 400 < 500, so false.
     */
    final boolean canStartRecording() {
        if (eventBus != null){
            // 询问当前是否允许开始录制
            EventParams ep = EventParams.obtain();
            eventBus.handleAction(1039, null, ep);
            boolean success = (Boolean) ep.get(EventKeys.CAN_START_RECORD);
            ep.recycle();

            boolean can = success && System.currentTimeMillis() - lastToggleTime >= 500;
            return can;
        }
        return false;
    }

    /**
     * 开始按钮脉冲动画
     */
    private void startPulse() {
        // Cancels all animators first, then runs a 0 to 1 animation that reverses every 500 ms and
        // repeats until the next cancelAnimators call; both listeners receive this view.
        cancelAnimators();

        // 圆环跳动，放大 缩小动画
        pulseAnimator = ValueAnimator.ofFloat(0, 1f);
        pulseAnimator.addUpdateListener(new CameraRecordProgressListener(this));
        pulseAnimator.setDuration(500);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addListener(new CameraRecordPulseListener(this));
        pulseAnimator.start();
    }

    private int zeroInset = 0;

    int ringMargin = DrawableUtils2.dipToPxInt(10);

    private int maxInset = DrawableUtils2.dipToPxInt(25);

    /**
     * 外环半径的内缩量
     */
    int ringInset = zeroInset;

    /**
     * 停止所有的animation动画
     */
    private void cancelAnimators(){
        // Null checks let this run before any animator exists, for example on the first toggleMode
        // call.
        if (scaleAnimator !=null){
            scaleAnimator.cancel();
        }
        if (pulseAnimator !=null){
            pulseAnimator.cancel();
        }
        if (fadeAnimator !=null){
            fadeAnimator.cancel();
        }
        if (progressAnimator !=null){
            progressAnimator.cancel();
        }
    }

    private Paint highlightPaint;

    /**
     * 长按判定的延迟时长
     */
    private static final int PRESS_DELAY_MS = 200;

    /**
     * init builds paints, the touch listener and pressTask; initBar sets up bar state; both run
     * before the view is attached.
     */
    public ALHCameraRecordButton(Context context,  ActionHandler eventBus) {
        super(context);
        this.eventBus = eventBus;
        init();
        initBar();
    }

    private void init() {
        iconWidth = DrawableUtils2.dipToPxInt(8);
        iconHeight = DrawableUtils2.dipToPxInt(16);
        iconGap = DrawableUtils2.dipToPxInt(10);
        iconRect = new Rect();
        dotRect = new RectF();
        initPaint();
    }

    private void initPaint() {
        initOuterPaint();

        initRingPaint();

        initLightPaint();

        initCenterPaint();

        setOnTouchListener(new CameraRecordTouchListener(this));
        pressTask = new CameraRecordRunnable(this);
    }

    private void initCenterPaint() {
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);
    }

    private void initLightPaint() {
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(0xfff7534f);
    }

    private void initRingPaint() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);
    }

    private void initOuterPaint() {
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Geometry depends only on measured size: with width 200, iconWidth 16 and iconGap 20,
     * iconLeft = (200 - 20 - 32) / 2 = 74 and dotLeft = 100 - 16 = 84.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        centerRadius = DrawableUtils2.dipToPxInt(8);

        center = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);

        dotLeft = getMeasuredWidth() / 2 - iconWidth;

        iconLeft = (getMeasuredWidth() - iconGap - (iconWidth << 1)) / 2;

        iconTop = (getMeasuredHeight() - iconHeight) / 2;

        iconRect.set(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
        // dotRect is a square of side iconHeight starting iconWidth left of centre; with
        // iconHeight twice iconWidth (16 dp vs 8 dp) it is centred horizontally.
        dotRect.set(dotLeft, iconTop, dotLeft + iconHeight, iconTop + iconHeight);
    }

    /**
     * Modes 1 and 0 draw the recording look: an outer disc filling the view minus ringInset, a 62
     * dp inner disc, then a rounded white square or the wave bars. Any other mode draws the idle
     * look with 74 dp and 66 dp discs and the white dot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ringShader ==null){
            // 中心点渐变
            ringShader = GradientUtils.createPrimaryGradient(0, getMeasuredWidth());
            ringPaint.setShader(ringShader);
        }
        if (outerShader==null){
            outerShader = GradientUtils.createSecondaryGradient(0, getMeasuredWidth());
            outerPaint.setShader(outerShader);
        }
        // 录制中
        if (mode == 1 || mode == 0){
            canvas.drawCircle(center.x, center.y,
                    getMeasuredWidth() / 2 - ringInset, outerPaint);
            canvas.drawCircle(center.x, center.y, DrawableUtils2.dipToPxInt(62)/ 2, ringPaint);
            if (!musicPasterPlay){
                canvas.drawRoundRect(dotRect,
                        DrawableUtils2.dipToPx(3), DrawableUtils2.dipToPx(3), centerPaint);
            }else {
                // startWave starts the thread only once, so calling it every frame just keeps
                // waveRunning set.
                startWave();
                // Centres the bar group: five bars of width 4 with gap 4 span 36, so on a 200 wide
                // view the first bar starts at 100 - 18 = 82.
                barStartX = getWidth() / 2 - (barWidth * barCount + barGap *(barCount - 1)) / 2f;
                for (int i = 0; i < bars.size(); i++) {
                    canvas.drawRoundRect(
                            new RectF(barStartX, barBaseY - bars.get(i).getHeight2(), barStartX + barWidth, barBaseY),
                            DrawableUtils2.dipToPx(2), DrawableUtils2.dipToPx(2), barPaint);
                    barStartX = barStartX + barGap + barWidth;
                }
            }
        }else {
            canvas.drawCircle(center.x, center.y,
                    DrawableUtils2.dipToPxInt(74) / 2 - ringInset, outerPaint);
            canvas.drawCircle(center.x, center.y, DrawableUtils2.dipToPxInt(66) / 2, ringPaint);

            canvas.drawCircle(center.x, center.y, centerRadius, centerPaint);

            // Painting idle mode 2 also stops animations, and the wave flag is cleared in every
            // non-recording mode.
            if (mode == 2){
                cancelAnimators();
            }
            stopWave();
        }
    }

    private float barWidth;
    private float barGap;
    private float barStartX;
    private float barBaseY;

    private int waveIntervalMs;
    private int barColor = Color.RED;
    private int barCount;
    private Paint barPaint;
    private boolean waveRunning = false;
    /**
     * Created once by startWave and reused; stopWave only clears waveRunning, so the thread keeps
     * looping.
     */
    private Thread waveThread;
    private Handler waveHandler = new CameraRecordHandler(this);
    /**
     * Filled only in onLayout, written by the wave thread and read by onDraw.
     */
    private List<Bar> bars;

    /**
     * Height in pixels, drawn upward from barBaseY.
     */
    public class Bar {
        private float height;
        public Bar(float height) {
            this.height = height;
        }

        public float getHeight2() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    /**
     * musicPasterPlay is checked once at thread start; after that the loop runs for the life of
     * the thread.
     */
    public class WaveRunnable implements Runnable {
        @Override
        public void run() {
            if (musicPasterPlay){
                float i = 0;
                // 相位只在波形动画运行时推进
                while (i < Integer.MAX_VALUE) {
                    try {
                        for (int j = 0; j < bars.size(); j++) {
                            // Height follows |sin(j + i)| scaled by 14 dp minus top padding, with
                            // a 6 dp floor: at phase 0, bar 0 gets sin 0 = 0 and is raised to 6
                            // dp, bar 1 gets about 0.84 of the scale.
                            float targetY = (DrawableUtils2.dipToPxInt(14) - getPaddingTop()) * (float) Math.abs(Math.sin(j + i));
                            targetY = targetY < DrawableUtils2.dipToPxInt(6)? DrawableUtils2.dipToPxInt(6): targetY;
                            bars.get(j).setHeight(targetY);
                        }
                        Thread.sleep(waveIntervalMs);
                        // Heights are rewritten even while paused, but the phase advances by 0.1
                        // and waveHandler gets message 0 only while waveRunning is set.
                        if (waveRunning) {
                            waveHandler.sendEmptyMessage(0);
                            i = (float) (i + 0.1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds bars on each layout while musicPasterPlay is set, so bars exist only if it was set
     * at the last layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (musicPasterPlay) {
            Random random = new Random();
            if (bars != null) {
                bars.clear();
            }
            int singleBarHeight = getHeight() / 5;
            // Baseline sits half a fifth of the height below centre: height 200 gives slot 40 and
            // base 200 - 100 + 20 = 120.
            int bottomLine = getHeight() - getHeight() / 2 + singleBarHeight / 2;
            this.barBaseY = bottomLine;
            for (int i = 0; i < barCount; i++) {
                // Starting height is a random step of 0.1 to 1.0 times a quarter of the height
                // less paddings: height 200 with no padding gives 5 to 50.
                bars.add(new Bar((float) (0.1 * (random.nextInt(10) + 1) * (getHeight() / 4 - getPaddingBottom() - getPaddingTop())))) ;
            }
            // barGap is set only here, so it stays 0 until a layout with musicPasterPlay on.
            barGap = DrawableUtils2.dipToPx(2);
        }
    }

    /**
     * Replaces the red default with white and fixes five bars, 2 dp wide, refreshed every 40 ms.
     */
    private void initBar() {
        barColor = Color.WHITE;
        barCount = 5;
        this.barWidth = DrawableUtils2.dipToPx(2);
        this.waveIntervalMs = 40;
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        bars = new ArrayList<>();
    }

    /**
     * Needs musicPasterPlay; after stopWave it only sets the flag again, because the existing
     * thread is reused.
     */
    public void startWave() {
        if (musicPasterPlay){
            if (!waveRunning) {
                if (waveThread == null) {
                    waveThread = new Thread(new WaveRunnable());
                    waveThread.start();
                }
                waveRunning = true;
            }
        }
    }

    public void stopWave() {
        if (waveRunning) {
            waveRunning = false;
        }
    }
}
