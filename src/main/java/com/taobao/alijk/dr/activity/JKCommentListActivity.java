/*
 * Hosts a pager with a sliding tab strip above it. onCreate sets the title, inflates the layout,
 * then wires the tab strip to the pager through a fragment adapter. The adapter builds a comment
 * list or reward list fragment by position and reads its tab labels from TAB_TITLES. Its page
 * count decides how many of those pages the pager actually shows.
 */
package com.taobao.alijk.dr.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.fragment.JKCommentListFragment;
import com.taobao.alijk.dr.fragment.JKRewardListFragment;
import com.taobao.alijk.dr.order.R;
import com.taobao.alijk.view.SlidingTabLayout;

public class JKCommentListActivity extends DdtBaseActivity {
    /**
     * Tab label string resources indexed by pager position; getPageTitle reads this array without
     * a bounds check, so any requested position must stay below its length of two.
     */
    private static final int[] TAB_TITLES = new int[]{
            R.string.fragment_comment_title, R.string.fragment_reward_title
    };
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private CommentPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getConversationInfo();
        setContentView(R.layout.jk_comment_and_reward_activity_layout);
        // Runs after setContentView because the views it looks up exist only once the layout is
        // inflated.
        getContainer();

    }

    private void getConversationInfo(){
        showTitle(getString(R.string.fragment_comment_title));
    }


    private void getContainer(){
        tabLayout = findViewById(R.id.indicator);
        tabLayout.setCustomTabView(R.layout.ddt_slide_tab_custom_title,R.id.ddt_tab_title);
        tabLayout.setSelectedAndNormalColors(getResources().getColor(R.color.selvodor_ui_color_00caab),getResources().getColor(R.color.selvodor_ui_color_272636));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.selvodor_ui_color_white));
        tabLayout.setDividerColors(getResources().getColor(R.color.transparent));
        tabLayout.setBottomBorderColor(getResources().getColor(R.color.transparent));
        tabLayout.setTextSizeDP(14);
        viewPager = findViewById(R.id.jk_comment_and_reward_viewpager);
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), JKCommentListActivity.this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }


    private class CommentPagerAdapter extends FragmentPagerAdapter {

        private Context context;

        public CommentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = JKCommentListFragment.newInstance();
                    break;
                case 1:
                    fragment = JKRewardListFragment.newInstance();
                    break;

                default:
                    fragment = null;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TAB_TITLES[position]);
        }

        @Override
        public int getCount() {
            // With a count of one, the pager builds and shows only the comment list page at
            // position 0.
            return 1;
        }
    }
}
