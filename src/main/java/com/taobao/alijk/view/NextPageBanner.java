package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.banner.BannerIndicator;

/**
 * Banner pager with a page indicator. It reports the selected page index to an optional listener.
 */
public class NextPageBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private Context context;

    private ViewPager viewPager;
    private BannerIndicator indicator;

    public NextPageBanner(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NextPageBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NextPageBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private PageSelectedListener pageListener;

    public void setOnPageSelectedListener(PageSelectedListener listener) {
        this.pageListener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(ConsultResources.Layout2.selvodor_dr_consult_next_page_banner, this, true);

        viewPager = (ViewPager)findViewById(ConsultResources.Id.next_page_banner_viewpager);
        indicator = (BannerIndicator)findViewById(ConsultResources.Id.next_page_banner_indicator);
        // Keeps three pages on each side alive. With clipping off, neighbouring pages can draw
        // outside the pager's bounds.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(0);
        viewPager.setOnPageChangeListener(this);
    }

    public void setAdapter(PagerAdapter adapter) {
        // With one page or none, the indicator is hidden. Nothing here shows it again if a later
        // adapter has more pages.
        if (adapter.getCount() <= 1) {
            indicator.getView().setVisibility(GONE);
        } else {
            indicator.setTotal(adapter.getCount());
        }

        viewPager.setAdapter(adapter);
        // 将当前items索引选中到第一个
        onPageSelected(0);
        requestLayout();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        indicator.setIndex(position);
        if (pageListener != null) {
            pageListener.onIndexSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setPageViewHeightDP(int dp) {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Height is given in dp and stored as pixels. This works only after the pager has layout
        // params from the inflated layout.
        layoutParams.height = SystemUtils.dp2px(context, dp);
        viewPager.setLayoutParams(layoutParams);
    }

    public interface PageSelectedListener {
        // 当前选中的Index索引
        public void onIndexSelected(int index);
    }
}
