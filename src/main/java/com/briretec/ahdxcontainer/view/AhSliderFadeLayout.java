/*
 * Shows a carousel of images taken from the imageUrl fields of a JSON array and switches between
 * them with a combined scale and fade animation. setData fills the adapter and sets needAutoStart,
 * which gates both startAnimation and stopAnimation. A start is triggered when the view becomes
 * visible or the hosting lifecycle resumes: it stops any flipping, then posts this view as a
 * Runnable after firstDelayInterval, and run installs fresh in and out animators and begins
 * flipping. Pausing, hiding or detaching stops flipping, and detaching also drops the pending
 * runnable and the lifecycle observer.
 */
package com.briretec.ahdxcontainer.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 能相互渐变半透明切换的轮播图容器
 */
public class AhSliderFadeLayout extends AdapterViewFlipper implements LifecycleObserver, Runnable {

    /**
     * 停留间隔（默认值）
     */
    public static final long STAY_INTERVAL = 3000L;
    /**
     * Handler used to post this Runnable; falls back to a main-looper handler when the view has
     * none yet.
     */
    public Handler mMainHandler;
    /**
     * Outer page listener, read at each callback, so it can be set after construction.
     */
    OnPageChangeListener onPageChangeListener;
    /**
     * 首次动画延迟时间
     */
    private long firstDelayInterval;
    /**
     * 过渡动画时长
     */
    private long animationDuration;
    /**
     * 切换动画的缩放比例
     */
    private float animationScale;
    private AhSliderFadeLayoutAdapter mAdapter;
    /**
     * Set only when the context is a LifecycleOwner; this view is added as an observer on attach
     * and removed on detach.
     */
    private Lifecycle lifecycle;
    /**
     * 是否需要控制自启动
     */
    private boolean needAutoStart = true;
    /**
     * 视图生命周期的观察者：观察窗口附着变化的通知
     */
    private OnViewLifecycleListener onViewLifecycleListener;

