/*
 * Hosts the live square screen, a tab strip over a ViewPager with one page per live category. On
 * create it fetches the category list, and CategoryInfoCallback hands the result to
 * showCategories, which builds the pages and tab views. Selecting a tab sends a one-item probe
 * through requestLiveList. A category-status error from that probe or from a page fetches the
 * categories again, which rebuilds the pages.
 */
package com.briretec.live.consult.activity.livesquare;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.res.R;
import com.briretec.live.consult.api.LiveConsultApi;
import com.briretec.live.consult.bean.LiveCategoryInfo;
import com.briretec.live.consult.view.AhLiveSquareTabView;
import com.briretec.live.consult.view.tab.GradientIndicatorDrawable;
import com.google.android.material.tabs.TabLayout;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.uc.alijkwebview.taobao.webview.BrowserFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/live/square")
public class LiveSquareActivity extends AHBaseActivity {

    /**
     * Shared by the category fetch and the tab probes; its listener is switched to a new
     * CategoryInfoCallback each time categories are fetched.
     */
    LiveConsultApi liveRequest = new LiveConsultApi();

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Pager adapter over a replaceable fragment list; showCategories swaps the list when
     * categories load again.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面生命周期相关
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a white status bar with dark icons on API 23 and later, before the base onCreate
        // runs.
        refreshLoginState();
        super.onCreate(savedInstanceState);
        this.showTitleBar("直播广场");
        setContentView(R.layout.activity_native_live_square);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The category fetch starts only after the tab layout and pager are found, since
        // showCategories uses both.
        hideNotLoginView();
        ImageView backIcon = (ImageView)findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the request object shared by the category fetch and the tab probes.
        liveRequest.destroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面基础事件数据定义
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public String getspm() {
        // Tracking values for this page; the spm is the app tag followed by .livelist.0.0.
        return UserTrack.appTag + ".livelist.0.0";
    }

    @Override
    public String getPageName() {
        return "livelist";
    }

    @Override
    public String getPageSpmB() {
        return "livelist";
    }

    @Override
    public String getEvct() {
        return "live";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面状态切换
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 拉取直播分类列表。
     */
    final void hideNotLoginView() {
        // Shows progress, points the shared request at a new CategoryInfoCallback, then requests
        // the category list.
        showProgress();
        liveRequest.setRemoteBusinessRequestListener(new CategoryInfoCallback(this));
        liveRequest.loadLiveCategoryList(null);
    }

    ///////////////////////////////////////////////////////////////////////////

    private PageFragment.OnCategoryChangeListener reloadListener = new ActivityReloadCallback(this);

    /**
     * Builds one page and one tab per category, in the same order. A url category becomes a
     * BrowserFragment opened on its categoryUrl. Any other category becomes a PageFragment, with a
     * null category id when isAll is 1. The last category with isDefault 1 becomes the selected
     * page, or the first page when none has it.
     */
    void showCategories(List<LiveCategoryInfo.LiveCategory> categories) {
        List<Fragment> fragments = new ArrayList<>();

        int defaultIndex = 0;
        for (int i = 0; i < categories.size(); i++) {
            LiveCategoryInfo.LiveCategory category = categories.get(i);
            if ("url".equalsIgnoreCase(category.targetType)) {
                BrowserFragment fragment = new BrowserFragment();
                Bundle args = new Bundle();
                args.putString("BROWSER_INIT_URL", category.categoryUrl);
                fragment.setArguments(args);
                fragments.add(fragment);
            } else {
                LogFacade.warn(TAG, "init fragment, data = " + category);
                fragments.add(PageFragment.newInstance(category.isAll == 1 ? null : String.valueOf(category.categoryId), category.categoryName, reloadListener));
            }

            if (category.isDefault == 1) {
                // 记录下默认的列表 index
                defaultIndex = i;
            }
        }

        // The first load creates the adapter; on a reload the old pages are removed from the
        // fragment manager and the adapter's list is replaced.
        if (null == pagerAdapter) {
            pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        } else {
            showNotLoginView();
            pagerAdapter.fragments.clear();
            pagerAdapter.fragments = fragments;
        }

        // Keeps up to four pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.removeAllTabs();
        // A transparent indicator hides the default underline, leaving the custom tab views to
        // show the selection.
        tabLayout.setSelectedTabIndicator(new GradientIndicatorDrawable(Color.TRANSPARENT));
        // Creates one tab per pager page, so tab i matches category i in the next loop.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            LiveCategoryInfo.LiveCategory category = categories.get(i);
            AhLiveSquareTabView v = new AhLiveSquareTabView(this).bindCategory(category);
            if (category.isDefault == 1) {
                v.applySelectedStyle(true);
            }
            tab.setCustomView(v);
        }

        // 跳转到默认的菜单上去
        viewPager.setCurrentItem(defaultIndex);
    }

    private LiveSquareActivity.FragmentAdapter pagerAdapter;

    /**
     * Asks for page 1 with size 1 of the given category, or of all categories when null, with
     * CategoryStatusCallback as the listener, so a changed category status triggers a reload.
     */
    void requestLiveList(Integer targetCategory) {
        String targetCategoryStr = targetCategory != null ? targetCategory.toString() : null;
        liveRequest.loadLiveSquareEntrance(1, 1, targetCategoryStr, categoryCallback);
    }

    private final RequestListener categoryCallback = new CategoryStatusCallback(this);

    ///////////////////////////////////////////////////////////////////////////
    // 其他
    ///////////////////////////////////////////////////////////////////////////
    private void refreshLoginState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Removes every fragment the support fragment manager holds and commits at once, even after
     * state is saved, so the pager can take new pages.
     */
    public void showNotLoginView(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            transaction.remove(fragments.get(i));
        }
        transaction.commitNowAllowingStateLoss();
    }
}
