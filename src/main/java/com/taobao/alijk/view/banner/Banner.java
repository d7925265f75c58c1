/*
 * Shows a looping, swipeable strip of images in a frame layout, with an indicator view laid over
 * its bottom edge. setData turns each item with a non-empty image URL into an image view, reusing
 * views from the previous call by position, and wraps them in the inner pager adapter. setAdapter
 * then resets the indicator to the new count. An optional timer drives auto scrolling: it is
 * rebuilt on attach and whenever the auto-scroll flag or interval changes, paused on touch down or
 * when the banner is hidden, resumed on release or when shown again, and dropped on detach. A
 * click on an image reports the item stored in that view's tag.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.briretec.client.ae.ResourceIds;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.uikit.component.LoopViewPager;
import com.taobao.uikit.utils.HandlerTimer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements View.OnClickListener {
    protected LoopViewPager viewPager;
    protected BannerIndicator indicator;
    BannerSwitchListener switchListener;
    private HandlerTimer timer;

    /**
     * Auto-scroll period in milliseconds; readAttributes may replace it, and setScrollInterval
     * accepts only positive values.
     */
    private int interval = 3000;
    private boolean autoScroll = false;

    /**
     * Ratio handed to the pager through setRatio; the layout attribute replaces it when present.
     */
    private float ratio = 0.48f;
    /**
     * Zero means no placeholder. When non-zero, newly created image views show it while loading
     * and on error, and setData shows it alone for a null or empty list.
     */
    private int placeHoldResId = 0;
    /**
     * Corner radius used only when obtainImageView creates a new view; unlike radius, it does not
     * change the scale type.
     */
    private float roundCornerRadius;

    private ImageView.ScaleType scaleType;

    private BannerClickListener clickListener;

    /**
     * Views from the latest setData call, in display order; the next call uses them as a reuse
     * pool by position.
     */
    protected List<JKUrlImageView> images;

    /**
     * When set, setData loads URLs through setRawImageUrl instead of setImageUrl.
     */
    private boolean heightQualityMode = false;

    private float radius = 0;

    public Banner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        readAttributes(context, attrs, defStyle);
        setupViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Missing attributes fall back to a 3000 ms interval, no auto scroll and the current
        // ratio. After recycle the array must not be read again.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.Banner, defStyle, 0);
        if (array != null) {
            interval = array.getInt(ResourceIds.styleable.Banner_uik_autoScrollInterval, 3000);
            autoScroll = array.getBoolean(ResourceIds.styleable.Banner_uik_autoScroll, false);
            ratio = array.getFloat(ResourceIds.styleable.Banner_uik_ratio, ratio);
            array.recycle();
        }
    }

    private void setupViews() {
        viewPager = new LoopViewPager(getContext());
        viewPager.setRatio(ratio);
        viewPager.setFadingEdgeLength(0);
        viewPager.setTag("viewpager");
        // The scroller is swapped before the pager is added, so every later page change uses the
        // replacement.
        replaceScroller(viewPager);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(viewPager, params);
        viewPager.setOnPageChangeListener(new BannerPageListener(this));
        // A circle indicator is installed by default; setIndicator can replace it, or remove it
        // when given null.
        setIndicator(new CircleIndicatorView(getContext()));
    }

    // 通过反射替换LoopViewPager内部的Scroller
    private void replaceScroller(LoopViewPager viewPager) {
        // Reads the pager's private mScroller field and its static sInterpolator (hence the null
        // target) by reflection, and wraps that interpolator in a DurationScroller with factor 2.
        // If either field is missing or inaccessible, the exception is printed and the pager keeps
        // its own scroller.
        try {
            Field scroller = LoopViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = LoopViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            DurationScroller scroll = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            scroll.setScrollFactor(2d);
            scroller.set(viewPager, scroll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and discards any running timer first, so at most one timer drives the pager. With auto
     * scroll off the field stays null, and the touch and visibility handlers then do nothing.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }

        //自动滚动
        if (autoScroll) {
            timer = new HandlerTimer(interval, new AutoScrollTask(this));
            timer.start();
        }
    }

    public void setRoundCornerViewFeature(float radius){
        roundCornerRadius = radius;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is released rather than kept; onAttachedToWindow builds a fresh one through
        // restartTimer.
        if (timer != null) {
            timer.pause();
            timer = null;
        }
    }

    public void setIndicator(BannerIndicator indicator) {
        setIndicator(indicator, null);
    }

    public void setIndicator(BannerIndicator indicator, LayoutParams params) {
        // The old indicator's view is removed before the field is replaced, so swapping indicators
        // never leaves two on screen.
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;

        if (this.indicator == null) {
            return;
        }

        // The default placement is bottom-centered with a 6 dp bottom margin, for example 18 px at
        // density 3.
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
        }
        addView(indicator.getView(), params);
    }

    public void setAutoScroll(boolean flag) {
        autoScroll = flag;
        restartTimer();
    }

    public void setScrollInterval(int millis) {
        // Zero or negative periods are ignored and leave the current timer as it is.
        if (millis <= 0) {
            return;
        }
        this.interval = millis;
        restartTimer();
    }

    public void setAdapter(PagerAdapter adapter) {
        // adapter must be non-null while an indicator is set, because its count is read here; the
        // indicator restarts at the first page.
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.setTotal(adapter.getCount());
            indicator.setIndex(0);
        }
    }

    public void setHeightQualityMode(boolean heightQualityMode) {
        this.heightQualityMode = heightQualityMode;
    }

    /**
     * Applied to every image by the next setData, which also forces center-crop scaling; zero or
     * less leaves the views as they were obtained.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setData(List<? extends BannerItem> items){
        // The old list serves only as a pool for obtainImageView; views in it beyond the new count
        // are not reused.
        List<JKUrlImageView> historyList = images;
        images = new ArrayList<>();

        // With a placeholder set, a null or empty list yields a single view loading that resource.
        // Without a placeholder, items must be non-null.
        if (placeHoldResId != 0 && (items == null || items.size() == 0)) {
            JKUrlImageView view = obtainImageView(historyList, 0);
            view.setImageUrl(com.taobao.phenix.request.SchemeInfo.wrapRes(placeHoldResId));
            if (radius > 0) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    view.setRoundCornerViewFeature(radius);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            images.add(view);
        } else {
            // index counts only the items that are kept, so it matches positions in images and in
            // the reuse pool. For items with URLs a, empty and c, pooled views 0 and 1 are reused
            // for a and c.
            int index = 0;
            for (int i = 0; i < items.size(); i++) {
                BannerItem item = items.get(i);

                if (TextUtils.isEmpty(item.getImageUrl())) {
                    continue;
                }

                JKUrlImageView view = obtainImageView(historyList, index);
                Object vtag = view.getTag();
                // The reused view's tag holds the item it last showed. When that item's URL equals
                // the new one, loading is skipped so the image is not fetched again.
                if (!(vtag == null || !BannerItem.class.isInstance(vtag) || !item.getImageUrl().equals(((BannerItem) vtag).getImageUrl()))) {
                    //url没变，不需要重新设置图片
                } else {
                    if (heightQualityMode) {
                        view.setRawImageUrl(item.getImageUrl());
                    } else {
                        view.setImageUrl(item.getImageUrl());
                    }
                }
                // This runs after obtainImageView, so it overrides any scaleType given to new
                // views.
                if (radius > 0) {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    try {
                        view.setRoundCornerViewFeature(radius);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The tag is read back by the URL check above on the next setData, and by onClick.
                view.setTag(item);
                view.setOnClickListener(this);
                images.add(view);
                index++;
            }
        }

        setAdapter(new BannerPagerAdapter(images));
    }

    /**
     * 尝试从缓存中复用imageview
     *
     * @param historyList imageview数组
     * @param index       复用index
     * @return imageview
     */
    private JKUrlImageView obtainImageView(List<JKUrlImageView> historyList, int index) {
        // Indexes past the pool size get a new view with the corner radius, placeholder and scale
        // type as currently set; pooled views keep whatever they had before. Either way the view
        // is detached from its old parent, so the adapter can add it to the pager.
        JKUrlImageView view;

        if (historyList != null && historyList.size() > index) {
            Log.d("Banner", "use history imageview");
            view = historyList.get(index);
        } else {
            Log.d("Banner", "use new imageview");
            view = new JKUrlImageView(getContext());
            if (roundCornerRadius != 0) {
                view.setRoundCornerViewFeature(roundCornerRadius);
            }
            if (placeHoldResId != 0) {
                view.setPlaceHoldImageResId(placeHoldResId);
                view.setErrorImageResId(placeHoldResId);
            }
            if (scaleType != null) {
                view.setScaleType(scaleType);
            }
        }

        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        return view;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Updates the pager at once, as well as the stored value.
        viewPager.setRatio(this.ratio);
    }

    public void setPlaceHoldResId(int resId) {
        this.placeHoldResId = resId;
    }

    public void setScaleType(ImageView.ScaleType type) {
        this.scaleType = type;
    }

    public void setBannerClick(BannerClickListener listener) {
        this.clickListener = listener;
    }

    public void setBannerSwitchListener(BannerSwitchListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The cast relies on setData having tagged the clicked view with a BannerItem.
            clickListener.onBannerClick((BannerItem) v.getTag());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the children see the event, so the timer pauses even when a child consumes
        // the touch.
        handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev) {
        // Down pauses auto scroll, and up, cancel or outside resume it, so the banner does not
        // advance under a finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (timer != null) {
                timer.pause();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE || ev.getAction() == MotionEvent.ACTION_UP) {
            if (timer != null) {
                timer.restart();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            if (timer != null) {
                timer.pause();
            }
        } else {
            // isShown also checks ancestors, so the timer stays paused if the window reappears
            // while the banner or a parent is hidden.
            if (timer != null && isShown()) {
                timer.restart();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (timer == null) {
            return;
        }
        if (isShown()) {
            timer.restart();
        } else {
            timer.pause();
        }
    }

    /**
     * Serves the prepared image views directly as pages. The page object is the view itself, and
     * isViewFromObject compares by identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private List<JKUrlImageView> images;

        public BannerPagerAdapter(List<JKUrlImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = images.get(position);
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A view can have only one parent, so any earlier parent is cleared before adding;
            // addView would throw otherwise.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The pager may destroy a position from an older, longer list, so out-of-range
            // positions are ignored.
            View v = position < images.size() ? images.get(position) : null;
            if (v != null) {
                container.removeView(v);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface BannerClickListener {
        void onBannerClick(BannerItem item);
    }

    /**
     * Items supply only an image URL, and setData skips those whose URL is empty.
     */
    public interface BannerItem {
        String getImageUrl();
    }

    public interface BannerSwitchListener {

    }
}