    @SuppressLint("NewApi")
    public AhSliderFadeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter's listener forwards to the onPageChangeListener field at call time, so a
        // listener set later through setOnPageChangeListener still receives positions.
        mAdapter = new AhSliderFadeLayoutAdapter(getContext(), new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }
        });
        setAdapter(mAdapter);
        // The first view appears without the in animation.
        setAnimateFirstView(false);

        // View.getHandler returns null while the view is not attached, which is the usual case in
        // a constructor, hence the main-looper fallback.
        mMainHandler = getHandler();
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        if (getContext() instanceof LifecycleOwner) {
            this.lifecycle = ((LifecycleOwner) getContext()).getLifecycle();
        }

    }

    public AhSliderFadeLayout(@NonNull Context context) {
        this(context, null);
    }

    public AhSliderFadeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param duration 过渡动画时长
     * @param interval 语义：动画间隔
     */
    public void setAnimationDurationAndAutoStayInterval(float scale, long duration, long interval, long startInterval) {
        // Negative durations become 0 and a non-positive stay interval becomes STAY_INTERVAL; the
        // flip interval is animation time plus stay time. Example: scale 0.9, duration 600,
        // interval 0 give a flip interval of 3600 ms and in and out animators of 300 ms each.
        if (duration < 0) {
            duration = 0;
        }
        if (interval <= 0) {
            interval = STAY_INTERVAL;
        }
        long flipInterval = duration + interval;
        setFlipInterval((int) flipInterval);
        // These three values are read only when run builds animators, so they apply from the next
        // start onward.
        this.firstDelayInterval = startInterval;
        this.animationScale = scale;
        this.animationDuration = duration;
    }

    @UiThread
    public void setData(JSONArray data) {
        // Null or empty input maps to an empty list; otherwise the array is converted to a list of
        // JSONObject through its JSON text.
        _setAdapterData(data == null || data.isEmpty() ? Collections.<JSONObject>emptyList() : JSONObject.parseArray(data.toJSONString(), JSONObject.class));
    }

    private void _setAdapterData(List<JSONObject> data) {
        List<String> urls = new ArrayList<>();
        // Entries that are null or lack a non-empty imageUrl are skipped; example: [{imageUrl: a},
        // {}, null] yields [a].
        for (int i = 0; i < data.size(); i++) {
            JSONObject o = data.get(i);
            if (o == null || TextUtils.isEmpty(o.getString("imageUrl"))) {
                continue;
            }
            urls.add(o.getString("imageUrl"));
        }

        if (mAdapter != null) {
            mAdapter.setData(urls);
        }
        // With no urls, startAnimation and stopAnimation become no-ops; this method starts nothing
        // itself, so flipping waits for a visibility change or a resume.
        needAutoStart = !urls.isEmpty();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onViewLifecycleListener != null) {
            onViewLifecycleListener.onAttachedToWindow();
        }
        // Registering here rather than in the constructor ties lifecycle callbacks to the time the
        // view is in a window.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE, such as INVISIBLE or GONE, stops flipping.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An exception from the superclass is printed and swallowed; the finally block still runs,
        // so the listener is told, the pending run is removed, the observer is unregistered and
        // flipping stops.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (onViewLifecycleListener != null) {
                onViewLifecycleListener.onDetachedFromWindow();
            }
            if (mMainHandler != null) {
                mMainHandler.removeCallbacks(this);
            }

            if (this.lifecycle != null) {
                this.lifecycle.removeObserver(this);
            }
            stopAnimation();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        startAnimation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        stopAnimation();
    }

    /**
     * 缩放加透明度渐变的切换动画，时长为animationIn的一半
     *
     * @param zoomOut 为true时为进入动画（从sminish缩放到1并淡入），否则为退出动画；sminish：缩放比例
     */
    private ObjectAnimator getAnimator(boolean zoomOut, long animationIn, float sminish) {
        // zoomOut true builds the in animation, scaling from sminish to 1 and fading alpha from 0
        // to 1; false builds the reverse. Example: animationIn 600 and sminish 0.9 give a 300 ms
        // animator scaling from 0.9 to 1.
        float from, to;
        from = zoomOut ? sminish : 1;
        to = zoomOut ? 1 : sminish;
        long duration = animationIn / 2;
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", from, to);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", from, to);

        float startAlpha = zoomOut ? 0f : 1f;
        float endAlpha = zoomOut ? 1f : 0f;
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);

        // No target is set here; the animator only names the scaleX, scaleY and alpha properties.
        ObjectAnimator objAnim = new ObjectAnimator();
        objAnim.setValues(scaleXValuesHolder, scaleYValuesHolder, alphaValuesHolder);
        objAnim.setInterpolator(new DecelerateInterpolator());
        objAnim.setDuration(duration);
        return objAnim;
    }

    public void setOnViewLifecycleListener(OnViewLifecycleListener onViewLifecycleListener) {
        this.onViewLifecycleListener = onViewLifecycleListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    private void startAnimation() {
        // Returns at once when the last setData produced no urls.
        if (!needAutoStart) {
            return;
        }
        // Stopping first lets run see isFlipping as false and install new animators.
        if (isFlipping()) {
            stopFlipping();
        }
        if (mMainHandler != null) {
            // Removing before posting keeps a single pending start, so a resume and a visibility
            // change together do not queue two.
            mMainHandler.removeCallbacks(this);
            mMainHandler.postDelayed(this, this.firstDelayInterval);
        }
    }

    @Override
    public void run() {
        // Does nothing if flipping is already running.
        if (!isFlipping()) {
            setInAnimation(getAnimator(true, this.animationDuration, this.animationScale));
            setOutAnimation(getAnimator(false, this.animationDuration, this.animationScale));
            // With auto start on, the flipper starts flipping again by itself when it is
            // reattached to a window.
            setAutoStart(true);
            startFlipping();
        }
    }

    private void stopAnimation() {
        // Uses the same gate as startAnimation.
        if (!needAutoStart) {
            return;
        }
        // Auto start is cleared so a later reattach does not restart flipping on its own.
        setAutoStart(false);
        stopFlipping();
    }

    /**
     * Receives this view's window attach and detach events, relayed before its own handling on
     * detach finishes.
     */
    public interface OnViewLifecycleListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    /**
     * 页面上的页面滚动到哪一页了。
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Adapter over image urls; each item view is a full-size image view that loads one url.
     */
    public static class AhSliderFadeLayoutAdapter extends BaseAdapter {

        private List<String> mData = new ArrayList<>();
        private final Context context;
        private OnPageChangeListener onPageChangeListener;

        public AhSliderFadeLayoutAdapter(Context context, OnPageChangeListener onPageChangeListener) {
            this.context = context;
            this.onPageChangeListener = onPageChangeListener;
        }

        /**
         * Copies the given items into its own list, replacing the earlier ones, then refreshes the
         * flipper.
         */
        public void setData(List<String> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public String getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View v = convertView;
            // New views get a FIT_XY image view stored with its holder in the view tag; recycled
            // views read the holder back from that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                viewHolder.imageView = new JKUrlImageView(this.context);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                v = viewHolder.imageView;
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            if (viewHolder != null) {
                viewHolder.imageView.setImageUrl(getItem(position));
            }
            // Reports the bound position to the listener on every call.
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }

            return v;
        }
    }

    /**
     * Holder kept in the tag of its own image view.
     */
    static class ViewHolder {
        public JKUrlImageView imageView;
    }
}
