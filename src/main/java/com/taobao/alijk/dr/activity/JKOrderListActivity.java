/*
 * Shows an order list split into three tabs, each a JKOrderListFragment built for one order type
 * from TAB_TYPES, with labels from TAB_TITLES. onCreate sets the title, inflates the layout, then
 * styles the tab strip and binds it to the pager through the adapter. That setup must follow
 * setContentView because it looks up views in that layout.
 */
package com.taobao.alijk.dr.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.fragment.JKOrderListFragment;
import com.taobao.alijk.dr.order.R;
import com.taobao.alijk.view.SlidingTabLayout;

public class JKOrderListActivity extends DdtBaseActivity {
    /**
     * Tab label resources indexed by pager position, kept the same length as TAB_TYPES and as the
     * adapter's count of three.
     */
    private static final int[] TAB_TITLES = new int[] {
            R.string.order_all,
            R.string.order_payed,
            R.string.order_evaluated
    };

    /**
     * Type passed to each tab's fragment; position 1, for example, builds
     * JKOrderListFragment.newInstance(1).
     */
    private static final int[] TAB_TYPES = new int[] {0, 1, 2};

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private OrderViewPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContainer();
        setContentView(R.layout.jk_order_list_activity_layout);
        showLoading();

    }

    private void getContainer(){
        showTitle(getString(R.string.order_title));
    }
    private void showLoading(){
        tabLayout = findViewById(R.id.indicator);
        tabLayout.setCustomTabView(R.layout.ddt_slide_tab_custom_title,R.id.ddt_tab_title);
        tabLayout.setSelectedAndNormalColors(getResources().getColor(R.color.selvodor_ui_color_00caab),getResources().getColor(R.color.selvodor_ui_color_272636));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.selvodor_ui_color_white));
        tabLayout.setDividerColors(getResources().getColor(R.color.transparent));
        tabLayout.setTextSizeDP(14);
        tabLayout.setBottomBorderColor(getResources().getColor(R.color.transparent));

        viewPager = findViewById(R.id.jk_order_list_viewpager);
        pagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager(), JKOrderListActivity.this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public String getPageName() {
        return "Page_Selvodor_CloudHisDoc_Orders";
    }

    /**
     * Static, so it reaches the outer arrays but no activity state; the context is kept only to
     * resolve tab titles.
     */
    public static class OrderViewPagerAdapter extends FragmentPagerAdapter {

        private Context context;

        public OrderViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            fragment = JKOrderListFragment.newInstance(TAB_TYPES[position]);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TAB_TITLES[position]);
        }

        @Override
        public int getCount() {
            // Must not exceed the three entries in TAB_TITLES and TAB_TYPES, which getItem and
            // getPageTitle index without checks.
            return 3;
        }
    }
}
