/*
 * A looping image carousel. The pager is sized to the screen width minus an offset and given a
 * height of width × ratio. setData stores the banners, unless it is handed the very same objects
 * it already has. rebuildViews pads short lists, creates one ClickMaskRatioImageView per entry and
 * installs a LoopAdapter that maps a very large page count onto those views by remainder. The
 * bundled CirclePageIndicator is then bound to the pager, and auto-scroll is rescheduled, running
 * from window attach until detach.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.model.Banner;
import com.taobao.alijk.z.R;

import java.util.ArrayList;
import java.util.List;

public class IndexBanner extends FrameLayout {

    /**
     * Working list; rebuildViews may pad it with repeated entries, so it can be longer than what
     * setData received.
     */
    private List<Banner> banners = new ArrayList<Banner>();
    private CirclePageIndicator indicator;

    /**
     * The list exactly as last passed in (or the default), kept only for the identity comparison
     * in isSameBanners.
     */
    private List<Banner> sourceBanners = new ArrayList<Banner>();

    public void setPaddingRadius(int paddingRadius){
        indicator.setPaddingRadius(paddingRadius);
    }

    public CirclePageIndicator getIndicator(){
        return indicator;
    }

    /**
     * One view per entry of banners, in the same order; LoopAdapter reads views from here by
     * remainder.
     */
    private final List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * Height-to-width factor; a 1080 px width gives 345 px of height.
     */
    private float ratio = 0.32f;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    private int defaultResource = R.drawable.selvodor_index_banner;

    private int defaultLoadResource = R.drawable.selvodor_default_no_bg;

    public void setPageColor(int pageColor){
        indicator.setPageColor(pageColor);
    }

    public void setFillColor(int fillColor){
        indicator.setFillColor(fillColor);
    }

    public void setDefaultResource(int defaultResource){
        this.defaultResource = defaultResource;
    }

    public void setDefaultLoadResource(int defaultLoadResource){
        this.defaultLoadResource = defaultLoadResource;
    }


    SmoothViewPager viewPager;
    View contentView;
    private OnBannerClickListener clickListener;

    public IndexBanner(Context context) {
        super(context);
        init(context, null);
    }


    public IndexBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndexBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Fills both lists with one banner that shows the local defaultResource drawable.
     */
    private void useDefaultBanner() {
        Banner banner = new Banner();
        banner.setmResource(defaultResource);
        banner.setTitle("defaultBanner");
        banners.clear();
        banners.add(banner);
        sourceBanners.clear();
        sourceBanners.add(banner);
    }

    private Runnable autoScrollTask = new AutoPlayTask(this);

    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    /**
     * Removing before posting keeps at most one pending task, which fires after 3000 ms.
     */
    public void startAutoScroll() {
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, 3000);
    }



    private void init(Context context, AttributeSet attributeSet) {
        // Inflates the layout as a child of this view, which the two lookups below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.ddt_banner_view, this, true);

        viewPager = (SmoothViewPager) findViewById(R.id.vp_photos);
        indicator = (CirclePageIndicator)findViewById(R.id.pi_indicator);


        viewPager.setScrollDurationFactor(1);

        if(attributeSet != null){
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.IndexBanner);
            if(typedArray != null){
                // The offset is read in pixels and defaults to 0.
                widthOffset = typedArray.getDimensionPixelSize(R.styleable.IndexBanner_banner_width_offset,0);
            }
        }

        applyLayoutSize();

        viewPager.setOnTouchListener(new IndexTouchListener(this));
    }

    boolean autoScroll = true;

    int widthOffset = 0;

    /**
     * 设置布局的真实大小
     */
    private void applyLayoutSize() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if(layoutParams != null){
            // Example: a 1080 px screen with a 40 px offset gives a width of 1040 and a height of
            // (int)(1040 × 0.32) = 332.
            layoutParams.width = DisplayUtils.getScreenSize().x - widthOffset;
            layoutParams.height = (int) (layoutParams.width * ratio);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * The list must not be null, since its size is read first; an empty list falls back to the
     * default banner, and unchanged contents skip the rebuild.
     */
    public void setData(List<Banner> bannerList) {
        if (isSameBanners(bannerList)) {
            return;
        }
        if (bannerList.size() > 0) {
            banners.clear();
            banners.addAll(bannerList);
            sourceBanners.clear();
            sourceBanners.addAll(bannerList);
        } else {
            useDefaultBanner();
        }
        rebuildViews();
    }


    /**
     * Compares by reference, position by position, so equal data held in new objects still counts
     * as different.
     */
    private boolean isSameBanners(List<Banner> data) {
        if (data.size() == sourceBanners.size()) {
            int index = 0;
            for (Banner banner : data) {
                if (sourceBanners.get(index) != banner) {
                    return false;
                }
                index += 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据banners重新生成viewpager
     */
    public void rebuildViews() {
        imageViews.clear();
        final int bannerSize = banners.size();
        if (bannerSize == 0) {
            return;
        }
        // Lists of 2 or 3 are repeated until they have more than three entries: 2 grows to 4 and 3
        // grows to 6. This gives the looping pager at least four distinct views to place around
        // the current page.
        if(bannerSize > 1 && bannerSize <= 3){
            while(banners.size() <= 3){
                for(int i = 0 ;i < bannerSize;i ++){
                    banners.add(banners.get(i));
                }
            }
        }
        for (int i = 0; i < banners.size(); i++) {
            final Banner banner = banners.get(i);
            // Repeats are the same objects, so a repeated banner keeps the index of its last copy;
            // with two banners padded to four, the first ends with index 2.
            banner.setIndex(i);
            final ClickMaskRatioImageView imageView = new ClickMaskRatioImageView(getContext());
            imageView.setAspectRatio(ratio);
            imageView.setScaleType(scaleType);

            // A positive local resource wins; otherwise the URL is loaded with defaultLoadResource
            // as placeholder, failure and error image.
            if(banner.getmResource() > 0){
                imageView.setImageResource(banner.getmResource());
            }else{
                imageView.setImageUrl(banner.getImageLink());
                imageView.setLoadFailImageResource(defaultLoadResource);
                imageView.setPlaceHoldImageResId(defaultLoadResource);
                imageView.setErrorImageResId(defaultLoadResource);
            }

            imageView.setBackgroundResource(R.color.global_background);
            imageView.setOnClickListener(new BannerClickListener(banner, i));
            imageViews.add(imageView);
        }
        // Given the unpadded count, so the adapter falls back to a single page only when exactly
        // one banner was supplied.
        viewPager.setAdapter(new LoopAdapter(bannerSize));
        indicator.setViewPager(viewPager);

        // Hidden rather than gone, so the indicator's space in the layout is kept.
        if(banners.size() <= 1){
            indicator.setVisibility(View.INVISIBLE);
        }else{
            indicator.setVisibility(View.VISIBLE);
        }

        startAutoScroll();
    }



    public interface OnBannerClickListener {
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        clickListener = onBannerClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    /**
     * Tags the clicked view with its padded position.
     */
    private class BannerClickListener implements View.OnClickListener {
        com.taobao.selvodor.model.Banner banner;
        int position;

        public BannerClickListener(com.taobao.selvodor.model.Banner b, int position) {
            banner = b;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        v.setTag(position);
            if (clickListener != null) {
            }
        }
    }


    public float getRatio() {
        return ratio;
    }

    /**
     * Resizes the pager only; image views already built keep the ratio they were created with
     * until the next rebuild.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        applyLayoutSize();
    }

    /**
     * Uses the pager's layout width when it has layout params, otherwise the screen width, then
     * multiplies by the ratio.
     */
    public int getViewHeight(){
        int width = DisplayUtils.getScreenSize().x;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if(layoutParams != null){
            width = layoutParams.width;
        }
        return (int) (width * getRatio());
    }

    public ImageView.ScaleType getmScaleType() {
        return scaleType;
    }

    public void setmScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setAutoScroll(boolean autoScroll){
        this.autoScroll = autoScroll;
    }


    /**
     * 循环配置器
     */
    private class LoopAdapter extends PagerAdapter implements BannerDataSource {

        /**
         * Number of banners before padding.
         */
        int count;

        public LoopAdapter(int count) {
            this.count = count;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            int startPosition = 0;
            if (getCount2() == 0) {
                startPosition = 0;
            } else {
                // Maps the virtual page to a real view by remainder; with 4 views, page 500001
                // uses view 1.
                startPosition = position % getCount2();
            }
            ViewPager myPager = (ViewPager) container;


            View view = imageViews.get(startPosition);
            // One view serves many virtual pages, so it is detached from any current parent before
            // being added again.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            myPager.addView(view, 0);
            return view;

        }
        @Override
        public void destroyItem(View container, int i, Object object) {
            int startPosition = 0;
            if (getCount2() == 0) {
                startPosition = 0;
            } else {
                // Uses the same remainder mapping as instantiateItem; the bounds check below
                // covers views rebuilt since that page was created.
                startPosition = i % getCount2();
            }
            View view = null;
            if (startPosition < imageViews.size()) {
                view = imageViews.get(startPosition);
            }
            if (view != null) {
                ((ViewPager) container).removeView(view);
            }
        }
        @Override
        public int getCount() {
            // A single banner gives one page; anything more gives 1000000 pages, so swiping
            // effectively never reaches an end.
            if (this.count == 1) {
                return 1;
            }
            return 1000000;

        }
        @Override
        public int getCurrentIndex() {
            // Returns the unpadded banner count, not a page position.
            return this.count;

        }
        @Override
        public int getCount2() {
            // The number of built views, which serves as the modulus for page mapping.
            return imageViews.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the adapter restores no state of its own.
            return null;
        }
    }

}
