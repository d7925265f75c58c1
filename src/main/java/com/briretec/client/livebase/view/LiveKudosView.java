/*
 * Draws a kudos button over a layer of rising bubbles. setKudosCallback turns either callback
 * interface into two fields: limiter, which answers whether the limit is reached, and
 * kudosNotifier, which hears each own kudos. addKudos counts queued kudos in pendingKudos and
 * starts a Timer only when the queue was empty. fadeKudos adds an ImageView to the bubble
 * container and moves it along a CurveEvaluator path. The click, timer, handler and animator
 * helper classes all receive this view and work on its package-private fields.
 * onDetachedFromWindow resets the queue, the timer and the handler together.
 */
package com.briretec.client.livebase.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.uitils.DensityUtils;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 点赞按钮：点一下点赞数加一，并从按钮处升起一个渐隐的气泡；别人的点赞经 addKudos 排队，由定时器逐个放出气泡。
 */
public class LiveKudosView extends FrameLayout {

    /**
     * 点赞回调：interceptKudos 为 true 时本次点赞不计。
     */
    public interface OnKudosListener {
        void onKudos();

        boolean interceptKudos();
    }

    /**
     * 点赞回调：canKudos 为 false 时本次点赞不计。
     */
    public interface KudosCallback {
        void onKudos();

        boolean canKudos();
    }

    interface KudosLimiter {
        boolean isLimitReached();
    }

    /**
     * Period in milliseconds between runs of the timer task started by addKudos.
     */
    private static final long KUDOS_INTERVAL = 200;

    ViewGroup container;
    ImageView iconView;
    TextView labelView;
    /**
     * Last count parsed by setKudosNum; text that is not a number leaves the old value in place.
     */
    int kudosNum;
    /**
     * Null until a callback is set, and null again after a null callback is set.
     */
    KudosLimiter limiter;
    Runnable kudosNotifier;
    /**
     * Atomic so that addKudos and code on the Timer's background thread can share the queue count.
     */
    final AtomicInteger pendingKudos = new AtomicInteger();
    /**
     * Bound to the main looper, so messages sent to it from the timer thread are handled on the UI
     * thread.
     */
    Handler handler = new KudosHandler(this, Looper.getMainLooper());
    Timer timer;
    private final Random random = new Random();

    public LiveKudosView(Context context) {
        this(context, null);
    }

    public LiveKudosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveKudosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this view first, because setupViews looks the children up by id. A
        // subclass that overrides getLayoutId must keep the kudos_bubbles, kudos_icon and
        // kudos_label ids.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setupViews();
    }

    protected int getLayoutId() {
        return LiveResIds.layout.ah_live_kudos_layout;
    }

    protected void setupViews() {
        container = findViewById(LiveResIds.id.kudos_bubbles);
        iconView = findViewById(LiveResIds.id.kudos_icon);
        labelView = findViewById(LiveResIds.id.kudos_label);
        iconView.setOnClickListener(new KudosClickListener(this));
    }

    protected double getBubbleSize() {
        return DensityUtils.dp2px(getContext(), 24);
    }

    protected boolean shouldShowLabel() {
        return true;
    }

    public void setKudosCallback(final OnKudosListener listener) {
        // interceptKudos returning true is taken directly as "limit reached".
        limiter = listener == null ? null : listener::interceptKudos;
        kudosNotifier = listener == null ? null : listener::onKudos;
    }

    public void setKudosCallback(final KudosCallback callback) {
        // canKudos has the opposite meaning, so it is negated here to fit the same limiter.
        limiter = callback == null ? null : () -> !callback.canKudos();
        kudosNotifier = callback == null ? null : callback::onKudos;
    }

    public void setKudosNum(String num) {
        try {
            // "12" sets kudosNum to 12; "1.2w" throws and keeps the old number, but the label
            // below still shows the raw text.
            kudosNum = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            // a count that is no number is shown as it is
        }
        labelView.setText(num);
        labelView.setVisibility(shouldShowLabel() ? View.VISIBLE : View.GONE);
    }

    public void setIconButtonVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Queues kudos from others; the timer lets one bubble rise every 200 ms until the queue is
     * empty.
     */
    public void addKudos(int count) {
        if (count <= 0) {
            return;
        }
        // getAndAdd returns the count from before the add, so only a queue that was empty starts a
        // timer. Calling addKudos(3) on an empty queue sees 0 and starts one with no delay. A
        // following addKudos(2) sees 3, raises the count to 5 and starts none.
        if (pendingKudos.getAndAdd(count) == 0) {
            timer = new Timer();
            timer.schedule(new KudosTimerTask(this), 0, KUDOS_INTERVAL);
        }
    }

    void showLimitTip(String tip) {
        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * The user's own kudos: one full bubble, then the callback hears of it.
     */
    void spawnKudos() {
        fadeKudos(1.0F);
        if (kudosNotifier != null) {
            kudosNotifier.run();
        }
    }

    /**
     * Lets one bubble rise from the button along a curve, fading from startAlpha to nothing.
     */
    void fadeKudos(float startAlpha) {
        int size = (int) getBubbleSize();
        final ImageView bubble = new ImageView(getContext());
        bubble.setImageResource(LiveResIds.drawable.ah_live_kudos_bubble);
        container.addView(bubble, new FrameLayout.LayoutParams(size, size));

        // Width and height are kept at least the bubble size, so width - size + 1 is at least 1,
        // which Random.nextInt requires. Before layout, a 0x0 container with a 72 px bubble gives
        // a bound of 1 and x = 0.
        int width = Math.max(container.getWidth(), size);
        int height = Math.max(container.getHeight(), size);
        // The bubble starts centred at the bottom edge, ends at a random x on the top edge, and
        // bends towards a random x at half height.
        PointF start = new PointF((width - size) / 2f, height - size);
        PointF end = new PointF(random.nextInt(width - size + 1), 0);
        final PointF control = new PointF(random.nextInt(width - size + 1), height / 2f);
        ValueAnimator animator = ValueAnimator.ofObject(new CurveEvaluator(control), start, end);
        // Each bubble's flight lasts 1500 ms.
        animator.setDuration(1500);
        animator.addUpdateListener(new KudosAnimatorUpdateListener(this, bubble, startAlpha));
        animator.addListener(new KudosRemoveAnimatorListener(this, bubble));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the count means the next addKudos sees 0 again and starts a new timer. The old
        // timer is cancelled and queued handler messages are dropped, so nothing runs for the
        // detached view.
        pendingKudos.set(0);
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A quadratic curve from start to end bent towards the control point.
     */
    static class CurveEvaluator implements TypeEvaluator<PointF> {
        private final PointF control;

        CurveEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            float u = 1 - t;
            // Quadratic Bezier curve, u²·start + 2ut·control + t²·end. At t = 0.5 the weights are
            // 0.25, 0.5 and 0.25; with start y 200, control y 100 and end y 0, that gives y = 100.
            // A new PointF is returned for each frame.
            return new PointF(u * u * start.x + 2 * u * t * control.x + t * t * end.x,
                    u * u * start.y + 2 * u * t * control.y + t * t * end.y);
        }
    }
}
